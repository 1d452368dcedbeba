/*
 * Stand-in for a minified null-check helper: each member hands on to the matching check of
 * kotlin.jvm.internal.Intrinsics (kotlin-stdlib).
 */
package c1;

import kotlin.jvm.internal.Intrinsics;

public final class a_2 {
    public static void b(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void c(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void d(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void f(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
