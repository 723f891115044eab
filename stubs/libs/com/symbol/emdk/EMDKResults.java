package com.symbol.emdk;

/**
 * Stand-in for Zebra EMDK's EMDKResults: the outcome of opening EMDK.
 */
public class EMDKResults {
    public enum STATUS_CODE {
        SUCCESS,
        FAILURE
    }

    public STATUS_CODE statusCode;

    EMDKResults(STATUS_CODE statusCode) {
        this.statusCode = statusCode;
    }
}
