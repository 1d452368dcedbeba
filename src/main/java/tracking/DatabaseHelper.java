/*
 * SQLite store of walks, their GPS points, a single user and weights, shared through one instance
 * tied to the application context. Reads turn rows into ActivityRecord, Location or RoutePoint
 * lists. Points come back ordered by _id, so they keep the order in which they were inserted.
 * finishTrip stamps a walk's finish time and resets tripId to -1. The tables are made in onCreate
 * when the file is first opened at version 1.
 */
package tracking;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * The app's database, the single file "db.db": the walks (activity_details_table), their GPS
 * points (location_array), the user with an age, and the weights in kg.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static DatabaseHelper instance;

    public final Context context;
    /** The walk being recorded, -1 when none. */
    public long tripId = -1;
    /**
     * Shared and public; no method here reads or writes it.
     */
    public ContentValues values;

    private DatabaseHelper(Context context) {
        super(context, "db.db", null, 1);
        this.context = context;
        // History backs up and restores the file db.db alone, so no write may wait in a -wal file.
        setWriteAheadLoggingEnabled(false);
    }

    /**
     * synchronized so that two threads cannot each create a helper. The cache is keyed on the
     * application context, so no activity is held. If that context differs from the cached one, a
     * new helper replaces the old one.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new DatabaseHelper(app);
        }
        return instance;
    }

    public static void init(Context context) {
        getInstance(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column names such as "Distance" are case-mixed; readTracks reads them by these exact
        // names, so a rename must change both places.
        db.execSQL("CREATE TABLE activity_details_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT,"
                + " start_timestamp INTEGER, average_speed REAL, Distance REAL, elapsed_time_str TEXT, max_speed REAL,"
                + " max_altitude REAL, min_altitude REAL, finish_time_str TEXT, final_alt REAL, initial_alt REAL,"
                + " calorie_count REAL, elapsed_seconds INTEGER, finish_timestamp INTEGER, step_count INTEGER,"
                + " note_text TEXT)");
        // trip_id holds the walk's _id, which deleteTrip in MainActivity and the loaders query on;
        // is_un_paused is an integer flag, and loadRoutePoints treats only 1 as true.
        db.execSQL("CREATE TABLE location_array (_id INTEGER PRIMARY KEY AUTOINCREMENT, lat REAL, lng REAL, alt REAL,"
                + " speed REAL, timestamp INTEGER, trip_id INTEGER, is_un_paused INTEGER)");
        db.execSQL("CREATE TABLE user (_id INTEGER PRIMARY KEY AUTOINCREMENT, age INTEGER)");
        db.execSQL("CREATE TABLE weights (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER, kg REAL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Closes the trip: it gets its finish time, and no longer takes points.
     */
    public void finishTrip(long id) {
        ContentValues finish = new ContentValues();
        // Epoch milliseconds, matching start_timestamp.
        finish.put("finish_timestamp", System.currentTimeMillis());
        getWritableDatabase().update("activity_details_table", finish, "_id=?", new String[]{String.valueOf(id)});
        // Reset whatever id was passed, even one that differs from tripId.
        tripId = -1;
    }

    /** The walk's GPS fixes in the order they were recorded. */
    public ArrayList<Location> loadLocations(long id) {
        ArrayList<Location> locations = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery("SELECT * FROM location_array WHERE trip_id=? ORDER BY _id",
                new String[]{String.valueOf(id)});
        while (c.moveToNext()) {
            // Fields that are not stored, such as accuracy and bearing, stay unset on the rebuilt
            // Location.
            Location location = new Location("gps");
            location.setLatitude(c.getDouble(c.getColumnIndex("lat")));
            location.setLongitude(c.getDouble(c.getColumnIndex("lng")));
            location.setAltitude(c.getDouble(c.getColumnIndex("alt")));
            location.setSpeed(c.getFloat(c.getColumnIndex("speed")));
            location.setTime(c.getLong(c.getColumnIndex("timestamp")));
            locations.add(location);
        }
        c.close();
        return locations;
    }

    public ArrayList<RoutePoint> loadRoutePoints(long id) {
        ArrayList<RoutePoint> points = new ArrayList<>();
        // Columns are read by position, so 0, 1 and 2 must follow the order of this SELECT list.
        Cursor c = getReadableDatabase().rawQuery("SELECT lat, lng, is_un_paused FROM location_array WHERE trip_id=? ORDER BY _id",
                new String[]{String.valueOf(id)});
        while (c.moveToNext()) {
            RoutePoint point = new RoutePoint();
            point.position = new LatLng(c.getDouble(0), c.getDouble(1));
            // Any value other than 1 reads as false.
            point.unPaused = c.getInt(2) == 1;
            points.add(point);
        }
        c.close();
        return points;
    }

    public ArrayList<RoutePoint> getTrackLocations(long id) {
        return loadRoutePoints(id);
    }

    /** One entry per recorded point of the trip, with its fix. */
    public ArrayList<ActivityData> getActivityData(long trip) {
        // Only lastLocation is filled; every other figure keeps its default of 0, null or false.
        ArrayList<ActivityData> list = new ArrayList<>();
        for (Location location : loadLocations(trip)) {
            ActivityData data = new ActivityData();
            data.lastLocation = location;
            list.add(data);
        }
        return list;
    }

    public ActivityRecord getTrack(long id) {
        ArrayList<ActivityRecord> tracks = readTracks("SELECT * FROM activity_details_table WHERE _id=?", String.valueOf(id));
        // An unknown id gives an empty record with id 0, never null.
        return tracks.isEmpty() ? new ActivityRecord() : tracks.get(0);
    }

    /** All walks, newest first. */
    public ArrayList<ActivityRecord> getAllTracks() {
        return readTracks("SELECT * FROM activity_details_table ORDER BY _id DESC");
    }

    /**
     * Reading columns by name works because the callers select every column; getAllTracks passes
     * no arguments.
     */
    private ArrayList<ActivityRecord> readTracks(String sql, String... args) {
        ArrayList<ActivityRecord> tracks = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery(sql, args);
        while (c.moveToNext()) {
            ActivityRecord record = new ActivityRecord();
            record.id = c.getLong(c.getColumnIndex("_id"));
            record.date = c.getString(c.getColumnIndex("date"));
            // description starts as a copy of date.
            record.description = record.date;
            record.startTime = c.getLong(c.getColumnIndex("start_timestamp"));
            record.avgSpeed = c.getDouble(c.getColumnIndex("average_speed"));
            record.distance = c.getFloat(c.getColumnIndex("Distance"));
            record.elapsedTime = c.getString(c.getColumnIndex("elapsed_time_str"));
            record.maxSpeed = c.getDouble(c.getColumnIndex("max_speed"));
            record.maxAltitude = c.getFloat(c.getColumnIndex("max_altitude"));
            record.minAltitude = c.getFloat(c.getColumnIndex("min_altitude"));
            record.finalAltitude = c.getDouble(c.getColumnIndex("final_alt"));
            record.startAltitude = c.getFloat(c.getColumnIndex("initial_alt"));
            record.calories = c.getDouble(c.getColumnIndex("calorie_count"));
            record.elapsedSeconds = c.getInt(c.getColumnIndex("elapsed_seconds"));
            record.endTime = c.getLong(c.getColumnIndex("finish_timestamp"));
            record.steps = c.getInt(c.getColumnIndex("step_count"));
            record.note = c.getString(c.getColumnIndex("note_text"));
            tracks.add(record);
        }
        c.close();
        return tracks;
    }

    /** The one user's id; the user is made, with age 0, on first use. */
    public long getUserId() {
        Cursor c = getReadableDatabase().rawQuery("SELECT _id FROM user LIMIT 1", null);
        // -1 marks an empty user table.
        long id = c.moveToFirst() ? c.getLong(0) : -1;
        c.close();
        if (id == -1) {
            ContentValues user = new ContentValues();
            user.put("age", 0);
            // insert returns the new row id, or -1 if the insert fails.
            id = getWritableDatabase().insert("user", null, user);
        }
        return id;
    }

    public void updateAge(long userId, int age) {
        ContentValues values = new ContentValues();
        values.put("age", age);
        getWritableDatabase().update("user", values, "_id=?", new String[]{String.valueOf(userId)});
    }

    public int getAge() {
        // Goes through getUserId, so reading the age can insert the user row; a new user reads as
        // age 0.
        Cursor c = getReadableDatabase().rawQuery("SELECT age FROM user WHERE _id=?", new String[]{String.valueOf(getUserId())});
        int age = c.moveToFirst() ? c.getInt(0) : 0;
        c.close();
        return age;
    }

    /**
     * Each call adds a row, so earlier weights stay; getWeight takes the row with the highest _id.
     */
    public void insertWeight(double kg, long userId) {
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("kg", kg);
        getWritableDatabase().insert("weights", null, values);
    }

    /** The last weight saved in kg; 80, as on the add weight screen, before the first. */
    public float getWeight() {
        Cursor c = getReadableDatabase().rawQuery("SELECT kg FROM weights ORDER BY _id DESC LIMIT 1", null);
        float kg = c.moveToFirst() ? c.getFloat(0) : 80;
        c.close();
        return kg;
    }
}
