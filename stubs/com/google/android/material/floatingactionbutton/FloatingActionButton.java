/*
 * Stand-in for Material's FloatingActionButton, with the members its callers use: an ImageButton
 * that show(listener, fromUser) shows, telling the listener's onShown. No animation.
 */
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract static class OnVisibilityChangedListener {
        public void onHidden(FloatingActionButton fab) {
        }

        public void onShown(FloatingActionButton fab) {
        }
    }

    /** Shows the button and then tells the listener, if one is given. */
    public void show(OnVisibilityChangedListener listener, boolean fromUser) {
        setVisibility(VISIBLE);
        if (listener != null) {
            listener.onShown(this);
        }
    }
}
