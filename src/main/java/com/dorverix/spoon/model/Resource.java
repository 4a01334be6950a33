/*
 * Holds one linked page's id, url, title, description and icon, either filled from JSON or left
 * for the Parcel wrapper to fill through the no-argument constructor.
 */
package com.dorverix.spoon.model;

import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * The page a sharing points at. Fields are package-private because Sharing$$Parcelable reads and
 * writes them directly.
 */
@Parcel
public class Resource {
    String icon;
    String description;
    String id;
    String title;
    String url;

    public Resource() {}

    /**
     * The icon comes from "icon", or else from "image", and stays null without either (Picasso
     * then shows the placeholder). Other missing keys read as "".
     */
    public Resource(JSONObject object) {
        id = object.optString("_id");
        url = object.optString("url");
        title = object.optString("title");
        description = object.optString("description");
        // The fallback is evaluated first: {"image":"a.png"} gives "a.png", and a present "icon"
        // wins over it.
        icon = object.optString("icon", object.optString("image", null));
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Title and icon can be replaced after parsing; the other fields cannot.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
