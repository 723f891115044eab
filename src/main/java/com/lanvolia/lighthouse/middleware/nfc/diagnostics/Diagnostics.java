/*
 * Parses a raw diagnostics status file into per-component error and warning code lists plus AS3933
 * antenna calibration data. One pass over the entries after the 8-byte header fills two maps keyed
 * by device ID: one of short codes and one of info payloads. A second pass rebuilds full error
 * codes and files each as a warning or an error. A third pass picks the AS3933 info payload and
 * hands it to AS3933AntennaCalibrations, whose exceptions propagate to the caller.
 */
package com.lanvolia.lighthouse.middleware.nfc.diagnostics;

import com.lanvolia.lighthouse.middleware.nfc.converter.Converters;
import com.lanvolia.lighthouse.middleware.nfc.definitions.Components;
import com.lanvolia.lighthouse.middleware.nfc.definitions.ErrorCodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Diagnostics class contains diagnostics
 * binary file format
 *
 * 8 Bytes are reserved for nfc file header
 */
public class Diagnostics {

    private final short WARNING = 0x4000;
    private final short INFO = (short) (0x8000);

    private final int STATUS_TYPE_ERROR = 0x00; //0
    private final int STATUS_TYPE_WARNING = 0x01; //1
    private final int STATUS_TYPE_INFO = 0x02;	//2
    private final int STATUS_TYPE_RESERVED = 0x03;	//3

    /**
     * contains componentwarning info
     */
    public final ComponentWarnings ComponentWarningsInfo;

    /**
     * contains componenterror info
     */
    public final ComponentErrors ComponentErrorsInfo;

    /**
     * contains AS3933 Antenna Calibration Info
     */
    public final AS3933AntennaCalibrations AS3933AntennaCalibrationInfos;

    /**
     * constructor for Diagnostics
     *
     * @param allData Contains raw diagnostics data byte array
     * @throws Exception Diagnostics class contains incorrect data
     */
    public Diagnostics(byte[] allData) throws Exception {
        if (allData == null || allData.length == 0) {
            throw new Exception("Status file length is 0");
        }

        int offset = 8; //skip nfc file header data
        boolean workDone = false;

        Map<Byte, List<Byte>> DeviceIDInfoPairs = new HashMap<Byte, List<Byte>>();
        Map<Byte, List<Byte>> DeviceIDErrorCodePairs = new HashMap<Byte, List<Byte>>();

        //Loop over all status entries
        while (!workDone && offset < allData.length) {
            // Each entry starts with a big-endian 16-bit header: type in the two top bits, device
            // ID in bits 7 to 13, code in bits 0 to 6. For example, bytes 0x41 0x85 give type 1,
            // device 3, code 5.
            int tmp = Converters.LeftShiftAsUnsigned(allData[offset], 8) |
                    Converters.LeftShiftAsUnsigned(allData[offset + 1], 0);

            short id_code = (short) tmp;

            byte type = (byte) Converters.RightShiftAsUnsigned(id_code, 14);
            byte deviceID = (byte) ((Converters.RightShiftAsUnsigned(id_code, 7)) & 0x7F);
            // The warning type is kept as bit 0x80 of the stored byte, since the 7-bit code leaves
            // that bit free; types 0 and 3 leave it clear.
            byte error_code = (byte) ((id_code & 0x7F) | (type == STATUS_TYPE_WARNING ? 0x80 : 0));

            if (type == STATUS_TYPE_INFO) {
                // Info entries carry a length byte followed by that many payload bytes, so the
                // next entry starts len + 3 bytes on. A later info entry for the same device
                // replaces an earlier one.
                int len = allData[offset + 2] & 0xFF;
                List<Byte> tmpData = new ArrayList<Byte>();
                for (int i = 0; i < len; i++) {
                    tmpData.add(allData[offset + 3 + i]);
                }
                DeviceIDInfoPairs.put(deviceID, tmpData);
                offset += (len + 3);
            } else {
                if (DeviceIDErrorCodePairs.containsKey(deviceID)) {
                    DeviceIDErrorCodePairs.get(deviceID).add(error_code);
                } else {
                    List<Byte> list = new ArrayList<Byte>();
                    DeviceIDErrorCodePairs.put(deviceID, list);
                    DeviceIDErrorCodePairs.get(deviceID).add(error_code);
                }

                offset += 2;
            }
        }

        Byte[] as3933diagbyte = null;

        //Assign enum values to errorcode data classes
        ComponentWarningsInfo = new ComponentWarnings();
        ComponentErrorsInfo = new ComponentErrors();
        for (Map.Entry<Byte, List<Byte>> entry : DeviceIDErrorCodePairs.entrySet()) {
            byte component = entry.getKey();
            List<Byte> list = entry.getValue();
            for (int i = 0; i < list.toArray().length; i++) {
                // Reverses the packing: for the example above, 3 << 7 | 5 | 0x4000 gives back
                // 0x4185, and the 0x4000 bit then routes the code to the warnings.
                int errorcode = (component << 7) | (list.get(i) & 0x7F) | ((list.get(i) & 0x80) != 0 ? WARNING : 0);
                ErrorCodes s = ErrorCodes.GetValue(errorcode);

                if ((errorcode & 0x4000) != 0) {
                    this.ComponentWarningsInfo.Add(Components.GetValue(component), s);
                } else {
                    this.ComponentErrorsInfo.Add(Components.GetValue(component), s);
                }
            }
        }

        //extract AS3933 data
        for (Map.Entry<Byte, List<Byte>> entry : DeviceIDInfoPairs.entrySet()) {
            byte component = entry.getKey();
            // Only the info payload whose device ID equals the AS3933 component number is used. If
            // there is none, null is passed and the calibrations stay empty.
            if (component == Components.AS3933.getNumVal()) {
                List<Byte> list = entry.getValue();
                int length = list.toArray().length;
                as3933diagbyte = list.toArray(new Byte[length]);
                break;
            }
        }

        this.AS3933AntennaCalibrationInfos = new AS3933AntennaCalibrations(as3933diagbyte);

    }
}
