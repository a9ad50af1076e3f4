package util.suppressed;

import java.lang.reflect.Method;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

/**
 * Looks up the suppressed-exception methods of [Throwable] using reflection.
 */
public abstract class SuppressedReflection {
    /**
     * Throwable.addSuppressed(Throwable), or null when it is not found.
     */
    public static final Method addSuppressedMethod;

    static {
      Method[] methods = Throwable.class.getMethods();
      Intrinsics.checkNotNull(methods);
      // getMethods lists only public methods. The filter requires exactly one parameter of type
      // Throwable, so no other overload named addSuppressed can match.
      addSuppressedMethod = Arrays.stream(methods).filter(it -> it.getName().equals("addSuppressed") && it.getParameterTypes().length == 1 && it.getParameterTypes()[0].equals(Throwable.class)).findFirst().orElse(null);
      // Throwable.getSuppressed is looked up as well, but the result is not kept.
      Arrays.stream(methods).filter(it-> it.getName().equals("getSuppressed")).findFirst();
    }
}
