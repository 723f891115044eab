package com.lanvolia.core.data;

/**
 * Same before/after hooks that ResponseHandler declares.
 */
public interface ResponseStateChangedCallback
{
    /**
     * Before sending any request to the server
     */
    void onBeforeSendingRequest(Request request);

    /**
     * After receiving server's response
     */
    void onAfterReceivedResponse(Request request);
}
