/*
 * Gives subclass screens the ACTOR header type; everything else comes from BaseV2Activity.
 */
package com.lanvolia.lighthouse.v2;

import com.lanvolia.lighthouse.engine.HeaderTypes;

public abstract class BaseV2ActivityDemandEdit extends BaseV2Activity {
    @Override
    protected int getHeaderType() {
        return HeaderTypes.ACTOR;
    }
}
