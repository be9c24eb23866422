// Stand-in for InMobi's com.inmobi.sdk.InMobiSdk (ad service, not served): only the consent key the
// splash screen puts in its (unused) GDPR consent object.
package com.inmobi.sdk;

/**
 * Only this key; none of the library's init or settings methods.
 */
public class InMobiSdk {

    public static final String IM_GDPR_CONSENT_AVAILABLE = "IM_GDPR_CONSENT_AVAILABLE";
}
