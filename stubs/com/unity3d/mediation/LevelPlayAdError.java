// Stand-in for LevelPlay's com.unity3d.mediation.LevelPlayAdError (ad service, not served): the error the
// stand-in SDK reports for every load, with the no-fill code.
package com.unity3d.mediation;

public class LevelPlayAdError {

    /** No ad to show for the request. */
    public static final int NO_FILL = 204;

    private final int errorCode;
    private final String errorMessage;

    public LevelPlayAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
