// Stand-in for SafeDK's com.safedk.android.internal.DexBridge (an ad-review hook the ad plugin injects;
// never a served artifact): the application start hook, a no-op here.
package com.safedk.android.internal;

import android.content.Context;

public class DexBridge {

    public static void appClassOnCreateBefore(Context context) {
    }
}
