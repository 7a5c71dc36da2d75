/*
 * Pairs a nullability qualifier with a flag that marks it as warning-only, as an immutable value
 * with equality, hashing and a string form. The one-argument constructor sets the flag to false.
 */
package unnamed;

import java.util.Objects;

public final class QualifierWithMigrationStatus {
    public final NullabilityQualifier qualifier;
    public final boolean isForWarningOnly;

    public QualifierWithMigrationStatus(NullabilityQualifier qualifier) {
        this.qualifier = qualifier;
        this.isForWarningOnly = false;
    }

    public QualifierWithMigrationStatus(NullabilityQualifier qualifier, boolean isForWarningOnly) {
        this.qualifier = qualifier;
        this.isForWarningOnly = isForWarningOnly;
    }

    /**
     * Mask bit 1 keeps the qualifier of status and bit 2 keeps its flag. For example, mask 2
     * combines the new qualifier with the old flag.
     */
    public static QualifierWithMigrationStatus copy(QualifierWithMigrationStatus status, NullabilityQualifier qualifier, boolean isForWarningOnly, int mask) {
        if ((mask & 1) != 0) {
            qualifier = status.qualifier;
        }
        if ((mask & 2) != 0) {
            isForWarningOnly = status.isForWarningOnly;
        }
        // The null checks run after the mask is applied, so a null qualifier argument is accepted
        // when bit 1 supplies the stored one. A null status always throws NullPointerException.
        Objects.requireNonNull(status);
        Objects.requireNonNull(qualifier);
        return new QualifierWithMigrationStatus(qualifier, isForWarningOnly);
    }

    @Override
    public final boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof QualifierWithMigrationStatus)) {
            return false;
        }
        // Qualifiers are compared by reference, not with equals.
        if (this.qualifier != ((QualifierWithMigrationStatus)that).qualifier) {
            return false;
        }
        return this.isForWarningOnly == ((QualifierWithMigrationStatus)that).isForWarningOnly;
    }

    @Override
    public final int hashCode() {
        // The hash is the qualifier hash times 31 plus Boolean.hashCode of the flag, which is 1231
        // for true and 1237 for false.
        return Boolean.hashCode(this.isForWarningOnly) + this.qualifier.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "NullabilityQualifierWithMigrationStatus(qualifier=" + this.qualifier + ", isForWarningOnly=" + this.isForWarningOnly + ")";
    }
}
