package com.lanvolia.lighthouse.v2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.webkit.WebView;
import android.widget.AbsListView;

import com.lanvolia.lighthouse.JobTestBase;
import com.lanvolia.lighthouse.MainMenuActivity;
import com.lanvolia.lighthouse.ModuleMenuActivity;
import com.lanvolia.lighthouse.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The dashboards of firm 3 (data.json: elif), their pages pointed at this machine by lighthouse.dashboard.host. */
public class DashboardTest extends JobTestBase {

    @Test
    public void eachDashboardLoadsItsPageInTheWebView() {
        System.setProperty("lighthouse.dashboard.host", serverAddress());
        MainMenuActivity menu = signIn("elif", "Dash#2024");
        settle();
        tap(menu, R.id.listview_main_menu, 4);
        ModuleMenuActivity grid = next(menu, ModuleMenuActivity.class);
        settle();
        tap(grid, R.id.grdView_module_menu, 0);
        assertEquals("http://" + serverAddress() + "/#/dashlet-embed/TEMPERATURE_DASHLET_TOKEN?hide_filters=false",
                page(next(grid, DashboardTemperatureActivity.class)));
        tap(grid, R.id.grdView_module_menu, 1);
        assertEquals("http://" + serverAddress() + "/#/dashlet-embed/HUMIDITY_DASHLET_TOKEN?hide_filters=false",
                page(next(grid, DashboardHumidityActivity.class)));
    }

    private static String page(Activity dashboard) {
        return shadowOf((WebView) dashboard.findViewById(R.id.activity_v2_base_web_view)).getLastLoadedUrl();
    }

    private void settle() {
        idle(100);
        waitUntil("the server's reply", () -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
    }

    private void tap(Activity activity, int listId, int position) {
        AbsListView list = activity.findViewById(listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle(10);
    }
}
