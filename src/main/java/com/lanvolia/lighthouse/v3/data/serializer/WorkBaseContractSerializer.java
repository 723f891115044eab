/*
 * Serializer for work base contracts that gives the shared known-object serializer its two
 * concrete subtypes, the porter and work order contracts.
 */
package com.lanvolia.lighthouse.v3.data.serializer;

import com.lanvolia.core.data.network.serializer.RestKnownObjectSerializer;
import com.lanvolia.lighthouse.v3.contract.PorterContract;
import com.lanvolia.lighthouse.v3.contract.WorkBaseContract;
import com.lanvolia.lighthouse.v3.contract.WorkOrderContract;

import java.util.ArrayList;
import java.util.List;

public class WorkBaseContractSerializer extends RestKnownObjectSerializer<WorkBaseContract> {

    /**
     * Filled once in the static block and returned directly by getKnownTypeList, so every instance
     * shares this one list, in the order the add calls run.
     */
    private static final ArrayList<Class> KNOWN_TYPES;

    static {
        KNOWN_TYPES = new ArrayList<>();
        KNOWN_TYPES.add(PorterContract.class);
        KNOWN_TYPES.add(WorkOrderContract.class);
    }

    @Override
    protected List<Class> getKnownTypeList() {
        return KNOWN_TYPES;
    }
}
