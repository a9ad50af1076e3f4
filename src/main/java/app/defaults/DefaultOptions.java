/*
 * Provides one shared options object whose equality and hash code hold no per-instance state, so
 * all instances act as a single value.
 */
package app.defaults;

import options.OptionsContract;

import java.util.Objects;

import java.util.Arrays;

/** Default implementation of [OptionsContract]. */
public final class DefaultOptions implements OptionsContract {


   /** Shared instance. */
   public static final DefaultOptions INSTANCE = new DefaultOptions();


   @Override
   public boolean equals(Object obj) {
      if (obj == this) return true;
      if (!(obj instanceof DefaultOptions)) return false;
      // Each term compares null with null and is true, so any DefaultOptions equals any other.
      return Objects.equals(null, null) && Objects.equals(null, null) && Objects.equals(null, null) && Objects.equals(null, null) && Objects.equals(null, null);
   }

   @Override
   public int hashCode() {
      // The nine slots hold only fixed false and null values, so every instance yields the same
      // hash.
      Object[] values = new Object[9];
      Boolean disabled = Boolean.FALSE;
      values[0] = disabled;
      values[1] = disabled;
      values[2] = null;
      values[3] = disabled;
      values[4] = disabled;
      values[5] = null;
      values[6] = null;
      values[7] = null;
      values[8] = null;
      return Arrays.hashCode(values);
   }

}
