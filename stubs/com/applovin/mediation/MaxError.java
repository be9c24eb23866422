// Stand-in for AppLovin MAX's com.applovin.mediation.MaxError (ad service, not served): the error the
// stand-in SDK reports for every load, a no-fill.
package com.applovin.mediation;

/**
 * Only a message; the library's MaxError also gives getCode.
 */
public class MaxError {

    private final String message;

    public MaxError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
