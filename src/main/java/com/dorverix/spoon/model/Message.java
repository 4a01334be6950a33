/*
 * Builds a notification entry from one JSON object, parsing the nested user and sharing with their
 * own constructors.
 */
package com.dorverix.spoon.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

/**
 * One entry of the "mentions", "comments" or "thumbups" notification lists. The content is "" for
 * a thumb-up, and the sharing is null when it was deleted.
 */
public class Message {
    User user;
    String content;
    Date sendDate;
    Sharing sharing;

    public Message(JSONObject object) throws JSONException {
        // An absent key leaves the user null; a present but malformed user throws JSONException
        // out of this constructor.
        if (object.has("user"))
            user = new User(object.getJSONObject("user"));
        content = object.optString("content");
        sendDate = Sharing.parseCreatedAt(object);
        JSONObject sharingObject = object.optJSONObject("sharing");
        // optJSONObject yields null for a missing or non-object value, which keeps sharing null.
        if (sharingObject != null)
            sharing = new Sharing(sharingObject);
    }

    public User getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }

    public Date getSendDate() {
        return sendDate;
    }

    public Sharing getSharing() {
        return sharing;
    }
}
