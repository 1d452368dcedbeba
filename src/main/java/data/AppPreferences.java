package data;

/**
 * The application's own settings: loadSettings fills them from "PrefsFile".
 */
public class AppPreferences {
    /** An AppCompatDelegate night mode; 2 is night. */
    public int nightMode;
    public boolean isMetric;
}
