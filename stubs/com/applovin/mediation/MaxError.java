// Stand-in for AppLovin MAX's MaxError: a code and a message.
package com.applovin.mediation;

public class MaxError {
    private final int code;
    private final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
