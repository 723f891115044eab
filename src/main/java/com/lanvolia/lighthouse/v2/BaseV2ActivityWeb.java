package com.lanvolia.lighthouse.v2;

import com.lanvolia.lighthouse.engine.HeaderTypes;

/**
 * Base view for web content views, shown without header
 */
public abstract class BaseV2ActivityWeb extends BaseV2Activity {

    /**
     * Header type NONE and hasHeader false go together to hide the header.
     */
    @Override
    protected int getHeaderType() {
        return HeaderTypes.NONE;
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    @Override
    protected void start() {
    }

    /**
     * Each subclass supplies the page address for its view.
     */
    protected abstract String getUrl();
}
