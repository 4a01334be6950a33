/*
 * Reads and writes the user's default settings in the application's shared preferences under three
 * keys: privacy, default favourites name and a shortcut flag. getUserDefaults builds a fresh
 * snapshot from the stored values. Each save method opens an editor, puts one or more keys and
 * commits. saveUserDefaults takes a server JSON object and stores the name of its default_fav list
 * along with the default_privacy flag.
 */
package com.dorverix.spoon.model;

import android.content.SharedPreferences;

import com.dorverix.spoon.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDefaults {
    /**
     * The field is boxed, but getUserDefaults always sets it from getBoolean, so a snapshot from
     * there never holds null.
     */
    Boolean privacy;
    String default_favourites_name;
    boolean shortcutEnabled;

    public static UserDefaults getUserDefaults() {
        UserDefaults defaults = new UserDefaults();

        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences();
        defaults.setPrivacy(sp.getBoolean("default_privacy", false));
        // When nothing is stored, privacy and the shortcut flag fall back to false and the name to
        // the fixed default label.
        defaults.setDefault_favourites_name(sp.getString("default_fav_name", "未读列表"));
        defaults.setShortcutEnabled(sp.getBoolean("shortcut_enabled", false));

        return defaults;
    }

    public static void saveUserDefaults(JSONObject json) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences();
        SharedPreferences.Editor e = sp.edit();

        try {
            if(json.has("default_fav")) {
                // A Favourites is built here only to read its name; if the sub-object lacks _id or
                // name, that name is null and null is passed to putString.
                String fav_name = new Favourites(json.getJSONObject("default_fav")).getName();
                e.putString("default_fav_name", fav_name);
            }

            // default_privacy is always rewritten, and a missing key stores false, replacing any
            // earlier true.
            e.putBoolean("default_privacy", json.optBoolean("default_privacy", false));

            // commit blocks until the values are written, unlike apply.
            e.commit();
        }
        catch (JSONException ex) {
            // This is reached only when default_fav is not an object; commit is then skipped, so
            // neither key changes.
            ex.printStackTrace();
        }
    }

    /**
     * Overwrites only the name key; privacy and the shortcut flag stay as stored.
     */
    public static void saveDefaultFavName(String name) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences();
        SharedPreferences.Editor e = sp.edit();
        e.putString("default_fav_name", name);
        e.commit();
    }

    public static void saveDefaultPrivacy(boolean privacy) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences();
        SharedPreferences.Editor e = sp.edit();
        e.putBoolean("default_privacy", privacy);
        e.commit();
    }

    public static void saveShortcutEnabled(boolean enabled) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences();
        SharedPreferences.Editor e = sp.edit();
        e.putBoolean("shortcut_enabled", enabled);
        e.commit();
    }

    public Boolean getPrivacy() {
        return privacy;
    }

    public void setPrivacy(Boolean privacy) {
        this.privacy = privacy;
    }

    public String getDefault_favourites_name() {
        return default_favourites_name;
    }

    public void setDefault_favourites_name(String default_favourites_name) {
        this.default_favourites_name = default_favourites_name;
    }

    public boolean isShortcutEnabled() {
        return shortcutEnabled;
    }

    public void setShortcutEnabled(boolean shortcutEnabled) {
        this.shortcutEnabled = shortcutEnabled;
    }
}
