/*
 * Stand-in for a minified, deprecated compat context wrapper: it is AppCompat's ContextThemeWrapper.
 */
package t;

import androidx.appcompat.view.ContextThemeWrapper;

public class c_2 extends ContextThemeWrapper {
}
