// Stand-in for UMP's ConsentRequestParameters.Builder (the consent service is not served here): holds the debug settings s.
package A0;

public final class m_2 {
    public Object s;

    public m_2(int kind) {
    }
}
