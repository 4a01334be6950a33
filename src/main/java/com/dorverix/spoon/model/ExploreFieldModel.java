/*
 * Plain holder of one explore field's five strings; only name, id and image URL have getters, and
 * the wrapper fills it through the no-argument constructor.
 */
package com.dorverix.spoon.model;

import org.parceler.Parcel;

/**
 * A field (topic) of the explore screen. Fields are package-private because
 * ExploreFieldModel$$Parcelable reads and writes them directly.
 */
@Parcel
public class ExploreFieldModel {
    String name;
    String description;
    String type;
    String id;
    String imageUrl;

    public ExploreFieldModel() {}

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
