/*
 * Adapts a NormalPlayActivity to a Kotlin one-argument function. Invoking it rejects a null
 * argument, then passes the activity, with null in place of that argument, to
 * NormalPlayActivity.handleCallback and returns that result.
 */
package app.adapter.match;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import reels.movie.video.screen.play.normal.NormalPlayActivity;

public final class PlayActivityCallback implements Function1 {
    public final NormalPlayActivity activity;

    public PlayActivityCallback(NormalPlayActivity normalPlayActivity) {
        this.activity = normalPlayActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNull(obj);
        return NormalPlayActivity.handleCallback(this.activity, null);
    }
}
