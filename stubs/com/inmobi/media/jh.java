// Stand-in for the InMobi SDK internal type com.inmobi.media.jh (ad service; an obfuscated name no served
// release has): only the field type of app.media.BillingResponseHandler.
package com.inmobi.media;

public interface jh {
}
