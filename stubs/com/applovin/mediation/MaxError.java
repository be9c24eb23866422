// Stand-in for AppLovin MAX's com.applovin.mediation.MaxError (ad service, not served): the error the
// stand-in SDK reports for every load, with the no-fill code.
package com.applovin.mediation;

public class MaxError {

    /** No ad to show for the request. */
    public static final int NO_FILL = 204;

    private final int code;
    private final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
