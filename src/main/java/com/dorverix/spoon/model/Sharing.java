/*
 * Models one shared post: its author, text, optional favourites list and linked resource, send
 * time, visibility, counters and a cell colour index. The JSON constructor requires _id, content,
 * visible and created_at. It builds nested User, Resource and Favourites objects from their
 * sub-objects when those are present. Any failure is only logged, and fields not yet reached keep
 * their defaults. The empty constructor and package-private fields let the Parcel wrapper fill an
 * instance directly.
 */
package com.dorverix.spoon.model;

import com.dorverix.spoon.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class Sharing {
    String id;
    User user;
    String content;
    Favourites favourites;

    Date sendDate;
    Resource resource;
    Integer commentCount;
    Integer readCount;
    Integer visible;
    Integer thumbupCount;
    boolean hasThumbup;

    /**
     * The JSON constructor never touches this value, so it stays -1 unless setCellColorIndex or a
     * parcel supplies another.
     */
    Integer cellColorIndex = -1;

    public Sharing() {}

    public Sharing(JSONObject object) {
        try {
            this.id = object.getString("_id");
            // trim removes leading and trailing whitespace, so "  hi \n" is stored as "hi".
            this.content = object.getString("content").trim();

            if(object.has("user")) {
                this.user = new User(object.getJSONObject("user"));
            }

            // getInt throws when visible is missing, and the catch then skips every later field,
            // including sendDate and the counters.
            visible = object.getInt("visible");
            // parseCreatedAt turns a malformed or missing date into a JSONException, which ends
            // the constructor the same way.
            sendDate = parseCreatedAt(object);

            if(object.has("resource"))
                resource = new Resource(object.getJSONObject("resource"));

            if(object.has("favourites"))
                favourites = new Favourites(object.getJSONObject("favourites"));

            // optInt yields 0 when the key is missing, so commentCount and readCount are never
            // null once these lines run.
            commentCount = object.optInt("comment_count");
            readCount = object.optInt("click_count");

            // An explicit thumbup_count wins; otherwise the count is the length of the thumbups
            // array, so three entries give 3. With neither key, thumbupCount stays null.
            if(object.has("thumbup_count")) {
                thumbupCount = object.getInt("thumbup_count");
            }
            else if(object.has("thumbups")) {
                JSONArray thumbups = object.getJSONArray("thumbups");
                thumbupCount = thumbups.length();
            }

            // optBoolean yields false when has_thumbup is absent.
            hasThumbup = object.optBoolean("has_thumbup");

            // A resource_memo can replace the resource title and icon, but only with non-empty
            // values, because optString gives an empty string for a missing key and that leaves
            // the old value.
            if(object.has("resource_memo")) {
                JSONObject memo = object.getJSONObject("resource_memo");
                String title = memo.optString("title");
                String icon = memo.optString("image");

                if(title.length() > 0)
                    resource.setTitle(title);
                if(icon.length() > 0)
                    resource.setIcon(icon);
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * "created_at", parsed as GMT. parse(String) stops once the pattern is matched, so trailing
     * fractional seconds or a zone suffix are ignored and milliseconds are dropped.
     */
    static Date parseCreatedAt(JSONObject object) throws JSONException {
        // A new formatter is made on each call because SimpleDateFormat keeps mutable parsing
        // state.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return sdf.parse(object.getString("created_at"));
        } catch (ParseException e) {
            // The ParseException is rethrown as a JSONException, so callers only see the exception
            // this method declares.
            throw new JSONException(e.getMessage());
        }
    }

    public String getId() {
        return id;
    }

    public User getUser() {
        return user;
    }

    public Date getSendDate() {
        return sendDate;
    }

    public Integer getVisible() {
        return visible;
    }

    public boolean isPrivate() {
        // Only a visible value of 1 counts as private; a missing value does not.
        return visible != null && visible == 1;
    }

    public String getContent() {
        return content;
    }

    public Resource getResource() {
        return resource;
    }

    public Favourites getFavourites() {
        return favourites;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public Integer getReadCount() {
        return readCount;
    }

    public Integer getThumbupCount() {
        return thumbupCount;
    }

    public boolean isHasThumbup() {
        return hasThumbup;
    }

    public Integer getCellColorIndex() {
        return cellColorIndex;
    }

    public void setCellColorIndex(Integer cellColorIndex) {
        this.cellColorIndex = cellColorIndex;
    }

    public boolean isMySharing() {
        // Ownership is decided by nickname equality with the logged-in user. The result is false
        // when nobody is logged in or the sharing has no user.
        return Util.currentUser != null && getUser() != null ? Util.currentUser.getNickname().equals(getUser().getNickname()) : false;
    }

    public void setHasThumbup(boolean hasThumbup) {
        this.hasThumbup = hasThumbup;
    }

    public void setThumbupCount(Integer thumbupCount) {
        this.thumbupCount = thumbupCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setSendDate(Date sendDate) {
        this.sendDate = sendDate;
    }

    public void setVisible(Integer visible) {
        this.visible = visible;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }

    public void setFavourites(Favourites favourites) {
        this.favourites = favourites;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }
}
