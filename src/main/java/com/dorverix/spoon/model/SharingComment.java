package com.dorverix.spoon.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * A comment on a sharing, read from the "comments" list.
 */
public class SharingComment {
    String content;
    User user;
    Date sendDate;

    public SharingComment(JSONObject object) throws JSONException {
        content = object.optString("content");
        if (object.has("user"))
            user = new User(object.getJSONObject("user"));
        // Parsed as GMT, as Sharing does.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            sendDate = sdf.parse(object.getString("created_at"));
        } catch (ParseException e) {
            throw new JSONException(e.getMessage());
        }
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
