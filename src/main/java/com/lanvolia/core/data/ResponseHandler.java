/*
 * Callbacks a Request consults and notifies. The can methods gate sending and delivery, and
 * onResponseFailure is the fallback when no typed failure method exists.
 */
package com.lanvolia.core.data;

public interface ResponseHandler
{
    boolean canSendRequest(Request request, boolean async);
    boolean canDeliverSuccess(Request request, Response response);
    boolean canDeliverFailure(Request request, int status, String message);
    void onBeforeSendingRequest(Request request);
    void onAfterReceivedResponse(Request request);
    void onResponseFailure(Request request, int errorCode, String errorMessage);
}
