/*
 * Wraps a User for an Android Parcel: the constructor taking a User is used to send, and
 * writeToParcel writes the presence int and, for a non-null user, every field. The Parcel
 * constructor reverses that through readcom_dorverix_spoon_model_User, and getParcel returns the
 * result. writeCount is the single place that frames nullable counts.
 */
package com.dorverix.spoon.model;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
 * Parcel layout is a leading presence int followed by the fields, in the same order and with the
 * same null markers as the User part of Sharing$$Parcelable. Both copies must change together.
 */
public class User$$Parcelable
    implements Parcelable, ParcelWrapper<com.dorverix.spoon.model.User>
{
  
  public User$$Parcelable(android.os.Parcel parcel$$28) {
    // -1 means null was written. Any other value means a User follows.
    user$$0 = parcel$$28.readInt() == -1 ? null : readcom_dorverix_spoon_model_User(parcel$$28);
  }
  
  public User$$Parcelable(com.dorverix.spoon.model.User user$$2) {
    user$$0 = user$$2;
  }
  
  @Override
  public void writeToParcel(android.os.Parcel parcel$$29, int flags) {
    // A null user writes only the -1 marker and no fields.
    if (user$$0 == null) {
      parcel$$29.writeInt(-1);
    } else {
      parcel$$29.writeInt(1);
      writecom_dorverix_spoon_model_User(user$$0, parcel$$29, flags);
    }
  }
  
  /**
   * Reads sharingCount, follow_me, following, nickname, description, id, avatar, followerCount,
   * followingCount, username, token. A nullable count is a marker int, then the value unless the
   * marker is negative. Booleans travel as ints and only 1 reads as true.
   */
  private com.dorverix.spoon.model.User readcom_dorverix_spoon_model_User(android.os.Parcel parcel$$31) {
    com.dorverix.spoon.model.User user$$1;
    user$$1 = new com.dorverix.spoon.model.User();
    // The condition reads the marker before the value: 1 then 5 gives 5, while -1 consumes one int
    // and gives null.
    user$$1.sharingCount = parcel$$31.readInt() < 0 ? null : parcel$$31.readInt();
    user$$1.follow_me = parcel$$31.readInt() == 1;
    user$$1.following = parcel$$31.readInt() == 1;
    user$$1.nickname = parcel$$31.readString();
    user$$1.description = parcel$$31.readString();
    user$$1.id = parcel$$31.readString();
    user$$1.avatar = parcel$$31.readString();
    user$$1.followerCount = parcel$$31.readInt() < 0 ? null : parcel$$31.readInt();
    user$$1.followingCount = parcel$$31.readInt() < 0 ? null : parcel$$31.readInt();
    user$$1.username = parcel$$31.readString();
    user$$1.token = parcel$$31.readString();
    return user$$1;
  }
  
  /**
   * Adding a User field means inserting it at the same spot here and in the reader, since values
   * are matched by position only.
   */
  private void writecom_dorverix_spoon_model_User(com.dorverix.spoon.model.User user$$3, android.os.Parcel parcel$$32, int flags$$1) {
    writeCount(user$$3.sharingCount, parcel$$32);
    parcel$$32.writeInt(user$$3.follow_me ? 1 : 0);
    parcel$$32.writeInt(user$$3.following ? 1 : 0);
    parcel$$32.writeString(user$$3.nickname);
    parcel$$32.writeString(user$$3.description);
    parcel$$32.writeString(user$$3.id);
    parcel$$32.writeString(user$$3.avatar);
    writeCount(user$$3.followerCount, parcel$$32);
    writeCount(user$$3.followingCount, parcel$$32);
    parcel$$32.writeString(user$$3.username);
    parcel$$32.writeString(user$$3.token);
  }
  
  /**
   * Example: 5 is written as 1 then 5, and null as a lone -1, which the reader turns back into
   * null.
   */
  private static void writeCount(Integer count$$0, android.os.Parcel parcel$$33) {
    if (count$$0 == null) {
      parcel$$33.writeInt(-1);
    } else {
      parcel$$33.writeInt(1);
      parcel$$33.writeInt(count$$0);
    }
  }
  
  @Override
  public int describeContents() {
    // No file descriptors are written, so no content flags.
    return 0;
  }
  
  @Override
  public com.dorverix.spoon.model.User getParcel() {
    return user$$0;
  }
  
  /**
   * Android looks this field up by name when unparcelling, so it must stay public and static.
   */
  public static final Parcelable.Creator<User$$Parcelable> CREATOR = new Parcelable.Creator<User$$Parcelable>() {  
        
    public User$$Parcelable createFromParcel(android.os.Parcel parcel$$30) {
      return new User$$Parcelable(parcel$$30);
    }
  
    public User$$Parcelable[] newArray(int size) {
      return new User$$Parcelable[size];
    }
    
  };
  /**
   * Null when a null User was wrapped or -1 was read.
   */
  private com.dorverix.spoon.model.User user$$0;
}
