// Stand-in for Google Mobile Ads' RewardedAdLoadCallback (ads are not served here): a failed load (a) or the loaded ad (b).
package r1;

import f1.j_2;

public abstract class b_2 {
    public abstract void a(j_2 error);

    public abstract void b(Object rewardedAd);
}
