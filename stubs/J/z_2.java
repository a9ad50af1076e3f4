// Stand-in for the library base class that the two ViewHost classes extend (no member of it is used).
package J;

public abstract class z_2 {
}
