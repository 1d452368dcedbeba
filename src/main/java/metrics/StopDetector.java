package metrics;

/**
 * Movement flags set by GPS speed and by steps, and the count of updates without either; the
 * service's updates read them for auto-pause.
 */
public class StopDetector {
    public boolean moving;
    public boolean stepping;
    public int stillCount;
}
