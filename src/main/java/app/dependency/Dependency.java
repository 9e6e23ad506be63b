/*
 * Holds only a dependency's name and returns it from toString, so a Dependency's whole text form
 * is that name.
 */
package app.dependency;

/**
 * A named dependency providing a T. Its text form is its name, so a list of dependencies prints
 * as their names, e.g. "[a, b, a]".
 */
public class Dependency<T> {

    private final String name;

    public Dependency(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
