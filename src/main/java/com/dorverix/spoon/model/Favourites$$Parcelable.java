/*
 * Wraps a Favourites object so it can travel through an Android Parcel, writing and reading its
 * six fields in one fixed order. writeToParcel first writes a presence marker, -1 for null and 1
 * otherwise, then the fields. The Parcel constructor reads that marker and rebuilds the object
 * only when it is not -1. Android calls CREATOR to rebuild the wrapper, and getParcel hands back
 * the wrapped object. The read helper must consume values in exactly the order the write helper
 * produces them, or every later field is misread.
 */
package com.dorverix.spoon.model;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Favourites$$Parcelable
    implements Parcelable, ParcelWrapper<com.dorverix.spoon.model.Favourites>
{
  
  public Favourites$$Parcelable(android.os.Parcel parcel$$28) {
    // A marker of -1 means a null Favourites was written; any other value, such as 1, is followed
    // by the field data.
    favourites$$0 = parcel$$28.readInt() == -1 ? null : readcom_dorverix_spoon_model_Favourites(parcel$$28);
  }
  
  public Favourites$$Parcelable(com.dorverix.spoon.model.Favourites favourites$$2) {
    favourites$$0 = favourites$$2;
  }
  
  @Override
  public void writeToParcel(android.os.Parcel parcel$$29, int flags) {
    if (favourites$$0 == null) {
      parcel$$29.writeInt(-1);
    } else {
      parcel$$29.writeInt(1);
      writecom_dorverix_spoon_model_Favourites(favourites$$0, parcel$$29, flags);
    }
  }
  
  private com.dorverix.spoon.model.Favourites readcom_dorverix_spoon_model_Favourites(android.os.Parcel parcel$$31) {
    com.dorverix.spoon.model.Favourites favourites$$1;
    favourites$$1 = new com.dorverix.spoon.model.Favourites();
    favourites$$1.cover = parcel$$31.readString();
    favourites$$1.sharingCount = parcel$$31.readInt();
    favourites$$1.name = parcel$$31.readString();
    favourites$$1.id = parcel$$31.readString();
    // Booleans travel as ints, and only a stored 1 reads back as true, so a written 0 gives false.
    favourites$$1.isUnreadList = parcel$$31.readInt() == 1;
    favourites$$1.isMySelf = parcel$$31.readInt() == 1;
    return favourites$$1;
  }
  
  private void writecom_dorverix_spoon_model_Favourites(com.dorverix.spoon.model.Favourites favourites$$3, android.os.Parcel parcel$$32, int flags$$1) {
    parcel$$32.writeString(favourites$$3.cover);
    parcel$$32.writeInt(favourites$$3.sharingCount);
    parcel$$32.writeString(favourites$$3.name);
    parcel$$32.writeString(favourites$$3.id);
    parcel$$32.writeInt(favourites$$3.isUnreadList ? 1 : 0);
    parcel$$32.writeInt(favourites$$3.isMySelf ? 1 : 0);
  }
  
  @Override
  public int describeContents() {
    // No file descriptors are written, so no content flags are reported.
    return 0;
  }
  
  @Override
  public com.dorverix.spoon.model.Favourites getParcel() {
    return favourites$$0;
  }
  
  public static final Parcelable.Creator<Favourites$$Parcelable> CREATOR = new Parcelable.Creator<Favourites$$Parcelable>() {  
        
    public Favourites$$Parcelable createFromParcel(android.os.Parcel parcel$$30) {
      return new Favourites$$Parcelable(parcel$$30);
    }
  
    public Favourites$$Parcelable[] newArray(int size) {
      return new Favourites$$Parcelable[size];
    }
    
  };
  private com.dorverix.spoon.model.Favourites favourites$$0;
}
