package app.legacy;

/**
 * Adds no members; all behaviour comes from the superclass it extends.
 */
@Deprecated
public class DeprecatedCompatActivity extends u.a_2 {
}
