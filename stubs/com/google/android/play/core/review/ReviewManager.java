// Stand-in for Play Core's in-app review (needs the Play Store; not served here).
// The request succeeds and the flow completes, unless a test's own call sets requestErrorCode.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.RuntimeExecutionException;
import com.google.android.play.core.tasks.Task;

public class ReviewManager {
    /** 0 lets the request succeed; any other value makes it fail with that error code. */
    public static int requestErrorCode = 0;

    public Task<ReviewInfo> requestReviewFlow() {
        if (requestErrorCode != 0) {
            return new Task<>(null, new RuntimeExecutionException(requestErrorCode));
        }
        return new Task<>(new ReviewInfo(), null);
    }

    /**
     * The activity and info are ignored and nothing is shown; the task succeeds at once, while
     * Play Core launches the in-app review flow over the activity.
     */
    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return new Task<>(null, null);
    }
}
