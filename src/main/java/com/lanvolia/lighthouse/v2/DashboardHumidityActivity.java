/*
 * Shows the humidity dashboard through the web-page base activity. It supplies that base with its
 * layout, title, main layout view and the fixed page address to load.
 */
package com.lanvolia.lighthouse.v2;

import com.lanvolia.lighthouse.R;

public class DashboardHumidityActivity extends BaseV2ActivityWeb {
    private static final String URL = "http://203.0.113.10/#/dashlet-embed/HUMIDITY_DASHLET_TOKEN?hide_filters=false";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_v2_dashboard_humidity;
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.humidity;
    }

    @Override
    protected int getMainLayoutViewId() {
        return R.id.activity_v2_dashboard_humidity_main_layout;
    }

    @Override
    protected String getUrl() {
        return URL;
    }
}
