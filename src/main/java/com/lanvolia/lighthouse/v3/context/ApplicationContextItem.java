/*
 * Holds the persisted Application record: app and deployment ids, computer code, service
 * endpoints, language and the time of the last update check. The ContextItem base class works
 * through createItem, getItem, setItem, getItemClass and getPreferenceKey, and this item is stored
 * under the ContextApplication key. Every accessor reads or writes a field of the held record, so
 * it needs setItem to have supplied a non-null Application first. Changes here mutate the held
 * object in place.
 */
package com.lanvolia.lighthouse.v3.context;

import com.lanvolia.core.util.context.ContextItem;
import com.lanvolia.lighthouse.v3.context.data.Application;

import java.util.Date;

public class ApplicationContextItem extends ContextItem<Application> {
    private Application application;

    private static final int UPDATE_REMINDER_INTERVAL_IN_HOUR = 6;

    /**
     * Used only by getUnsecuredEndpoint, to swap the secured scheme for the unsecured one.
     */
    private static final String ENDPOINT_PREFIX_UNSECURED = "http://";
    private static final String ENDPOINT_PREFIX_SECURED = "https://";

    /**
     * Stamps the current device time as the last update check.
     */
    public void updateChecked() {
        application.lastUpdateCheckTime = new Date();
    }

    public String getGuid() {

        return application.guid;
    }

    public String getDeploymentGuid() {

        return application.deploymentGuid;
    }

    public String getEntityGuid() {

        return application.entityGuid;
    }

    /**
     * The deployment and entity ids are always set together, so they stay a matching pair.
     */
    public void setDeployment(String deploymentGuid, String entityGuid) {
        this.application.deploymentGuid = deploymentGuid;
        this.application.entityGuid = entityGuid;
    }

    public String getDeploymentEntityGuid() {

        return application.applicationDeploymentEntityGuid;
    }

    public String getComputerCode() {

        return application.computerCode;
    }

    public String getEndpoint() {

        return application.endpoint;
    }

    public void setEndpoint(String endpoint) {

        application.endpoint = endpoint;
    }

    public String getNotificationEndpoint() {

        return application.notificationEndpoint;
    }

    public void setNotificationEndpoint(String endpoint) {

        application.notificationEndpoint = endpoint;
    }

    /**
     * Writes the same field as setNotificationEndpoint, so both setters are interchangeable.
     */
    public void setNotificationBaseURI(String endpoint) {

        application.notificationEndpoint = endpoint;
    }

    /**
     * String.replace swaps every occurrence of the secured prefix, so an endpoint starting with
     * the secured scheme comes back with the unsecured scheme and the same host and path. An
     * endpoint without that prefix is returned unchanged, and a null endpoint throws.
     */
    public String getUnsecuredEndpoint() {

        return application.endpoint.replace(ENDPOINT_PREFIX_SECURED, ENDPOINT_PREFIX_UNSECURED);
    }

    public int getLanguage() {

        return application.language;
    }

    public void setLanguage(int language) {
        application.language = language;
    }

    /**
     * Factory the base class uses when it needs a fresh, empty Application.
     */
    @Override
    protected Application createItem() {

        return new Application();
    }

    @Override
    public Application getItem() {

        return application;
    }

    /**
     * Replaces the held record. All accessors then read and write the new object.
     */
    @Override
    public void setItem(Application item) {
        this.application = item;
    }

    @Override
    protected Class<Application> getItemClass() {

        return Application.class;
    }

    @Override
    protected String getPreferenceKey() {

        return ContextPreferenceKey.ContextApplication;
    }
}
