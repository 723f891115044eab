package com.lanvolia.core.data;

/**
 * Same signature as the fallback failure method in ResponseHandler.
 */
public interface ResponseFailureCallback
{
    /**
     * It will happen only if something goes wrong
     */
    void onResponseFailure(Request request, int errorCode, String errorMessage);
}
