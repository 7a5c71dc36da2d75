/*
 * A type with an optional qualifier annotation, compared by both; of(type) is the unqualified form.
 */
package unnamed;

import java.util.Objects;

public final class QualifiedType {
    public final Class qualifier;
    public final Class type;

    public QualifiedType(Class qualifier, Class type) {
        this.qualifier = qualifier;
        this.type = type;
    }

    public static QualifiedType of(Class type) {
        return new QualifiedType(null, type);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof QualifiedType && qualifier == ((QualifiedType) other).qualifier && type.equals(((QualifiedType) other).type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(qualifier, type);
    }
}
