// Stand-in for ironSource's com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType (ad
// service, not served): the kind of an adapter's load failure. Nothing in the tree names a kind.
package com.ironsource.mediationsdk.adunit.adapter.utility;

/**
 * Has no constants in this stub; ironSource's enum has kinds such as ADAPTER_ERROR_TYPE_NO_FILL
 * and ADAPTER_ERROR_TYPE_INTERNAL.
 */
public enum AdapterErrorType {
}
