/*
 * Checks that SuppressedReflection.addSuppressedMethod is Throwable.addSuppressed, and that
 * calling it reflectively records the second exception as suppressed on the first.
 */
package app.callers;

import static org.junit.Assert.*;

import org.junit.Test;
import util.suppressed.SuppressedReflection;

public class SuppressedReflectionTest {

    @Test
    public void findsAddSuppressedOfThrowable() throws Exception {
        assertEquals(Throwable.class.getMethod("addSuppressed", Throwable.class), SuppressedReflection.addSuppressedMethod);
        Exception main = new Exception("main");
        Exception other = new Exception("other");
        SuppressedReflection.addSuppressedMethod.invoke(main, other);
        assertArrayEquals(new Throwable[]{other}, main.getSuppressed());
    }
}
