package com.lanvolia.core.tagAgent.diagnostics;

import com.lanvolia.core.tagAgent.converter.Converters;
import com.lanvolia.core.tagAgent.definitions.ApplicationErrorCodes;
import com.lanvolia.core.tagAgent.definitions.ApplicationModes;

import java.io.Serializable;

/**
 * Error log object
 */
public class ApplicationLogs implements Serializable {

    /**
     * String format
     */
    private static final String STRING_FORMAT = "%s\n%s\n%s";

    /**
     * Fault code
     */
    public ApplicationErrorCodes Fault;

    /**
     * Mode
     */
    public ApplicationModes Mode;

    /**
     * Line in which exception occurred
     */
    public int Line;

    /**
     * Module in which exception occurred
     */
    public String Module;

    /**
     * Constructor
     *
     * @param data Data
     * @throws Exception if the data is too short or the module name cannot be decoded
     */
    public ApplicationLogs(Byte[] data) throws Exception {
        if (data != null) {
            // Four header bytes are required, and exactly four bytes gives an empty module name.
            if (data.length < 4) {
                throw new Exception("Data is missing");
            }
            int offset = 0;
            this.Fault = ApplicationErrorCodes.GetValue(data[offset++]);
            this.Mode = ApplicationModes.GetValue(data[offset++]);
            // Line is little-endian in bytes 2 and 3. The short cast makes values above 0x7FFF
            // negative.
            this.Line = (short) (Converters.LeftShiftAsUnsigned(data[3], 8) | Converters.LeftShiftAsUnsigned(data[offset++], 0));

            // This moves offset past byte 3. The module copy below starts at the fixed index 4.
            offset++;

            byte[] tmp = new byte[data.length - 4];
            for (int i = 0; i < tmp.length; i++) {
                tmp[i] = data[i + 4];
            }

            this.Module = new String(tmp, "UTF-8");
        } else {
            // Null data gives placeholder values instead of an exception.
            this.Fault = ApplicationErrorCodes.Unknown;
            this.Mode = ApplicationModes.Unknown;
            this.Line = 0;
            this.Module = "Unknown";
        }
    }

    /**
     * To string
     *
     * @return string
     */
    @Override
    public String toString() {
        // Mode is not part of the returned text.
        return String.format(STRING_FORMAT, Fault.toString(), Line, Module);
    }
}
