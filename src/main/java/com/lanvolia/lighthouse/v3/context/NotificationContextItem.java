/*
 * Holds the persisted Notification record under the ContextNotification key. It supplies the base
 * ContextItem with the factory, accessor and class it needs to create, store and restore that
 * record.
 */
package com.lanvolia.lighthouse.v3.context;

import com.lanvolia.core.util.context.ContextItem;
import com.lanvolia.lighthouse.v3.context.data.Notification;

public class NotificationContextItem extends ContextItem<Notification> {
    private Notification notification;

    /**
     * Factory the base class uses for a fresh Notification record.
     */
    @Override
    protected Notification createItem() {

        return new Notification();
    }

    @Override
    public Notification getItem() {

        return notification;
    }

    @Override
    public void setItem(Notification item) {
        this.notification = item;
    }

    @Override
    protected Class<Notification> getItemClass() {

        return Notification.class;
    }

    @Override
    protected String getPreferenceKey() {

        return ContextPreferenceKey.ContextNotification;
    }
}
