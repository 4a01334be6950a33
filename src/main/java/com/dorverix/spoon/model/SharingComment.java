/*
 * Parses one comment: content defaults to "", the user is built only when present, and the date
 * goes through the same parser as sharings.
 */
package com.dorverix.spoon.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

/**
 * A comment on a sharing, read from the "comments" list.
 */
public class SharingComment {
    String content;
    User user;
    Date sendDate;

    public SharingComment(JSONObject object) throws JSONException {
        content = object.optString("content");
        // A present "user" without "_id" makes User throw, and the whole comment fails with it.
        if (object.has("user"))
            user = new User(object.getJSONObject("user"));
        sendDate = Sharing.parseCreatedAt(object);
    }

    public String getContent() {
        return content;
    }

    public User getUser() {
        return user;
    }

    public Date getSendDate() {
        return sendDate;
    }
}
