/*
 * Runs a BackgroundTask's run on an AsyncTask worker thread, then hands the result, with the
 * original parameter, to onResult on the main thread.
 */
package com.lanvolia.core.util;

import android.os.AsyncTask;

public final class ThreadUtil {

    private ThreadUtil() {
    }

    public static <TParameter, TResult> void runInBackground(
            final BackgroundTask<TParameter, TResult> backgroundTask,
            final TParameter parameter) {
        final AsyncTask<TParameter, Integer, TResult> task =
                new AsyncTask<TParameter, Integer, TResult>() {
                    @Override
                    protected TResult doInBackground(final TParameter... params) {
                        return backgroundTask.run(params[0]);
                    }

                    @Override
                    protected void onPostExecute(final TResult result) {
                        backgroundTask.onResult(parameter, result);
                    }
                };

        // A fresh AsyncTask is built per call, because an AsyncTask instance can execute only
        // once.
        task.execute(parameter);
    }

    public interface BackgroundTask<TParameter, TResult> {
        TResult run(TParameter parameter);

        void onResult(TParameter parameter, TResult result);
    }
}
