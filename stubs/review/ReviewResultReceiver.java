// Stand-in for Play Core's review-flow result receiver: completes the launch task when the flow reports back.
package review;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import taskcompletion.ResultSource;

public final class ReviewResultReceiver extends ResultReceiver {
    private final ResultSource<Void> source;

    public ReviewResultReceiver(Handler handler, ResultSource<Void> source) {
        super(handler);
        this.source = source;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        source.setResult(null);
    }
}
