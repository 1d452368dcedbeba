/*
 * An empty, deprecated subclass of the appcompat ContextThemeWrapper that adds nothing.
 */
package app.legacy;

import androidx.appcompat.view.ContextThemeWrapper;

@Deprecated
public class DeprecatedCompatWrapper extends ContextThemeWrapper {
}
