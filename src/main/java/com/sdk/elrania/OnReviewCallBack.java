/*
 * Callback pair through which ElraniaGameSdk.showReview reports request and completion results.
 */
package com.sdk.elrania;

public interface OnReviewCallBack {
    void OnReviewRequestResult(boolean ret);
    void OnReviewComplete(boolean ret);
}
