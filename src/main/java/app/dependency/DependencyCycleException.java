/*
 * An exception reporting a dependency cycle, with the cycle's members listed in its message.
 */
package app.dependency;

import java.util.Arrays;
import java.util.List;

public class DependencyCycleException extends DependencyException {

    public DependencyCycleException(List<Dependency<?>> cycle) {
        super("Dependency cycle detected: " + Arrays.toString(cycle.toArray()));
    }
}
