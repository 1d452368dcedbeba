package app.legacy;

/**
 * Adds no members of its own and is kept only as deprecated.
 */
@Deprecated
public class DeprecatedCompatWrapper extends t.c_2 {
}
