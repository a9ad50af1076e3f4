// Stand-in for Firebase components' ComponentContainer (not served here): hands out what is bound under a key.
package components;

import componentapi.QualifiedKey;

public interface TaskContext {
    Object get(QualifiedKey key);
}
