/*
 * Carries a Sharing object through an Android Parcel, together with its nested Favourites,
 * Resource and User objects, each flattened inline into the same stream. The whole object, each
 * nested object and each nullable Integer is preceded by a marker int: -1 for null and 1 for
 * present, with the value following only when present. Readers treat any negative marker as null
 * for Integers, but for nested objects only exactly -1. writeToParcel drives the write helpers and
 * the Parcel constructor drives the read helpers. Each read helper must consume the stream in the
 * same order its write helper produced it.
 */
package com.dorverix.spoon.model;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Sharing$$Parcelable
    implements Parcelable, ParcelWrapper<com.dorverix.spoon.model.Sharing>
{
  
  public Sharing$$Parcelable(android.os.Parcel parcel$$28) {
    com.dorverix.spoon.model.Sharing sharing$$1;
    // This is the outer presence marker from writeToParcel; -1 leaves the wrapped Sharing null.
    if (parcel$$28.readInt() == -1) {
      sharing$$1 = null;
    } else {
      sharing$$1 = readcom_dorverix_spoon_model_Sharing(parcel$$28);
    }
    sharing$$0 = sharing$$1;
  }
  
  public Sharing$$Parcelable(com.dorverix.spoon.model.Sharing sharing$$2) {
    sharing$$0 = sharing$$2;
  }
  
  @Override
  public void writeToParcel(android.os.Parcel parcel$$29, int flags) {
    if (sharing$$0 == null) {
      parcel$$29.writeInt(-1);
    } else {
      parcel$$29.writeInt(1);
      writecom_dorverix_spoon_model_Sharing(sharing$$0, parcel$$29, flags);
    }
  }
  
  /**
   * Field order must match the write exactly: visible, favourites, thumbupCount, sendDate,
   * resource, hasThumbup, cellColorIndex, id, user, content, commentCount, readCount.
   */
  private com.dorverix.spoon.model.Sharing readcom_dorverix_spoon_model_Sharing(android.os.Parcel parcel$$31) {
    com.dorverix.spoon.model.Sharing sharing$$4;
    sharing$$4 = new com.dorverix.spoon.model.Sharing();
    // Example: a visible of 0 is written as 1 then 0, so this reads the marker 1 and the next read
    // gets 0; a null visible is written as a lone -1 and no value follows.
    int int$$0 = parcel$$31.readInt();
    Integer visible$$0;
    if (int$$0 < 0) {
      visible$$0 = null;
    } else {
      visible$$0 = parcel$$31.readInt();
    }
    sharing$$4.visible = visible$$0;
    com.dorverix.spoon.model.Favourites favourites$$0;
    // A -1 marker means no Favourites; otherwise its six fields follow immediately in the stream.
    favourites$$0 = parcel$$31.readInt() == -1 ? null : readcom_dorverix_spoon_model_Favourites(parcel$$31);
    sharing$$4.favourites = favourites$$0;
    Integer thumbupCount$$0;
    int int$$1 = parcel$$31.readInt();
    if (int$$1 < 0) {
      thumbupCount$$0 = null;
    } else {
      thumbupCount$$0 = parcel$$31.readInt();
    }
    sharing$$4.thumbupCount = thumbupCount$$0;
    java.util.Date sendDate$$0;
    // No marker precedes the Date because readSerializable returns null when a null was written.
    sendDate$$0 = (java.util.Date)parcel$$31.readSerializable();
    sharing$$4.sendDate = sendDate$$0;
    com.dorverix.spoon.model.Resource resource$$0;
    resource$$0 = parcel$$31.readInt() == -1 ? null : readcom_dorverix_spoon_model_Resource(parcel$$31);
    sharing$$4.resource = resource$$0;
    // Only a stored 1 reads back as true.
    sharing$$4.hasThumbup = parcel$$31.readInt() == 1;
    Integer cellColorIndex$$0;
    int int$$2 = parcel$$31.readInt();
    if (int$$2 < 0) {
      cellColorIndex$$0 = null;
    } else {
      cellColorIndex$$0 = parcel$$31.readInt();
    }
    sharing$$4.cellColorIndex = cellColorIndex$$0;
    // Strings need no marker because readString returns null when a null was written.
    sharing$$4.id = parcel$$31.readString();
    com.dorverix.spoon.model.User user$$0;
    user$$0 = parcel$$31.readInt() == -1 ? null : readcom_dorverix_spoon_model_User(parcel$$31);
    sharing$$4.user = user$$0;
    sharing$$4.content = parcel$$31.readString();
    Integer commentCount$$0;
    int int$$3 = parcel$$31.readInt();
    if (int$$3 < 0) {
      commentCount$$0 = null;
    } else {
      commentCount$$0 = parcel$$31.readInt();
    }
    sharing$$4.commentCount = commentCount$$0;
    // The two readInt calls run in order: the first consumes the marker, and only when it is not
    // negative the second consumes the value, matching the last two writes of the Sharing write
    // helper.
    sharing$$4.readCount = parcel$$31.readInt() < 0 ? null : parcel$$31.readInt();
    com.dorverix.spoon.model.Sharing sharing$$3 = sharing$$4;
    return sharing$$3;
  }
  
  /**
   * Reads the six Favourites fields in the order the Favourites write helper emits them; the
   * caller has already consumed the presence marker.
   */
  private com.dorverix.spoon.model.Favourites readcom_dorverix_spoon_model_Favourites(android.os.Parcel parcel$$32) {
    com.dorverix.spoon.model.Favourites favourites$$1;
    favourites$$1 = new com.dorverix.spoon.model.Favourites();
    favourites$$1.cover = parcel$$32.readString();
    favourites$$1.sharingCount = parcel$$32.readInt();
    favourites$$1.name = parcel$$32.readString();
    favourites$$1.id = parcel$$32.readString();
    favourites$$1.isUnreadList = parcel$$32.readInt() == 1;
    favourites$$1.isMySelf = parcel$$32.readInt() == 1;
    com.dorverix.spoon.model.Favourites favourites$$0 = favourites$$1;
    return favourites$$0;
  }
  
  /**
   * Reads the five Resource strings, icon through url, which carry no markers of their own; the
   * caller has already consumed the presence marker.
   */
  private com.dorverix.spoon.model.Resource readcom_dorverix_spoon_model_Resource(android.os.Parcel parcel$$33) {
    com.dorverix.spoon.model.Resource resource$$1;
    resource$$1 = new com.dorverix.spoon.model.Resource();
    resource$$1.icon = parcel$$33.readString();
    resource$$1.description = parcel$$33.readString();
    resource$$1.id = parcel$$33.readString();
    resource$$1.title = parcel$$33.readString();
    resource$$1.url = parcel$$33.readString();
    com.dorverix.spoon.model.Resource resource$$0 = resource$$1;
    return resource$$0;
  }
  
  /**
   * Reads a User laid out as sharingCount with its marker, two booleans as ints, four strings,
   * followerCount and followingCount each with a marker, then two more strings.
   */
  private com.dorverix.spoon.model.User readcom_dorverix_spoon_model_User(android.os.Parcel parcel$$34) {
    com.dorverix.spoon.model.User user$$1;
    user$$1 = new com.dorverix.spoon.model.User();
    Integer sharingCount$$0;
    int int$$4 = parcel$$34.readInt();
    if (int$$4 < 0) {
      sharingCount$$0 = null;
    } else {
      sharingCount$$0 = parcel$$34.readInt();
    }
    user$$1.sharingCount = sharingCount$$0;
    // follow_me and following come back true only for a stored 1.
    user$$1.follow_me = parcel$$34.readInt() == 1;
    user$$1.following = parcel$$34.readInt() == 1;
    user$$1.nickname = parcel$$34.readString();
    user$$1.description = parcel$$34.readString();
    user$$1.id = parcel$$34.readString();
    user$$1.avatar = parcel$$34.readString();
    Integer followerCount$$0;
    int int$$5 = parcel$$34.readInt();
    if (int$$5 < 0) {
      followerCount$$0 = null;
    } else {
      followerCount$$0 = parcel$$34.readInt();
    }
    user$$1.followerCount = followerCount$$0;
    Integer followingCount$$0;
    int int$$6 = parcel$$34.readInt();
    if (int$$6 < 0) {
      followingCount$$0 = null;
    } else {
      followingCount$$0 = parcel$$34.readInt();
    }
    user$$1.followingCount = followingCount$$0;
    user$$1.username = parcel$$34.readString();
    user$$1.token = parcel$$34.readString();
    com.dorverix.spoon.model.User user$$0 = user$$1;
    return user$$0;
  }
  
  /**
   * Must mirror readcom_dorverix_spoon_model_Sharing exactly. Reordering a field here without the
   * reader shifts every later read.
   */
  private void writecom_dorverix_spoon_model_Sharing(com.dorverix.spoon.model.Sharing sharing$$3, android.os.Parcel parcel$$35, int flags$$1) {
    // Each nullable Integer is written as a marker, -1 or 1, then the unboxed value only when
    // present, so a null is never unboxed.
    if (sharing$$3.visible == null) {
      parcel$$35.writeInt(-1);
    } else {
      parcel$$35.writeInt(1);
      int int$$0 = sharing$$3.visible;
      parcel$$35.writeInt(int$$0);
    }
    if (sharing$$3.favourites == null) {
      parcel$$35.writeInt(-1);
    } else {
      parcel$$35.writeInt(1);
      writecom_dorverix_spoon_model_Favourites(sharing$$3.favourites, parcel$$35, flags$$1);
    }
    if (sharing$$3.thumbupCount == null) {
      parcel$$35.writeInt(-1);
    } else {
      parcel$$35.writeInt(1);
      int int$$1 = sharing$$3.thumbupCount;
      parcel$$35.writeInt(int$$1);
    }
    // No marker is written here; the reader relies on readSerializable to restore a null Date.
    parcel$$35.writeSerializable(sharing$$3.sendDate);
    if (sharing$$3.resource == null) {
      parcel$$35.writeInt(-1);
    } else {
      parcel$$35.writeInt(1);
      writecom_dorverix_spoon_model_Resource(sharing$$3.resource, parcel$$35, flags$$1);
    }
    // hasThumbup is a primitive boolean, so it is written as 1 or 0 with no marker.
    parcel$$35.writeInt(sharing$$3.hasThumbup ? 1 : 0);
    if (sharing$$3.cellColorIndex == null) {
      parcel$$35.writeInt(-1);
    } else {
      parcel$$35.writeInt(1);
      int int$$2 = sharing$$3.cellColorIndex;
      parcel$$35.writeInt(int$$2);
    }
    parcel$$35.writeString(sharing$$3.id);
    if (sharing$$3.user == null) {
      parcel$$35.writeInt(-1);
    } else {
      parcel$$35.writeInt(1);
      writecom_dorverix_spoon_model_User(sharing$$3.user, parcel$$35, flags$$1);
    }
    parcel$$35.writeString(sharing$$3.content);
    if (sharing$$3.commentCount == null) {
      parcel$$35.writeInt(-1);
    } else {
      parcel$$35.writeInt(1);
      int int$$3 = sharing$$3.commentCount;
      parcel$$35.writeInt(int$$3);
    }
    if (sharing$$3.readCount == null) {
      parcel$$35.writeInt(-1);
    } else {
      parcel$$35.writeInt(1);
      // writeInt unboxes readCount implicitly, and that happens only after the null check above.
      parcel$$35.writeInt(sharing$$3.readCount);
    }
  }
  
  /**
   * Must stay identical to the layout in Favourites$$Parcelable and to
   * readcom_dorverix_spoon_model_Favourites.
   */
  private void writecom_dorverix_spoon_model_Favourites(com.dorverix.spoon.model.Favourites favourites$$2, android.os.Parcel parcel$$36, int flags$$2) {
    parcel$$36.writeString(favourites$$2.cover);
    parcel$$36.writeInt(favourites$$2.sharingCount);
    parcel$$36.writeString(favourites$$2.name);
    parcel$$36.writeString(favourites$$2.id);
    parcel$$36.writeInt(favourites$$2.isUnreadList ? 1 : 0);
    parcel$$36.writeInt(favourites$$2.isMySelf ? 1 : 0);
  }
  
  /**
   * Writes the Resource strings in the order the Resource reader expects: icon, description, id,
   * title, url.
   */
  private void writecom_dorverix_spoon_model_Resource(com.dorverix.spoon.model.Resource resource$$2, android.os.Parcel parcel$$37, int flags$$3) {
    parcel$$37.writeString(resource$$2.icon);
    parcel$$37.writeString(resource$$2.description);
    parcel$$37.writeString(resource$$2.id);
    parcel$$37.writeString(resource$$2.title);
    parcel$$37.writeString(resource$$2.url);
  }
  
  /**
   * Order must match readcom_dorverix_spoon_model_User, including a marker for each nullable count.
   */
  private void writecom_dorverix_spoon_model_User(com.dorverix.spoon.model.User user$$2, android.os.Parcel parcel$$38, int flags$$4) {
    if (user$$2.sharingCount == null) {
      parcel$$38.writeInt(-1);
    } else {
      parcel$$38.writeInt(1);
      int int$$4 = user$$2.sharingCount;
      parcel$$38.writeInt(int$$4);
    }
    parcel$$38.writeInt(user$$2.follow_me ? 1 : 0);
    parcel$$38.writeInt(user$$2.following ? 1 : 0);
    parcel$$38.writeString(user$$2.nickname);
    parcel$$38.writeString(user$$2.description);
    parcel$$38.writeString(user$$2.id);
    parcel$$38.writeString(user$$2.avatar);
    if (user$$2.followerCount == null) {
      parcel$$38.writeInt(-1);
    } else {
      parcel$$38.writeInt(1);
      int int$$5 = user$$2.followerCount;
      parcel$$38.writeInt(int$$5);
    }
    if (user$$2.followingCount == null) {
      parcel$$38.writeInt(-1);
    } else {
      parcel$$38.writeInt(1);
      int int$$6 = user$$2.followingCount;
      parcel$$38.writeInt(int$$6);
    }
    parcel$$38.writeString(user$$2.username);
    parcel$$38.writeString(user$$2.token);
  }
  
  @Override
  public int describeContents() {
    // Nothing in the stream is a file descriptor, so no content flags are set.
    return 0;
  }
  
  @Override
  public com.dorverix.spoon.model.Sharing getParcel() {
    return sharing$$0;
  }
  
  /**
   * Android calls createFromParcel to rebuild a wrapper from received data, which runs the
   * marker-driven constructor above; newArray only allocates an empty array of the given size.
   */
  public static final Parcelable.Creator<Sharing$$Parcelable> CREATOR = new Parcelable.Creator<Sharing$$Parcelable>() {
    @Override
    public Sharing$$Parcelable createFromParcel(android.os.Parcel parcel$$30) {
      return new Sharing$$Parcelable(parcel$$30);
    }
  
    @Override
    public Sharing$$Parcelable[] newArray(int size) {
      return new Sharing$$Parcelable[size];
    }
  };
  /**
   * The wrapped Sharing, which may be null; a constructor sets it and getParcel returns it.
   */
  private com.dorverix.spoon.model.Sharing sharing$$0;
}
