// Stand-in for UMP's consent-information provider (the consent service is not served here): a() gives the one consent information.
package U1;

public final class I_2 {
    private final N_2 information;

    I_2(N_2 information) {
        this.information = information;
    }

    public Object a() {
        return information;
    }
}
