/*
 * Stand-in for Material's FloatingActionButton, written from the short member names its callers use
 * (a minified build): an ImageButton that o(listener, fromUser) shows, telling the listener's b.
 * No animation.
 */
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** a: the button was hidden; b: the button was shown. */
    public abstract static class OnVisibilityChangedListener {
        public void a(FloatingActionButton fab) {
        }

        public void b(FloatingActionButton fab) {
        }
    }

    /** Shows the button and then tells the listener, if one is given. */
    public void o(OnVisibilityChangedListener listener, boolean fromUser) {
        setVisibility(VISIBLE);
        if (listener != null) {
            listener.b(this);
        }
    }
}
