package com.lanvolia.core.tagAgent.diagnostics;

import com.lanvolia.core.tagAgent.definitions.Components;
import com.lanvolia.core.tagAgent.definitions.ErrorCodes;

import java.io.Serializable;

/**
 * class for holding component information
 */
public class ComponentInfo implements Serializable {

    /**
     * Component error code
     */
    public static final int TYPE_ERROR = 1;

    /**
     * Component warning code
     */
    public static final int TYPE_WARNING = 2;

    /**
     * Component type
     */
    private int type;

    /**
     * Component
     */
    private Components component;


    /**
     * Error code
     */
    private ErrorCodes errorCode;

    /**
     * Constructor
     *
     * @param type      type
     * @param component component
     * @param errorCode error code
     */
    public ComponentInfo(int type, Components component, ErrorCodes errorCode) {
        // The type is not checked against TYPE_ERROR or TYPE_WARNING, so any int is stored as
        // given.
        this.type = type;
        this.component = component;
        this.errorCode = errorCode;
    }

    /**
     * Returns component type
     *
     * @return type
     */
    public int getType() {
        // When built by Diagnostics, this is TYPE_ERROR (1) or TYPE_WARNING (2). These values
        // differ from the Diagnostics status type codes 0 and 1.
        return this.type;
    }

    /**
     * Returns component
     *
     * @return component
     */
    public Components getComponent() {

        return this.component;
    }

    /**
     * Returns error code
     *
     * @return error code
     */
    public ErrorCodes getErrorCode() {

        return this.errorCode;
    }
}
