package com.lanvolia.core.data.sqlite;

import android.util.Log;

import com.lanvolia.core.data.Request;

import io.requery.android.database.sqlite.SQLiteDatabase;

/**
 * All requests share one static connection, which is opened lazily on first use.
 */
public abstract class SqliteRequest<TResponse extends SqliteResponse> extends Request<TResponse> {

    /**
     * Stores the base database connection
     * Note:
     * This db is expected to remain open for the lifetime of the app.
     */
    private static SQLiteDatabase database;

    /**
     * Creatse a new instace of a request using the given context.
     * @param context
     */
    public SqliteRequest (DatabaseConnectHandler context) {
        super(context);
    }

    /**
     * Closes any existing connection first. OPEN_READWRITE does not create a missing file.
     */
    public static void connect (String file) {
        disconnect();
        database = SQLiteDatabase.openDatabase(file,null,SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Does nothing when not connected.
     */
    public static void disconnect () {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    /**
     * For sqlite requests, the request will always happen immedaitly. We provide this method
     * for clients to understand a request is happening.
     * @return The response from the request.
     */
    public TResponse executeImmediate () {
        // Runs on the caller's thread. Unlike onSend, exceptions propagate and nothing is
        // delivered.
        return execute();
    }

    /**
     * Used to execute the given sql request from the given database.
     * @return The expected response for the request or null if request failed.
     */
    protected abstract TResponse execute();

    /**
     * Gets the current instance of the database to use for the requests
     * @return
     */
    protected SQLiteDatabase getDatabase() {

        synchronized (SqliteRequest.class) {
            // Check if the database has connceted
            if (database == null) {
                // The context passed to the constructor must be a DatabaseConnectHandler, or this cast
                // throws.
                connect(((DatabaseConnectHandler) getContext()).getDatabaseFile());
            }

            return database;
        }
    }

    @Override
    protected void onSend() {

        // Create a thread to make the request for the sqlite database
        Thread thread = new Thread() {

            @Override
            public void run() {

                // Executed the request on a thread. This prevents blocking issues on the UI thread.
                final TResponse response = getExecutionResponse();

                // We must delliver the response to the UI thread later, so for the moment the thread
                // ends.
                ((DatabaseConnectHandler) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Now we deliver the response
                        if (response != null) {
                            // A null response, including one from a caught exception, is delivered
                            // as a failure.
                            deliverSuccessResponse(response);
                        }
                        else {
                            deliverFailure();
                        }
                    }
                });
            }
        };

        // Start the thread for this request. This just prevents us from blocking the UI.
        thread.start();
    }

    /**
     * Gets the response for the current request.
     * @return The request for the response or null if the request failed.
     */
    private TResponse getExecutionResponse() {

        TResponse response = null;

        // Attempt to get the response/
        try {
            // Any exception is only logged and becomes null, so callers see a failure rather than
            // the error.
            response = execute();
        }
        catch (Exception e) {
            Log.d("DATA", "Unable to execute sql query! " + e.getMessage());
        }

        return response;
    }
}
