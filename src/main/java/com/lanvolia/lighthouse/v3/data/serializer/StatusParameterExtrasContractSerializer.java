/*
 * Serializer for status parameter extras contracts that gives the shared known-object serializer
 * its list of concrete subtypes, which holds only the duration contract.
 */
package com.lanvolia.lighthouse.v3.data.serializer;

import com.lanvolia.core.data.network.serializer.RestKnownObjectSerializer;
import com.lanvolia.lighthouse.v3.contract.StatusParameterExtrasContract;
import com.lanvolia.lighthouse.v3.contract.StatusParameterExtrasDurationContract;

import java.util.ArrayList;
import java.util.List;

public class StatusParameterExtrasContractSerializer extends RestKnownObjectSerializer<StatusParameterExtrasContract> {

    /**
     * Filled once in the static block and returned directly by getKnownTypeList, so every instance
     * shares this one list.
     */
    private static final ArrayList<Class> KNOWN_TYPES;

    static {
        KNOWN_TYPES = new ArrayList<>();
        KNOWN_TYPES.add(StatusParameterExtrasDurationContract.class);
    }

    @Override
    protected List<Class> getKnownTypeList() {
        return KNOWN_TYPES;
    }
}
