/*
 * Holds one action command: a 16-bit action type, then buffer parameters, then an excite/blink
 * configuration, 30 bytes in all. The byte constructor splits an incoming frame and hands each
 * nested part its own slice to decode. Convert rebuilds the frame in the same order by
 * concatenating the nested encodings.
 */
package com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.ActionTypes;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagResponse;

public class Action extends TagResponse {
    /**
     * 2 type bytes + 6 BufferParameters bytes + 22 ExciteBlinkConfiguration bytes.
     */
    private final int ClassLength = 30;

    public final ActionTypes ActionType;
    public final ExciteBlinkConfiguration ExciteParams;
    public final BufferParameters BufferParams;

    public Action(ActionTypes action, ExciteBlinkConfiguration excite, BufferParameters bufferParams) {
        ActionType = action;
        ExciteParams = excite;
        BufferParams = bufferParams;
    }

    public Action(byte[] action) throws Exception {
        if(action == null || action.length < ClassLength)
            throw new Exception("Data is missing");

        int index = 0;

        // The type is read low byte first: bytes 0x03, 0x00 give type value 3.
        int val = Converters.LeftShiftAsUnsigned(action[index + 1], 8);
        val |= Converters.LeftShiftAsUnsigned(action[index], 0);
        ActionType = ActionTypes.GetValue(val);
        index += 2;

        int arraySize = 6;

        byte[] bufferParam = new byte[arraySize];
        arraySize = 22;
        byte[] excite = new byte[arraySize];

        System.arraycopy(action, index, bufferParam, 0, bufferParam.length);
        index += bufferParam.length;
        System.arraycopy(action, index, excite, 0, excite.length);

        BufferParams = new BufferParameters(bufferParam);
        ExciteParams = new ExciteBlinkConfiguration(excite);
    }

    @Override
    public byte[] Convert() throws Exception {
        // The frame is fixed at 30 bytes, so the two nested encodings together must not exceed 28
        // bytes, or arraycopy throws.
        byte[] ret = new byte[ClassLength];
        int index = 0;
        ret[index++] = (byte)(ActionType.getNumVal() & 0xFF);
        ret[index++] = (byte)(ActionType.getNumVal() >> 8);
        byte[] conv = BufferParams.Convert();
        System.arraycopy(conv, 0, ret, index, conv.length);
        index += conv.length;
        conv = ExciteParams.Convert();
        System.arraycopy(conv, 0, ret, index, conv.length);
        return ret;
    }
}
