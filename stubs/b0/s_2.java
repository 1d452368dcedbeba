/*
 * Stand-in for a minified view helper: the window-insets listener type b_2, the relative padding
 * c_2 (start, top, end, bottom) it is handed, and b(view), whether the view lays out right to left.
 */
package b0;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class s_2 {
    public interface b_2 {
        WindowInsetsCompat a(View view, WindowInsetsCompat insets, c_2 padding);
    }

    public static final class c_2 {
        public int a;
        public int b;
        public int c;
        public int d;

        public c_2(int start, int top, int end, int bottom) {
            a = start;
            b = top;
            c = end;
            d = bottom;
        }
    }

    public static boolean b(View view) {
        return ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }
}
