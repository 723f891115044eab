/*
 * Checks that each tile of a dashboard module opens a screen whose WebView loads a dashlet-embed
 * URL, built from the lighthouse.dashboard.host system property and a per-dashboard token.
 */
package com.lanvolia.lighthouse.v2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.lanvolia.lighthouse.JobTestBase;
import com.lanvolia.lighthouse.ModuleMenuActivity;
import com.lanvolia.lighthouse.R;

import org.junit.Test;

/** The dashboards of firm 3 (data.json: elif), their pages pointed at this machine by lighthouse.dashboard.host. */
public class DashboardTest extends JobTestBase {

    @Test
    public void eachDashboardLoadsItsPageInTheWebView() {
        // Set before any dashboard opens, so the host in the built URL is the test server's
        // address.
        System.setProperty("lighthouse.dashboard.host", serverAddress());
        ModuleMenuActivity grid = module(signIn("elif", "Dash#2024"), 4);
        tap(grid, R.id.grdView_module_menu, 0);
        assertEquals("http://" + serverAddress() + "/#/dashlet-embed/TEMPERATURE_DASHLET_TOKEN?hide_filters=false",
                page(next(grid, DashboardTemperatureActivity.class)));
        tap(grid, R.id.grdView_module_menu, 1);
        assertEquals("http://" + serverAddress() + "/#/dashlet-embed/HUMIDITY_DASHLET_TOKEN?hide_filters=false",
                page(next(grid, DashboardHumidityActivity.class)));
    }

    private static String page(Activity dashboard) {
        // getLastLoadedUrl reports the URL passed to the WebView's latest loadUrl, so the check
        // covers what was requested, not what rendered.
        return shadowOf((WebView) dashboard.findViewById(R.id.activity_v2_base_web_view)).getLastLoadedUrl();
    }
}
