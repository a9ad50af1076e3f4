// Stand-in for Play Core's review-flow callback binder (not served here): the review service asks it to complete a
// review request with the flow's info.
package review;

import app.remote.RemoteStub;

import com.google.android.play.core.review.ReviewService;

import reviewservice.ServiceLogger;

import taskcompletion.ResultSource;

public final class ReviewFlowCallback extends RemoteStub {
    public final ReviewService reviewService;
    public final ResultSource taskSource;
    public final ServiceLogger logger = ReviewService.logger;

    public ReviewFlowCallback(ReviewService reviewService, ResultSource taskSource) {
        super(3);
        attachInterface(this, "com.google.android.play.core.inappreview.protocol.IInAppReviewServiceCallback");
        this.reviewService = reviewService;
        this.taskSource = taskSource;
    }
}
