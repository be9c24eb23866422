// Stand-in for LevelPlay's com.unity3d.mediation.LevelPlayInitError (ad service, not served). The
// stand-in initialisation always completes, so none is ever made.
package com.unity3d.mediation;

public class LevelPlayInitError {

    private final int errorCode;
    private final String errorMessage;

    public LevelPlayInitError(int errorCode, String errorMessage) {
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
