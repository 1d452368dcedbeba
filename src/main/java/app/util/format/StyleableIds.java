/*
 * Holds constant int arrays of attribute ids, one array per named group, with no methods or other
 * state. Within every group the ids rise in value from first to last. Several ids recur across
 * groups, so each array must be read as its own list and not as a slice of a shared one.
 */
package app.util.format;

/**
 * Attribute id arrays used when obtaining styled attributes.
 */
public final class StyleableIds {

    /**
     * The ascending order applies to every array below. Inserting or removing an id shifts the
     * index of each id after it in that same array only.
     */
    public static final int[] attrsGroupA = {2130969212, 2130969213, 2130969214};
    public static final int[] attrsGroupB = {2130968645, 2130968655, 2130968656, 2130968658, 2130968659, 2130968660, 2130969068,
            2130969069, 2130969288, 2130969348, 2130969687, 2130969688};
    public static final int[] attrsGroupC = {16843072, 2130969105};
    public static final int[] attrsGroupD = {16843039, 16843040, 16843840, 2130968653, 2130968667, 2130968668, 2130968669,
            2130968670, 2130968671, 2130968673, 2130968674, 2130968675, 2130969047, 2130969245, 2130969246, 2130969247,
            2130969360, 2130969362, 2130969363, 2130969366, 2130969439, 2130969442};
    public static final int[] attrsGroupE = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968745,
            2130968746, 2130968750, 2130968751, 2130968753, 2130968754, 2130968755, 2130968757, 2130968758, 2130968759,
            2130968760, 2130968761, 2130968762, 2130968763, 2130968768, 2130968769, 2130968770, 2130968772, 2130968787,
            2130968788, 2130968789, 2130968790, 2130968791, 2130968792, 2130968793, 2130968963, 2130969059, 2130969072,
            2130969076, 2130969420, 2130969439, 2130969442, 2130969449, 2130969589, 2130969604};
    public static final int[] attrsGroupF = {2130968744, 2130968764, 2130968765, 2130968766, 2130969436, 2130969457, 2130969458};
    public static final int[] attrsGroupG = {2130968783, 2130968786};
    public static final int[] attrsGroupH = {2130968784, 2130969276, 2130969437};
    /**
     * Holds the one id that attrsGroupK holds on its own, as the first entry here.
     */
    public static final int[] attrsGroupI = {2130968665, 2130968666};
    public static final int[] attrsGroupJ = {16842766, 2130968653, 2130968654, 2130968679, 2130968949, 2130968963, 2130968994,
            2130968995, 2130969059, 2130969070, 2130969290, 2130969396, 2130969420, 2130969439, 2130969442, 2130969449,
            2130969683};
    public static final int[] attrsGroupK = {2130968665};
    public static final int[] attrsGroupL = {2130969122, 2130969220};
    public static final int[] attrsGroupM = {16843017, 16843264, 2130969044};
    public static final int[] attrsGroupN = {16843296, 2130969454, 2130969455};
    public static final int[] attrsGroupO = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968653, 2130968654,
            2130968879, 2130968949, 2130969071, 2130969073, 2130969074, 2130969075, 2130969077, 2130969078, 2130969420,
            2130969439, 2130969442, 2130969491, 2130969492};
    public static final int[] attrsGroupP = {2130968743, 2130969436, 2130969458};
    public static final int[] attrsGroupQ = {16843277, 2130968904, 2130968905, 2130968906, 2130968907, 2130969347, 2130969406,
            2130969713, 2130969714, 2130969715};
    /**
     * Its first four ids are the same run of four consecutive values found near the start of
     * attrsGroupO.
     */
    public static final int[] attrsGroupR = {16843191, 16843192, 16843193, 16843194, 2130969103, 2130969115, 2130969116,
            2130969123, 2130969124, 2130969128};
    public static final int[] attrsGroupS = {2130968710, 2130968737, 2130969684};
    /**
     * Matches attrsGroupS with that group's middle id left out, keeping the same first and last
     * ids.
     */
    public static final int[] attrsGroupT = {2130968710, 2130969684};
    /**
     * Both ids here also appear in attrsGroupD, attrsGroupE, attrsGroupJ, attrsGroupO and
     * attrsGroupGG, always as an adjacent pair.
     */
    public static final int[] attrsGroupU = {2130969439, 2130969442};
    public static final int[] attrsGroupV = {16843958, 16844159, 2130969219};
    /**
     * Differs from attrsGroupV only in its first id; the second and third ids are the same in
     * both.
     */
    public static final int[] attrsGroupW = {16842804, 16844159, 2130969219};
    public static final int[] attrsGroupX = {2130969239, 2130969241, 2130969341, 2130969500, 2130969630};
    public static final int[] attrsGroupY = {16843093, 16843097, 16843173, 2130969244, 2130969439};
    public static final int[] attrsGroupZ = {2130968653, 2130968949, 2130969101, 2130969102, 2130969107, 2130969108, 2130969112,
            2130969113, 2130969114, 2130969126, 2130969127, 2130969128, 2130969136, 2130969295};
    /**
     * Holds one id, the same value that is the second entry of attrsGroupH.
     */
    public static final int[] attrsGroupAA = {2130969276};
    public static final int[] attrsGroupBB = {2130968672};
    public static final int[] attrsGroupCC = {2130968874, 2130968875, 2130968876, 2130968877, 2130968878, 2130968880, 2130968881,
            2130968882, 2130968883, 2130968884};
    public static final int[] attrsGroupDD = {16843039, 2130968612, 2130968629, 2130968650, 2130968653, 2130968654, 2130968949,
            2130969286};
    public static final int[] attrsGroupEE = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
            16843107, 16843108, 16843692, 16844165, 2130969032, 2130969041, 2130969544, 2130969599};
    public static final int[] attrsGroupFF = {2130969594};
    /**
     * The longest group here, mixing a few smaller ids at the front with long runs of consecutive
     * larger ids.
     */
    public static final int[] attrsGroupGG = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968686,
            2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695,
            2130968696, 2130968885, 2130968886, 2130968887, 2130968888, 2130968889, 2130968890, 2130968955, 2130968956,
            2130968957, 2130968958, 2130968959, 2130968960, 2130968964, 2130968965, 2130968966, 2130968967, 2130968968,
            2130968969, 2130968970, 2130968973, 2130969054, 2130969055, 2130969056, 2130969057, 2130969062, 2130969063,
            2130969064, 2130969065, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969383, 2130969384,
            2130969385, 2130969392, 2130969393, 2130969394, 2130969439, 2130969442, 2130969477, 2130969478, 2130969479,
            2130969480, 2130969481, 2130969504, 2130969505, 2130969506};
    /**
     * Starts with the same id as attrsGroupE and attrsGroupW, followed by two consecutive larger
     * ids.
     */
    public static final int[] attrsGroupHH = {16842804, 2130968961, 2130968962};
}
