/*
 * Collects warning codes per component: Add appends each code to that component's list and creates
 * it on first use, and Diagnostics sends only codes whose top two bits equal 0x4000 here.
 */
package com.lanvolia.core.tagAgent.diagnostics;

import com.lanvolia.core.tagAgent.definitions.Components;
import com.lanvolia.core.tagAgent.definitions.ErrorCodes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Component warnings object
 */
public class ComponentWarnings implements Serializable {

    /**
     * Status
     */
    public final Map<Components, List<ErrorCodes>> Status;

    /**
     * Constructor
     */
    public ComponentWarnings() {
        this.Status = new HashMap<>();
    }

    /**
     * Adds component with status
     *
     * @param component component
     * @param status    status
     */
    public void Add(Components component, ErrorCodes status) {
        // Lists keep the order of Add calls, but the HashMap gives no key order, so callers may
        // see components in any order.
        if (Status.containsKey(component)) {
            this.Status.get(component).add(status);
        } else {
            List<ErrorCodes> list = new ArrayList<>();
            list.add(status);
            this.Status.put(component, list);
        }
    }
}
