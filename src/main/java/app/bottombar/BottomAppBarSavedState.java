/*
 * Holds a bottom app bar's cradle edges and fab translation and scale as public floats, built with
 * zero passed to BaseState.
 */
package app.bottombar;

import state.BaseState;

public class BottomAppBarSavedState extends BaseState implements Cloneable{
    public float cradleLeft;
    public float cradleTop;
    public float cradleRight;
    public float cradleBottom;
    public float fabTranslation;
    public float fabScale;

    protected BottomAppBarSavedState() {
        super(0);
    }
}
