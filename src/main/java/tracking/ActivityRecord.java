package tracking;

/**
 * One walk: a row of activity_details_table, or the running walk saved for recovery.
 * Times are epoch milliseconds, except elapsedSeconds.
 */
public class ActivityRecord {
    public long id;
    public String date;
    public String description;
    public String elapsedTime;
    public String note;
    public float distance;
    public double calories;
    public long pausedTime;
    public long lastTime;
    public long startTime;
    public long endTime;
    public int elapsedSeconds;
    public int steps;
    public double avgSpeed;
    public double maxSpeed;
    public float startAltitude;
    public float maxAltitude;
    public float minAltitude;
    public double finalAltitude;
}
