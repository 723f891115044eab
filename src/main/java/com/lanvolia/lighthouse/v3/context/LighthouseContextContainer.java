/*
 * Single shared container that holds the app's six context items. The instance is created eagerly
 * when the class loads, and its private constructor attaches one item of each type. The typed
 * getters fetch an item by its class, which only works because the constructor attached that
 * class.
 */
package com.lanvolia.lighthouse.v3.context;

import com.lanvolia.core.util.context.ContextContainer;

public class LighthouseContextContainer extends ContextContainer {
    /**
     * Built eagerly when the class initializes, so getCurrent always returns the same fully
     * attached instance.
     */
    private final static LighthouseContextContainer current = new LighthouseContextContainer();

    public static LighthouseContextContainer getCurrent() {

        return current;
    }

    /**
     * Private, so this is the only way items get attached. A new item type must be attached here
     * before a getter can find it.
     */
    private LighthouseContextContainer() {
        this.attach(new AuthContextItem());
        this.attach(new ApplicationContextItem());
        this.attach(new UserContextItem());
        this.attach(new NotificationContextItem());
        this.attach(new AuthorizationContextItem());
        this.attach(new ConfigurationContextItem());
    }

    /**
     * Looks the item up by its exact class among the attached items.
     */
    public UserContextItem getUser() {
        return get(UserContextItem.class);
    }

    public ApplicationContextItem getApplication() {
        return get(ApplicationContextItem.class);
    }

    public NotificationContextItem getNotification() {
        return get(NotificationContextItem.class);
    }

    public AuthorizationContextItem getAuthorization() {
        return get(AuthorizationContextItem.class);
    }

    public AuthContextItem getAuth() {
        return get(AuthContextItem.class);
    }

    public ConfigurationContextItem getConfiguration() {
        return get(ConfigurationContextItem.class);
    }
}
