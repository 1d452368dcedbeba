package metrics;

/**
 * State of the accelerometer step detector in the service: the scale and offset of the samples,
 * the sensitivity limit, and the last sample, direction, extremes, swing and matched extreme type.
 */
public class StepFilter {
    public final float[] scale = new float[2];
    public float offset;
    public float limit;
    public final float[] lastValues = new float[1];
    public final int[] lastDirections = new int[1];
    public final float[][] lastExtremes = new float[2][1];
    public final float[] lastDiff = new float[1];
    public int lastMatch = -1;
}
