/*
 * Animator listener tied to a bottom app bar; the constructor stores the bar without checking it,
 * and the start callback ends in a NullPointerException either way.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

import java.util.Objects;

public class BottomAppBarStartListener extends AnimatorListenerAdapter {
    public final BottomAppBar bar;

    public BottomAppBarStartListener(BottomAppBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // A null bar fails here, before the explicit throw is reached.
        Objects.requireNonNull(bar);
        // Starting this animation is unsupported and always throws.
        throw null;
    }
}
