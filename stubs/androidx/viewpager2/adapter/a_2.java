/*
 * Stand-in for a minified string helper: a(text, number) joins the two, as in the "_id=" where
 * clause that SaveNoteClickListener builds.
 */
package androidx.viewpager2.adapter;

public final class a_2 {
    public static String a(String text, long number) {
        return text + number;
    }
}
