/*
 * Unchecked base for dependency errors, so callers need not declare or catch it.
 */
package app.dependency;

/**
 * Base of the dependency errors, such as DependencyCycleException.
 */
public class DependencyException extends RuntimeException {

    public DependencyException(String message) {
        super(message);
    }
}
