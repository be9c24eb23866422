// Stand-in for the InMobi SDK internal type com.inmobi.media.A9 (ad service; an obfuscated name no served
// release has): the background coroutine scope c that com.inmobi.media.I1 refreshes its value on.
package com.inmobi.media;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class A9 {

    public static final CoroutineScope c = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());

    private A9() {
    }
}
