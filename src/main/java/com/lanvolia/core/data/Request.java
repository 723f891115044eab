package com.lanvolia.core.data;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.annotations.Expose;

import java.lang.reflect.Method;

/**
 * Base for requests. Results are posted to the main thread and delivered by reflection to handler
 * methods found by name.
 */
public abstract class Request<TResponse extends Response> {

    // ** Constants
    private static final int DEFAULT_FAILURE_CODE = -1;
    private static final String DEFAULT_FAILURE_MESSAGE = "Unable to get any response!";

    /**
     * The success method must be public and take exactly the class returned by getResponseClass.
     */
    private static final String DEFAULT_CALLBACK_NAME = "onResponseSuccess";
    /**
     * The failure method must take this request's concrete class, int and String. Otherwise the
     * ResponseHandler fallback is used.
     */
    private static final String DEFAULT_FAILURE_CALLBACK_NAME = "onResponseFailure";

    // ** Vars
    private transient ResponseHandler context;
    /**
     * Set in send and read later on the main thread. Async requests get no callbacks at all.
     */
    @Expose(serialize = false)
    private transient boolean async;

    // ** Constructor
    public Request(ResponseHandler context) {
        this.context = context;
    }

    // ** Functions
    /**
     * Get the correct success callback method based on the current request
     *
     * @return method
     */
    private Method getSuccessCallback(ResponseHandler responseCallback) {
        Method callback = null;

        try {
            callback = responseCallback.getClass().getMethod(DEFAULT_CALLBACK_NAME, getResponseClass());
        }
        catch (NoSuchMethodException e) {
            Log.d("DATA", "No response success method found");
        }

        return callback;
    }

    /**
     * Get the correct failure callback method based on the current request
     *
     * @return method
     */
    private Method getFailureCallback(ResponseHandler responseCallback) {
        Method callback = null;

        try {
            // getClass() is the concrete type, so a method declared with the base Request
            // parameter does not match here.
            callback = responseCallback.getClass().getMethod(DEFAULT_FAILURE_CALLBACK_NAME, getClass(), int.class, String.class);
        }
        catch (NoSuchMethodException e) {
            Log.d("DATA", "No response failure method found");
        }

        return callback;
    }

    /**
     * Get the correct response callback object
     */
    protected ResponseHandler getContext() {
        return context;
    }

    /**
     * Deliver the response back to the object waiting for it
     */
    protected void deliverSuccessResponse(final TResponse response) {
        // If the handler vetoes, nothing is posted and onAfterReceivedResponse is not called
        // either.
        if (context.canDeliverSuccess(this, response))
        {
        	// The callback is looked up by name
        	final Method method = getSuccessCallback(context);

        	// Posting to the main looper runs callbacks on the UI thread, whichever thread
        	// delivered the response.
        	Handler handler = new Handler(Looper.getMainLooper());
        	// Set before posting so the callback can reach its originating request.
        	response.request = this;
            handler.post(new Runnable() {

                @Override
                public void run() {
                    try {

                        // Deliver only for synchronous requests
                        if (!async)
                        {
                            // With no success method the response is dropped, but the after hook
                            // still fires.
                            if (method != null)
                            {
                                method.invoke(context, response);
                            }

                            // Notify response only if it's not async
                            context.onAfterReceivedResponse(Request.this);
                        }
                    }
                    catch (Exception e) {
                        // Reflection errors, including exceptions thrown by the callback, turn
                        // into a failure with code -1.
                        Log.d("DATA", "Unable to deliver the response: " + e.getMessage());

                        // We got an error while delivering the response
                        deliverFailure();
                    }
                }
            });
        }
    }

    /**
     * Called when we have a failure while putting the request
     */
    protected void deliverFailure() {
        deliverFailure(DEFAULT_FAILURE_CODE, DEFAULT_FAILURE_MESSAGE);
    }

    /**
     * Called when we have a failure while putting the request
     */
    protected void deliverFailure(String message) {
        Log.d("DATA", "Failure: " + message);
        deliverFailure(DEFAULT_FAILURE_CODE, message);
    }

    /**
     * Called when we have a failure while putting the request
     */
    protected void deliverFailure(final int status, final String message) {
        // A veto here drops the failure silently, with no after hook.
        if (context.canDeliverFailure(Request.this, status, message)) {
        	// The callback is looked up by name
        	final Method method = getFailureCallback(context);

            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {

                @Override
                public void run() {
                    try {

                        // Deliver only for synchronous requests
                        if (!async)
                        {
                            if (method != null)
                            {
                                method.invoke(context, Request.this, status, message);
                            }
                            else
                            {
                                // Fallback when the handler has no failure method typed for this
                                // request class.
                                context.onResponseFailure(Request.this, status, message);
                            }

                            context.onAfterReceivedResponse(Request.this);
                        }

                    }
                    catch (Exception e) {
                        // Only logged, so a failing failure callback cannot trigger another
                        // delivery.
                        Log.d("DATA", "Unable to deliver the faiure: " + e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Send the current request synchronously
     */
    public void send() {
        send(false);
    }

    /**
     * Put the current request
     *
     * @param async Send the request asynchronously
     */
    public void send(boolean async)
    {
        // On a veto onSend never runs and the previous async value stays.
        if (context.canSendRequest(this, async))
        {
            if (!async)
            {
                // Only synchronous sends get this hook, matching the after hook, which also fires
                // only when not async.
                context.onBeforeSendingRequest(this);
            }

            // Inform the onSend method about this current state
            this.async = async;
            // async must be set before onSend, because delivery may start from within it.
            onSend();
        }
    }

    /**
     * The correct response typed class for this request
     *
     * @return class
     */
    abstract protected Class getResponseClass();

    /**
     * Called when request is sending
     */
    abstract protected void onSend();


}
