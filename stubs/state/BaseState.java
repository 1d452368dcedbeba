/*
 * Stand-in for a minified base class of a view's kept state; it holds the kind number its
 * subclass passes.
 */
package state;

public class BaseState {
    public final int kind;

    protected BaseState(int kind) {
        this.kind = kind;
    }
}
