// Stand-in for Play Core's in-app review (needs the Play Store; not served here).
package com.google.android.play.core.tasks;

public interface OnCompleteListener<ResultT> {
    void onComplete(Task<ResultT> task);
}
