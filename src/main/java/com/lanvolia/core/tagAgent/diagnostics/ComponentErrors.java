/*
 * Collects error codes per component: Add appends each code to that component's list and creates
 * the list on first use, and Diagnostics fills it with every parsed code not flagged as a warning.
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
 * Components errors object
 */
public class ComponentErrors implements Serializable {

    /**
     * Error status
     */
    public final Map<Components, List<ErrorCodes>> Status;

    /**
     * Constructor
     */
    public ComponentErrors() {
        this.Status = new HashMap<>();
    }

    /**
     * Adds component with error status
     *
     * @param component component
     * @param status    error status
     */
    public void Add(Components component, ErrorCodes status) {
        // Codes are appended in call order and duplicates are kept, so adding the same code twice
        // gives a two-item list.
        if (Status.containsKey(component)) {
            this.Status.get(component).add(status);
        } else {
            List<ErrorCodes> list = new ArrayList<>();
            list.add(status);
            this.Status.put(component, list);
        }
    }
}
