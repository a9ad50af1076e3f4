// Stand-in for a Play services remote service interface (not served here); its proxy only transacts parcels.
package Q1;

public interface d_2 {
}
