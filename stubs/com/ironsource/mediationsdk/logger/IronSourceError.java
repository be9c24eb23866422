// Stand-in for ironSource's com.ironsource.mediationsdk.logger.IronSourceError (ad service, not served):
// the error the smash dispatchers pass through and com.ironsource.ErrorCheck throws inside pe. Nothing in
// the tree makes or reads one.
package com.ironsource.mediationsdk.logger;

/**
 * Empty in this stub; ironSource's IronSourceError is built from an error code and a message and
 * gives them back through getErrorCode and getErrorMessage.
 */
public class IronSourceError {
}
