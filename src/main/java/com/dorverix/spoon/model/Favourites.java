/*
 * Holds one favourites list: its id, name, cover image address, sharing count and two flags. It is
 * built either empty, as the Parcel wrapper does before setting fields directly, or from a server
 * JSON object. The JSON constructor requires _id and name, completes a relative cover path with a
 * fixed server prefix, and marks the list as the unread list when its priority is 99.
 */
package com.dorverix.spoon.model;

import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class Favourites {
    String cover;
    int sharingCount;
    String name;
    String id;
    boolean isUnreadList;

    /**
     * No JSON key sets this flag; only setIsMySelf or a parcel gives it a value other than false.
     */
    boolean isMySelf;

    public Favourites() {}
    public Favourites(JSONObject object) {
        // If _id or name is missing, getString throws and the catch only logs it, so the remaining
        // fields keep their defaults while an id already read stays set.
        try {
            id = object.getString("_id");
            name = object.getString("name");

            if(object.has("cover")) {
                cover = object.getString("cover");
                // Example: a cover of "/img/a.png" gets the server prefix in front, while a cover
                // starting with "http" is kept as is.
                if(!cover.startsWith("http"))
                    cover = "https://app-server.example" + cover;
            }
            // optInt gives 0 when sharing_count or priority is absent, so a missing priority never
            // marks the unread list.
            sharingCount = object.optInt("sharing_count");
            isUnreadList = object.optInt("priority") == 99;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getSharingCount() {
        return sharingCount;
    }

    public void setSharingCount(int sharingCount) {
        this.sharingCount = sharingCount;
    }

    public boolean isMySelf() {
        return isMySelf;
    }

    public void setIsMySelf(boolean isMySelf) {
        this.isMySelf = isMySelf;
    }

    public boolean isUnreadList() {
        return isUnreadList;
    }

    public void setIsUnreadList(boolean isUnreadList) {
        this.isUnreadList = isUnreadList;
    }

}
