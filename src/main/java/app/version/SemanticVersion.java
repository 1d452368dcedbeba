/*
 * An immutable major.minor.patch version whose parts must each lie from 0 to 255. The three parts
 * are packed one byte each into a single int, which alone drives ordering, equality and hashing.
 */
package app.version;

import kotlin.jvm.internal.Intrinsics;

public final class SemanticVersion implements Comparable {
    public final int major;
    public final int minor;
    public final int patch;
    public final int packedValue;

    /**
     * Packs to (1 << 16) + (6 << 8) + 10 = 65536 + 1536 + 10 = 67082.
     */
    public static final SemanticVersion CURRENT = new SemanticVersion(1, 6, 10);

    public SemanticVersion(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;

        // The fields are assigned before this check, but the exception aborts construction, so no
        // out-of-range instance is returned.
        if (!(major >= 0 && major < 256 && minor >= 0 && minor < 256 && patch >= 0 && patch < 256)) {
            throw new IllegalArgumentException("Version components are out of range: " + major + "." + minor + "." + patch);
        }

        // One byte per component, so packed values order like the versions.
        this.packedValue = (major << 16) + (minor << 8) + patch;
    }

    @Override
    public int compareTo(Object other) {
        // A non-SemanticVersion argument throws ClassCastException before the null check is
        // reached.
        SemanticVersion otherVersion = (SemanticVersion) other;
        Intrinsics.checkNotNullParameter(otherVersion, "other");
        // Packed values lie from 0 to 16777215, so the subtraction cannot overflow. For example,
        // 1.6.10 minus 1.7.0 is 67082 − 67328 = −246, so 1.6.10 sorts first.
        return packedValue - otherVersion.packedValue;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        SemanticVersion otherVersion = other instanceof SemanticVersion ? (SemanticVersion) other : null;
        if (otherVersion == null) {
            return false;
        }
        return this.packedValue == otherVersion.packedValue;
    }

    @Override
    public int hashCode() {
        // This agrees with equals, since both use only packedValue.
        return packedValue;
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + patch;
    }
}
