package app.fragments;

public final class StringAppender {
    /**
     * Appends the resource text then the suffix, e.g. "Distance" + ": " gives "Distance: ".
     */
    public static void appendResourceString(MapBottomSheetFragment mapBottomSheetFragment, int i, StringBuilder sb, String str) {
        sb.append(mapBottomSheetFragment.getResources().getString(i));
        sb.append(str);
    }
}
