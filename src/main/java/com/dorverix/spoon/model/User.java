/*
 * Holds one account as parsed from server JSON or filled by the Parcel wrappers; most fields have
 * getters, and only nickname, avatar and following can be changed after parsing.
 */
package com.dorverix.spoon.model;

import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * Fields are package-private because Sharing$$Parcelable and User$$Parcelable read and write them directly.
 */
@Parcel
public class User {
    String id;
    String username;
    String nickname;
    String description;
    String avatar;
    String token;
    boolean following;
    boolean follow_me;
    Integer sharingCount;
    Integer followerCount;
    Integer followingCount;

    /**
     * Used by the Parcel wrappers, which then set the fields directly.
     */
    public User() {}

    /**
     * A missing "_id" throws; every other key is optional.
     */
    public User(JSONObject object) throws org.json.JSONException {
        // getString throws JSONException when "_id" is missing, so no User exists without an id.
        id = object.getString("_id");
        // The two-argument form keeps absent names null, while description below falls back to "".
        username = object.optString("username", null);
        nickname = object.optString("nickname", null);
        description = object.optString("description");
        avatar = object.optString("avatar", null);
        token = object.optString("token", null);
        // Absent flags read as false.
        following = object.optBoolean("following");
        follow_me = object.optBoolean("follow_me");
        // optInt gives 0 for an absent key, so counts built here are never null; null counts arise
        // only from the no-argument constructor or a -1 parcel marker.
        sharingCount = object.optInt("sharing_count");
        followerCount = object.optInt("follower_count");
        followingCount = object.optInt("following_count");
    }

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getDescription() {
        return description;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getToken() {
        return token;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public boolean isFollow_me() {
        return follow_me;
    }

    public Integer getFollowerCount() {
        return followerCount;
    }

    public Integer getFollowingCount() {
        return followingCount;
    }
}
