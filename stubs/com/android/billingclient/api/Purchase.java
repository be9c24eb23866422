// Stand-in for Play Billing's Purchase (the billing service is not served): only the type the
// purchase listeners name; nothing is bought in this build, so none is ever made.
package com.android.billingclient.api;

/**
 * No accessors; the library's Purchase carries token, products and state.
 */
public class Purchase {
}
