// Stand-in for Play services' Api.AbstractClientBuilder (not served here); nothing builds a client here.
package clientbuilder;

public final class ClientFactory {
    public final int kind;

    public ClientFactory(int kind) {
        this.kind = kind;
    }
}
