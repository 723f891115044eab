/*
 * Checked exception carrying a numeric code; getMessage combines both, e.g. "Code: 404 Body: not
 * found".
 */
package com.lanvolia.core.data;

public final class ResponseErrorException extends Exception {

    // ** Vars
    private int errorCode;

    // ** Constructors
    public ResponseErrorException(int errorCode, String detailMessage)
    {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    @Override
    public String getMessage() {
        return String.format("Code: %d Body: %s", errorCode, super.getMessage());
    }
}
