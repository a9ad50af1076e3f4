// Stand-in for Play services' AppSetIdClient interface (not served here).
package appsetid;

import tasks.PendingTask;

public interface AppSetIdProvider {
    PendingTask getAppSetId();
}
