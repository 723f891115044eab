/*
 * Holds the persisted Authorization record under the ContextAuthorization key. It supplies the
 * base ContextItem with the factory, accessor and class it needs to create, store and restore that
 * record.
 */
package com.lanvolia.lighthouse.v3.context;

import com.lanvolia.core.util.context.ContextItem;
import com.lanvolia.lighthouse.v3.context.data.Authorization;

public class AuthorizationContextItem extends ContextItem<Authorization> {
    private Authorization authorization;

    /**
     * Factory the base class uses for a fresh Authorization record.
     */
    @Override
    protected Authorization createItem() {

        return new Authorization();
    }

    @Override
    public Authorization getItem() {

        return authorization;
    }

    @Override
    public void setItem(Authorization item) {
        this.authorization = item;
    }

    @Override
    protected Class<Authorization> getItemClass() {

        return Authorization.class;
    }

    @Override
    protected String getPreferenceKey() {

        return ContextPreferenceKey.ContextAuthorization;
    }
}
