/*
 * Snapshot of the walk's figures that the recording service sends with each update. It is
 * Parcelable so it can travel between components in an Intent or Bundle. writeToParcel and the
 * Parcel constructor must handle the fields in the same order.
 */
package tracking;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The figures of the walk being recorded, sent by the service with each update.
 */
public class ActivityData implements Parcelable {
    public Location lastLocation;
    /** Metres. */
    public float distance;
    /** Speeds in km/h. */
    public float averageSpeed;
    public float currentSpeed;
    public float maxSpeed;
    public String elapsedTime;
    /** The current pace as text. */
    public String paceText;
    /** The average pace in seconds per unit. */
    public int paceValue;
    public float currentAltitude;
    public float maxAltitude;
    public float minAltitude;
    public double calories;
    public double power;
    public int steps;
    public boolean paused;
    public boolean autoPaused;
    /** True while there is no GPS fix. */
    public boolean sensorMode;

    public ActivityData() {
    }

    /**
     * Reads follow writeToParcel field for field; a field added in one place but not at the same
     * position in the other shifts every later value.
     */
    protected ActivityData(Parcel in) {
        lastLocation = in.readParcelable(Location.class.getClassLoader());
        distance = in.readFloat();
        averageSpeed = in.readFloat();
        currentSpeed = in.readFloat();
        maxSpeed = in.readFloat();
        elapsedTime = in.readString();
        paceText = in.readString();
        paceValue = in.readInt();
        currentAltitude = in.readFloat();
        maxAltitude = in.readFloat();
        minAltitude = in.readFloat();
        calories = in.readDouble();
        power = in.readDouble();
        steps = in.readInt();
        // Booleans travel as ints: 1 is written for true, and any nonzero value reads back as
        // true.
        paused = in.readInt() != 0;
        autoPaused = in.readInt() != 0;
        sensorMode = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null lastLocation is written as a null marker, and readParcelable returns null for it.
        dest.writeParcelable(lastLocation, flags);
        dest.writeFloat(distance);
        dest.writeFloat(averageSpeed);
        dest.writeFloat(currentSpeed);
        dest.writeFloat(maxSpeed);
        dest.writeString(elapsedTime);
        dest.writeString(paceText);
        dest.writeInt(paceValue);
        dest.writeFloat(currentAltitude);
        dest.writeFloat(maxAltitude);
        dest.writeFloat(minAltitude);
        dest.writeDouble(calories);
        dest.writeDouble(power);
        dest.writeInt(steps);
        dest.writeInt(paused ? 1 : 0);
        dest.writeInt(autoPaused ? 1 : 0);
        dest.writeInt(sensorMode ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Parcel finds this public static field by its name CREATOR to rebuild instances.
     */
    public static final Creator<ActivityData> CREATOR = new Creator<ActivityData>() {
        @Override
        public ActivityData createFromParcel(Parcel in) {
            return new ActivityData(in);
        }

        @Override
        public ActivityData[] newArray(int size) {
            return new ActivityData[size];
        }
    };
}
