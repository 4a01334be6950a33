/*
 * Wraps an ExploreFieldModel for an Android Parcel: writeToParcel puts a presence int and then the
 * five string fields, and the parcel constructor reads them back in the same order through
 * readfield. getParcel hands back the wrapped model, and CREATOR is how the platform rebuilds the
 * wrapper.
 */
package com.dorverix.spoon.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

@SuppressWarnings("all")
public class ExploreFieldModel$$Parcelable implements Parcelable, ParcelWrapper<ExploreFieldModel> {
    private ExploreFieldModel field$$0;

    /**
     * Android finds this static field by name when it unparcels the wrapper, so it must stay
     * public and static.
     */
    public static final ParcelCreator CREATOR = new ParcelCreator();

    public ExploreFieldModel$$Parcelable(android.os.Parcel parcel$$0) {
        // Any value other than -1 means a model follows, which writeToParcel marks with 1.
        this.field$$0 = parcel$$0.readInt() == -1 ? null : readfield(parcel$$0);
    }

    private ExploreFieldModel readfield(android.os.Parcel parcel$$0) {
        ExploreFieldModel field$$1 = new ExploreFieldModel ();
        // The order must match writefield exactly, since a Parcel holds no field names; swapping
        // two lines would swap their values.
        field$$1.name = parcel$$0.readString();
        field$$1.description = parcel$$0.readString();
        field$$1.type = parcel$$0.readString();
        field$$1.id = parcel$$0.readString();
        field$$1.imageUrl = parcel$$0.readString();

        return field$$1;
    }

    public ExploreFieldModel$$Parcelable(ExploreFieldModel field$$2) {
        this.field$$0 = field$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int parcelableFlags) {
        if (field$$0 == null) {
            parcel$$0.writeInt(-1);
        } else {
            parcel$$0.writeInt(1);
            writefield(field$$0, parcel$$0, parcelableFlags);
        }
    }

    private void writefield(ExploreFieldModel field$$2, android.os.Parcel parcel$$0, int parcelableFlags) {
        parcel$$0.writeString(field$$2.name);
        parcel$$0.writeString(field$$2.description);
        parcel$$0.writeString(field$$2.type);
        parcel$$0.writeString(field$$2.id);
        parcel$$0.writeString(field$$2.imageUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ExploreFieldModel getParcel() {
        return field$$0;
    }

    private static final class ParcelCreator implements Creator<ExploreFieldModel$$Parcelable> {
        @Override
        public ExploreFieldModel$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new ExploreFieldModel$$Parcelable (parcel);
        }

        @Override
        public ExploreFieldModel$$Parcelable[] newArray(int size) {
            return new ExploreFieldModel$$Parcelable[size];
        }
    }
}
