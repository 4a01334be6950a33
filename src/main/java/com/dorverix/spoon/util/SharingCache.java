/*
 * parseSharing is the entry point: it builds a Sharing from JSON, registers it if its id is new
 * and copies its values into the registered instance, so every caller gets one shared object per
 * id. update applies changes made elsewhere to that object, and does nothing for ids never parsed.
 */
package com.dorverix.spoon.util;

import com.dorverix.spoon.model.Sharing;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Keeps one Sharing instance per id for the whole process, so a list that holds the cached
 * instances shows an update made through update() after notifyDataSetChanged().
 */
public class SharingCache {
    private static final SharingCache instance = new SharingCache();

    private final HashMap<String, Sharing> sharings = new HashMap<>();

    public static SharingCache getInstance() {
        return instance;
    }

    /**
     * Returns the cached instance for the parsed id, refreshed with the parsed values.
     */
    public Sharing parseSharing(JSONObject object) {
        Sharing sharing = new Sharing(object);
        if (!sharings.containsKey(sharing.getId())) {
            sharings.put(sharing.getId(), sharing);
        }
        update(sharing);
        // For a second parse of the same id this is the first instance, not the one just built,
        // which is discarded.
        return sharings.get(sharing.getId());
    }

    /**
     * Copies the changeable values into the cached instance with the same id, in place.
     */
    public void update(Sharing sharing) {
        Sharing cached = sharings.get(sharing.getId());
        if (cached == null) {
            return;
        }
        cached.setVisible(sharing.getVisible());
        cached.setFavourites(sharing.getFavourites());
        cached.setThumbupCount(sharing.getThumbupCount());
        cached.setHasThumbup(sharing.isHasThumbup());
        cached.setCommentCount(sharing.getCommentCount());
        cached.setContent(sharing.getContent());
        // The resource is assigned by reference, so the cached sharing and the argument then share
        // one Resource.
        cached.setResource(sharing.getResource());
    }
}
