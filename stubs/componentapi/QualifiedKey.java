// Stand-in for Firebase components' Qualified (not served here): a type bound under a qualifier annotation.
package componentapi;

public final class QualifiedKey {
    public final Class qualifier;
    public final Class type;

    public QualifiedKey(Class qualifier, Class type) {
        this.qualifier = qualifier;
        this.type = type;
    }
}
