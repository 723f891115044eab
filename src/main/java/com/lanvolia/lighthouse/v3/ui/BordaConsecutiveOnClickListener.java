/*
 * Click listener that forwards to a wrapped listener only after a run of quick clicks. Each click
 * in the run must come less than maximumClickInterval milliseconds after the previous one, with
 * 1000 as the default.
 */
package com.lanvolia.lighthouse.v3.ui;

import android.view.View;

import java.util.Date;

public class BordaConsecutiveOnClickListener implements View.OnClickListener {

    private static final long DEFAULT_MAXIMUM_CLICK_INTERVAL = 1000L;

    private View.OnClickListener clickListener;
    private int requiredClickCount;
    private long maximumClickInterval;

    private int clickCount;
    private long lastClickTime;

    public BordaConsecutiveOnClickListener(int requiredClickCount, View.OnClickListener clickListener) {
        this(requiredClickCount, DEFAULT_MAXIMUM_CLICK_INTERVAL, clickListener);
    }

    public BordaConsecutiveOnClickListener(int requiredClickCount, long maximumClickInterval, View.OnClickListener clickListener) {
        this.requiredClickCount = requiredClickCount;
        this.maximumClickInterval = maximumClickInterval;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // With a required count of 3 and an interval of 1000, clicks at 0, 400 and 900 ms raise
        // the count to 1, 2 and 3. The third click fires the wrapped listener and resets the count
        // to 0, and a gap of 1000 ms or more starts again at 1.
        long currentTime = new Date().getTime();
        if (currentTime - lastClickTime < maximumClickInterval) {
            clickCount++;
            if (clickCount == requiredClickCount) {
                clickListener.onClick(v);
                clickCount = 0;
            }
        } else {
            // A slow click starts a new run and counts as its first click.
            clickCount = 1;
        }
        // The time is updated on every click, so the gap is measured between neighbouring clicks,
        // not from the start of the run.
        lastClickTime = currentTime;
    }

}
