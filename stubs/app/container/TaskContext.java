// Stand-in for Firebase components' ComponentContainer (not served here): hands out what is bound to a type.
package app.container;

public interface TaskContext {
    Object get(Class type);
}
