package com.dorverix.spoon.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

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
        if (object.has("user"))
            user = new User(object.getJSONObject("user"));
        content = object.optString("content");
        // Parsed as GMT, as Sharing does.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            sendDate = sdf.parse(object.getString("created_at"));
        } catch (ParseException e) {
            throw new JSONException(e.getMessage());
        }
        JSONObject sharingObject = object.optJSONObject("sharing");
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
