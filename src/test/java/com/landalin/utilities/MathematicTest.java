/*
 * Checks that Mathematic's hit tests count edge points as inside. The point (3, 4) lies exactly 5
 * from the origin, and nudging any coordinate just past an edge turns the answer false.
 */
package com.landalin.utilities;

import static org.junit.Assert.*;

import org.junit.Test;

public class MathematicTest {
    private final Mathematic m = new Mathematic();

    @Test
    public void edgesCountAsInside() {
        assertTrue(m.inRect(0, 0, 10, 10, 10, 0));
        assertFalse(m.inRect(0, 0, 10, 10, 10.1f, 5));
        assertTrue(m.inCircle(5, 0, 0, 3, 4));
        assertFalse(m.inCircle(5, 0, 0, 3, 4.1f));
        assertTrue(m.onCircle(5, 10, 0, 0, 0, 5));
        assertFalse(m.onCircle(5, 10, 0, 0, 0, 4.9f));
        assertFalse(m.onCircle(5, 10, 0, 0, 10.1f, 0));
    }
}
