// Stand-in for Play Core's in-app review (needs the Play Store; not served here).
package com.google.android.play.core.review;

public final class ReviewInfo {
}
