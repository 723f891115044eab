/*
 * Carries no fields: the byte constructor reads nothing and Convert returns an empty array.
 */
package com.lanvolia.core.tagAgent.configuration.base_tag_configurations;

import com.lanvolia.core.tagAgent.configuration.TagResponse;

public class StatConfiguration extends TagResponse {
    @Override
    public byte[] Convert() throws Exception {
        return new byte[0];
    }

    public StatConfiguration (){}
    public StatConfiguration(byte[] ar){

    }

}
