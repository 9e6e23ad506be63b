/*
 * Checks that DependencyCycleException's message lists the given chain in order, with the repeated
 * first element closing the cycle, in List.toString form.
 */
package com.cytatra.restaurant;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import app.dependency.Dependency;
import app.dependency.DependencyCycleException;
import app.dependency.DependencyException;

public class DependencyCycleExceptionTest {

    @Test
    public void messageListsTheCycleInOrder() {
        DependencyException e = new DependencyCycleException(
                Arrays.asList(new Dependency<>("a"), new Dependency<>("b"), new Dependency<>("a")));
        assertEquals("Dependency cycle detected: [a, b, a]", e.getMessage());
    }
}
