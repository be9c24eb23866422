// Stand-in for the ironSource SDK internal type com.ironsource.pe (ad service; an obfuscated name no
// served release has): the exception com.ironsource.ErrorCheck throws with an IronSourceError.
package com.ironsource;

import com.ironsource.mediationsdk.logger.IronSourceError;

public class pe extends RuntimeException {

    public pe(IronSourceError error) {
    }
}
