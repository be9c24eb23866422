// Stand-in for Play Billing's BillingResult (the billing service is not served): only the type the
// purchase listeners name; nothing in this build queries billing, so none is ever made.
package com.android.billingclient.api;

/**
 * Has none of the library's response code or debug message.
 */
public final class BillingResult {
}
