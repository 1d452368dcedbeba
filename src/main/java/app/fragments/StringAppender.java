/*
 * Appends a resource string, looked up by id, to a StringBuilder, then appends a suffix.
 */
package app.fragments;

public final class StringAppender {
    public static void appendResourceString(MapBottomSheetFragment fragment, int stringResId, StringBuilder builder, String suffix) {
        builder.append(fragment.getResources().getString(stringResId));
        builder.append(suffix);
    }
}
