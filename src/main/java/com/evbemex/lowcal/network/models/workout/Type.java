package com.evbemex.lowcal.network.models.workout;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A generic id and text pair, such as an exercise or activity type (id 1 is a timed exercise).
 * Parcelable because ExercisesModel carries it.
 */
public class Type implements Parcelable {
    @SerializedName("Id")
    private int id;
    @SerializedName("Text")
    private String text;

    protected Type(Parcel in) {
        id = in.readInt();
        text = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Type> CREATOR = new Creator<Type>() {
        @Override
        public Type createFromParcel(Parcel in) {
            return new Type(in);
        }

        @Override
        public Type[] newArray(int size) {
            return new Type[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
