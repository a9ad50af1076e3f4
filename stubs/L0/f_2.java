// Stand-in for UMP's ConsentRequestParameters (the consent service is not served here): built from its builder.
package L0;

import A0.m_2;

public final class f_2 {
    public f_2(m_2 builder) {
    }
}
