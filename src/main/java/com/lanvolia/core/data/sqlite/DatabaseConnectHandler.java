package com.lanvolia.core.data.sqlite;

import com.lanvolia.core.data.ResponseHandler;

/**
 * Context for SqliteRequest. It supplies the file for the lazy connect and posts responses back to
 * the UI thread.
 */
public interface DatabaseConnectHandler extends ResponseHandler {

    /**
     * Gets the database file from the android device file system
     * @return gets the database file to use for the request
     */
    String getDatabaseFile();

    /**
     * Provides a simular function to the runOnUiThread method of android.
     * @param runable that will be invoked on the UI trhead.
     */
    void runOnUiThread (Runnable runable);
}
