// Stand-in for SafeDK's com.safedk.android.utils.Logger (an ad-review hook the ad plugin injects; never
// a served artifact): its trace lines are dropped.
package com.safedk.android.utils;

public class Logger {

    public static void d(String message) {
    }
}
