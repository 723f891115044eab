/*
 * Holds one tag action as a 30-byte payload: an ActionTypes code followed by a buffer-parameter
 * block and an excite/blink block. It is built either from fields or by splitting received bytes.
 * Convert writes the same layout back and hands each block to its own class to encode.
 */
package com.lanvolia.core.tagAgent.configuration.base_tag_configurations;

import com.lanvolia.core.tagAgent.configuration.ActionTypes;
import com.lanvolia.core.tagAgent.configuration.TagResponse;
import com.lanvolia.core.tagAgent.converter.Converters;

public class Action extends TagResponse {
    private final int ClassLength = 30;

    public final ActionTypes ActionType;
    public final ExciteBlinkConfiguration ExciteParams;
    public final BufferParameters BufferParams;


    public Action(ActionTypes type, ExciteBlinkConfiguration exciteBlinkConfiguration, BufferParameters bufferParameters) {
        ActionType = type;
        ExciteParams = exciteBlinkConfiguration;
        BufferParams = bufferParameters;
    }

    /**
     * Layout: bytes 0-1 hold the action code low byte first, bytes 2-7 the buffer parameters and
     * bytes 8-29 the excite parameters, so 2 + 6 + 22 gives the 30 checked above.
     */
    public Action(byte[] data) throws Exception {
        if (data == null || data.length < ClassLength)
            throw new Exception("Data is missing");

        int offset = 0;
        int val = Converters.LeftShiftAsUnsigned(data[offset + 1], 8) | Converters.LeftShiftAsUnsigned(data[offset], 0);
        ActionType = ActionTypes.GetValue(val);
        offset += 2;

        byte[] bp = new byte[6];
        byte[] ep = new byte[22];
        System.arraycopy(data, offset, bp, 0, bp.length);
        offset += bp.length;
        System.arraycopy(data, offset, ep, 0, ep.length);

        BufferParams = new BufferParameters(bp);
        ExciteParams = new ExciteBlinkConfiguration(ep);
    }

    @Override
    public byte[] Convert() throws Exception {
        byte[] bytes = new byte[ClassLength];
        int offset = 0;

        bytes[offset++] = (byte) (ActionType.getNumVal() & 0xFF);
        bytes[offset++] = (byte) (ActionType.getNumVal() >> 8);

        // Blocks are written in the order they are parsed, buffer before excite. A block longer
        // than the space left in the 30 bytes makes System.arraycopy throw.
        byte[] tmp = BufferParams.Convert();
        System.arraycopy(tmp, 0, bytes, offset, tmp.length);

        offset += tmp.length;
        tmp = ExciteParams.Convert();
        System.arraycopy(tmp, 0, bytes, offset, tmp.length);

        return bytes;
    }
}
