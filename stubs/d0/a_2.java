/*
 * Stand-in for the minified base of a navigation bar's menu view: a view group whose subclasses
 * name the layout of one item and its default margin.
 */
package d0;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class a_2 extends FrameLayout {
    public a_2(Context context) {
        super(context);
    }

    public abstract int getItemDefaultMarginResId();

    public abstract int getItemLayoutResId();
}
