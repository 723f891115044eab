/*
 * Exception that carries a tag-reported ErrorCodes value, available through getErrorCode. The
 * message reads "Error code: " followed by the code's text. A null code throws
 * NullPointerException in the constructor.
 */
package com.lanvolia.core.tagAgent.core;

import com.lanvolia.core.tagAgent.definitions.ErrorCodes;

public class AgentCommunicationException extends Exception {

    private static final String MESSAGE_FORMAT = "Error code: %s";

    private ErrorCodes errorCode;

    public AgentCommunicationException(ErrorCodes errorCode) {
        super(String.format(MESSAGE_FORMAT, errorCode.toString()));
        this.errorCode = errorCode;
    }

    public ErrorCodes getErrorCode() {
        return errorCode;
    }
}
