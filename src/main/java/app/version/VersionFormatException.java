/*
 * An unchecked exception that only passes its message to RuntimeException.
 */
package app.version;

public final class VersionFormatException extends RuntimeException {
    public VersionFormatException(String msg) {
        super(msg);
    }
}
