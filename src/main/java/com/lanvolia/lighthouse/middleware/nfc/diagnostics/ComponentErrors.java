package com.lanvolia.lighthouse.middleware.nfc.diagnostics;

import com.lanvolia.lighthouse.middleware.nfc.definitions.Components;
import com.lanvolia.lighthouse.middleware.nfc.definitions.ErrorCodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComponentErrors {
	/**
	 * Error codes per component
	 */
	public final Map<Components, List<ErrorCodes>> Status = new HashMap<Components, List<ErrorCodes>>();

	/**
	 * @param component component the error belongs to
	 * @param status error code to add
	 */
	public void Add(Components component, ErrorCodes status) {
		// Codes for one component keep arrival order, and duplicates are kept. The first code for
		// a component creates its list.
		if (this.Status.containsKey(component)) {
			this.Status.get(component).add(status);
			return;
		}

		List<ErrorCodes> list = new ArrayList<ErrorCodes>();
		list.add(status);

		this.Status.put(component, list);
	}
}
