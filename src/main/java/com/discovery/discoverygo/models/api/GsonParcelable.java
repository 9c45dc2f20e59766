/*
 * Makes a model parcelable by writing it as one JSON string. writeToParcel stores the shared
 * GSON's JSON of the whole object, and a subclass's GsonCreator reads that string back into a
 * fresh instance of its class.
 */
package com.discovery.discoverygo.models.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * A model that travels in a Bundle as its own JSON: each subclass declares
 * {@code CREATOR = new GsonParcelable.GsonCreator<>(Its.class)}.
 */
public abstract class GsonParcelable extends BaseModel implements Parcelable {

    public static final Gson GSON = new Gson();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson skips transient and static fields, so those do not come back after unparcelling.
        dest.writeString(GSON.toJson(this));
    }

    public static class GsonCreator<T> implements Parcelable.Creator<T> {
        public final Class<T> mType;

        public GsonCreator(Class<T> type) {
            mType = type;
        }

        @Override
        public T createFromParcel(Parcel source) {
            return GSON.fromJson(source.readString(), mType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public T[] newArray(int size) {
            // The array is built by reflection on mType, since a generic T[] cannot be created
            // directly.
            return (T[]) java.lang.reflect.Array.newInstance(mType, size);
        }
    }
}
