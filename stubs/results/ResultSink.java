// Stand-in for a Mobile Ads internal result callback: receives a numbered result.
package results;

import java.io.Serializable;

public interface ResultSink {
    void deliver(int index, Serializable value);
}
