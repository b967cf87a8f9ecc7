/*
 * Gson fills the fields from the JSON keys in their annotations, and Android moves the object
 * between screens as a Parcel. The Parcel constructor and writeToParcel must handle the same
 * fields in the same order, and CREATOR connects them. The two flags have no annotation and start
 * false; the setters change them on the instance, and the Parcel carries them to the next screen.
 */
package com.evbemex.lowcal.network.models.workout;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One exercise of a workout level. Parcelable because the exercise list travels between the
 * workout screens; the completed and active flags are client state that travels with it.
 */
public class ExercisesModel implements Parcelable {
    @SerializedName("Id")
    private int id;
    /**
     * Boxed, so a missing key stays null, and writeValue/readValue keep that null across the
     * Parcel.
     */
    @SerializedName("LevelId")
    private Integer levelId;
    @SerializedName("Title")
    private String title;
    @SerializedName("ImageUrl")
    private String imageUrl;
    @SerializedName("ThumbUrl")
    private String thumbUrl;
    /**
     * Seconds for a timed exercise (type id 1), repetitions otherwise.
     */
    @SerializedName("Counter")
    private Integer counter;
    @SerializedName("CounterType")
    private String counterType;
    @SerializedName("Type")
    private Type type;
    /**
     * Gson leaves these at false unless the JSON has keys with these exact field names.
     */
    private boolean isCompleted = false;
    private boolean isActive = false;

    /**
     * The reads mirror writeToParcel step by step. If one field is read out of order, every later
     * value is shifted and misread.
     */
    protected ExercisesModel(Parcel in) {
        id = in.readInt();
        // readValue returns whatever writeValue stored, either an Integer or null, so a null
        // levelId comes back as null.
        levelId = (Integer) in.readValue(Integer.class.getClassLoader());
        title = in.readString();
        imageUrl = in.readString();
        thumbUrl = in.readString();
        counter = (Integer) in.readValue(Integer.class.getClassLoader());
        counterType = in.readString();
        // Type is itself Parcelable, and readParcelable needs its class loader to rebuild it. A
        // null written by writeParcelable comes back as null.
        type = in.readParcelable(Type.class.getClassLoader());
        // Each flag takes one byte. Only 0 reads as false.
        isCompleted = in.readByte() != 0;
        isActive = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here needs a matching read at the same point in the Parcel constructor.
        dest.writeInt(id);
        dest.writeValue(levelId);
        dest.writeString(title);
        dest.writeString(imageUrl);
        dest.writeString(thumbUrl);
        dest.writeValue(counter);
        dest.writeString(counterType);
        dest.writeParcelable(type, flags);
        dest.writeByte((byte) (isCompleted ? 1 : 0));
        dest.writeByte((byte) (isActive ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<ExercisesModel> CREATOR = new Creator<ExercisesModel>() {
        @Override
        public ExercisesModel createFromParcel(Parcel in) {
            return new ExercisesModel(in);
        }

        @Override
        public ExercisesModel[] newArray(int size) {
            return new ExercisesModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public Integer getLevelId() {
        return levelId;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public Integer getCounter() {
        return counter;
    }

    public String getCounterType() {
        return counterType;
    }

    public Type getType() {
        return type;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    /**
     * Only this copy changes. An instance already rebuilt from a Parcel on another screen keeps
     * its own value.
     */
    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }
}
