/*
 * Keeps one non-cancelable progress dialog on screen while overlapping operations run, counting
 * them under the instance lock. Wait shows the dialog only when the count goes from zero to one,
 * and Continue dismisses it only when the count falls back to zero. Both post their dialog work to
 * the main looper, while Cancel dismisses at once.
 */
package com.lanvolia.lighthouse.UI.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.system.ApplicationInfo;

public class IndicatorManager {

    private ProgressDialog _dialog;
    private int _dialogCount = 0;
    private Handler _uiHandler = new Handler(Looper.getMainLooper());

    public synchronized void Wait() {
        Wait(ApplicationInfo.CurrentActivity);
    }

    public synchronized void Wait(Activity activity) {
        _dialogCount++;

        // Nested calls only raise the count, so two Wait calls followed by one Continue leave the
        // dialog showing.
        if(_dialogCount == 1) {
            if (_dialog == null) {
                _dialog = new ProgressDialog(activity);
            }

            _uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    _dialog.setCancelable(false);
                    _dialog.show();
                    _dialog.setContentView(R.layout.progress_bar_background);
                }
            });
        }
    }

    public synchronized void Continue() {
        // This guard stops an extra Continue from pushing the count below zero.
        if(_dialogCount != 0) {
            _dialogCount--;

            if(_dialogCount == 0) {
                _uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        _dialog.dismiss();
                    }
                });
            }
        }
    }

    public synchronized void Cancel()
    {
        if(_dialog != null){
            // Pending show or dismiss posts on this handler are dropped first, so a queued show
            // cannot reopen the dialog after this dismiss.
            _uiHandler.removeCallbacksAndMessages(null);
            _dialog.dismiss();
            _dialogCount = 0;
        }
    }
}
