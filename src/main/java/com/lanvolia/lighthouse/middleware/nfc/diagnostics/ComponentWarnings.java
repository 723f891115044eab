package com.lanvolia.lighthouse.middleware.nfc.diagnostics;

import com.lanvolia.lighthouse.middleware.nfc.definitions.Components;
import com.lanvolia.lighthouse.middleware.nfc.definitions.ErrorCodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComponentWarnings {
	/**
	 * Warning codes per component
	 */
	public final Map<Components, List<ErrorCodes>> Status = new HashMap<Components, List<ErrorCodes>>();

	/**
	 * @param component component the warning belongs to
	 * @param status warning code to add
	 */
	public void Add(Components component, ErrorCodes status) {
		// The first warning for a component creates its list; later ones are appended in order,
		// duplicates included.
		if (this.Status.containsKey(component)) {
			this.Status.get(component).add(status);
			return;
		}

		List<ErrorCodes> list = new ArrayList<ErrorCodes>();
		list.add(status);

		this.Status.put(component, list);
	}
}
