/*
 * A Parcelable with no fields: writeToParcel writes nothing, and CREATOR builds a fresh instance
 * without reading the parcel, so a parcelled copy carries no data.
 */
package com.zensanix.SkullWallpaper;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
    public static final Creator<AudioItem> CREATOR = new Creator() {
        @Override
        public final Object createFromParcel(Parcel source) {
            return new AudioItem((byte) 0);
        }

        @Override
        public final Object[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    private AudioItem() {
    }

    /**
     * The byte argument is ignored; this constructor lets CREATOR reach the private one.
     */
    AudioItem(byte b) {
        this();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
    }
}
