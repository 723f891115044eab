package com.lanvolia.core.tagAgent.diagnostics;

import com.lanvolia.core.tagAgent.converter.Converters;
import com.lanvolia.core.tagAgent.definitions.Components;
import com.lanvolia.core.tagAgent.definitions.ErrorCodes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Diagnostics information
 * Needed for collecting data during diagnostics process
 */
public class Diagnostics implements Serializable {

    /**
     * Warning component
     */
    private final short WARNING = (short) 0x4000;

    /**
     * Information component
     */
    private final short INFO = (short) 0x8000;

    /**
     * Code representing component error
     */
    private final int STATUS_TYPE_ERROR = 0;

    /**
     * Code representing component warning
     */
    private final int STATUS_TYPE_WARNING = 1;

    /**
     * Code representing component information
     */
    private final int STATUS_TYPE_INFO = 2;

    /**
     * Reserved component
     */
    private final int STATUS_TYPE_RESERVED = 3;

    /**
     * Contains information about a warnings
     */
    public final ComponentWarnings ComponentWarningsInfo;

    /**
     * Contains information about a errors
     */
    public final ComponentErrors ComponentErrorsInfo;

    /**
     * Contains information about the AS3933 antenna
     */
    public final AS3933AntennaCalibrations AS3933AntennaCalibrationInfos;

    /**
     * Contains information about an application log
     */
    public final ApplicationLogs ApplicationLog;

    /**
     * Constructor
     *
     * @param allData AllData Warnings, errors and logs
     * @throws Exception if failed to receive status file
     */
    public Diagnostics(byte[] allData) throws Exception {

        //length check;
        if (allData == null || allData.length == 0) {
            // Only null or empty input is rejected here. Input of 8 bytes or fewer parses no
            // records and yields empty maps, no calibrations and a placeholder log.
            throw new Exception("Status file length is 0");
        }

        //skip over the first 8 bytes
        int offset = 8;
        boolean workDone = false;

        // this collection maps whole info data

        Map<Byte, List<Byte>> DeviceIDInfoPairs = new HashMap<>();
        Map<Byte, List<Short>> DeviceIDErrorCodePairs = new HashMap<>();

        // Each record begins with a big-endian 2-byte id code, unlike the little-endian fields
        // inside the payloads.
        while (!workDone && offset < allData.length) {

            if (offset + 1 >= allData.length) {
                throw new Exception("Status file is truncated");
            }

            //get status code and corresponding device ID
            short id_code = (short) (Converters.LeftShiftAsUnsigned(allData[offset], 8) | Converters.LeftShiftAsUnsigned(allData[offset + 1], 0));
            //top 2 bits give the type of status code
            byte type = (byte) Converters.RightShiftAsUnsigned(id_code, 14);

            //bits 7-13 give the device ID
            byte deviceID = (byte) (Converters.RightShiftAsUnsigned(id_code, 7) & 0x7F);
            //lowest 7 bits give the error code
            byte errorCode = (byte) (id_code & 0x7F);

            //if there is data for status code
            if (type == STATUS_TYPE_INFO) {
                // Type 2 records carry one length byte, then that many payload bytes. For id code
                // 0x8285, the type is 2, the device is 0x05 and the code is 0x05.
                if (offset + 2 >= allData.length) {
                    throw new Exception("Status file is truncated");
                }
                // The length byte is signed, so values above 127 read as negative and are
                // rejected. Payloads are at most 127 bytes.
                int length = allData[offset + 2];
                if (length < 0 || length > allData.length - (offset + 3)) {
                    throw new Exception("Status file is truncated");
                }
                List<Byte> tmp = new ArrayList<>();

                for (int i = 0; i < length; i++) {
                    tmp.add(allData[offset + 3 + i]);
                }

                // A later info record for the same device replaces the earlier payload.
                DeviceIDInfoPairs.put(deviceID, tmp);
                // This skips the two id bytes, the length byte and the payload. A length of 0
                // advances the offset by 3.
                offset += 3 + length;
            }
            //if there is no data for status code
            else {
                // Types 0, 1 and 3 all take this branch as bare 2-byte records, and the whole
                // id code is kept so the type bits remain available.
                if (DeviceIDErrorCodePairs.containsKey(deviceID)) {
                    DeviceIDErrorCodePairs.get(deviceID).add(id_code);
                } else {
                    List<Short> list = new ArrayList<>();
                    DeviceIDErrorCodePairs.put(deviceID, list);
                    DeviceIDErrorCodePairs.get(deviceID).add(id_code);
                }

                offset += 2;
            }
        }

        Byte[] as3933 = null;
        Byte[] appLog = null;

        ComponentWarningsInfo = new ComponentWarnings();
        ComponentErrorsInfo = new ComponentErrors();

        // HashMap order is unspecified, so devices are not visited in file order. Codes for one
        // device still keep file order.
        for (Map.Entry<Byte, List<Short>> entry : DeviceIDErrorCodePairs.entrySet()) {

            byte component = entry.getKey();
            List<Short> value = entry.getValue();

            for (int i = 0; i < value.toArray().length; i++) {
                // This rebuilds the code from the device and the code: device 0x05 and code
                // 0x05 give 0x285; a warning keeps its 0x4000 bit.
                short idCode = value.get(i);
                boolean isWarning = (idCode & 0xC000) == WARNING;
                int ec = (component << 7) | (idCode & 0x7F) | (isWarning ? WARNING : 0);

                ErrorCodes errorCode = ErrorCodes.GetValue(ec);

                //is warning
                if (isWarning) {
                    ComponentWarningsInfo.Add(Components.GetValue(component), errorCode);
                }
                //is error
                else {
                    ComponentErrorsInfo.Add(Components.GetValue(component), errorCode);
                }
            }
        }

        //find as3933 antenna calibration data
        for (Map.Entry<Byte, List<Byte>> entry : DeviceIDInfoPairs.entrySet()) {

            byte component = entry.getKey();

            // Each device appears once as a map key, so at most one payload is kept for AS3933 and
            // one for SYS.
            if (component == Components.AS3933.getNumVal()) {
                List<Byte> as3933Info = entry.getValue();
                int size = as3933Info.toArray().length;
                as3933 = as3933Info.toArray(new Byte[size]);
            }
            //find app log
            else if (component == Components.SYS.getNumVal()) {
                List<Byte> log = entry.getValue();
                int size = log.toArray().length;
                appLog = log.toArray(new Byte[size]);
            }
        }

        // A missing payload arrives as null and yields empty calibrations or a placeholder log. A
        // present payload shorter than 14 or 4 bytes throws.
        AS3933AntennaCalibrationInfos = new AS3933AntennaCalibrations(as3933);
        ApplicationLog = new ApplicationLogs(appLog);
    }

    /**
     * Gets information about a diagnostics component
     *
     * @return list containing diagnostics component information
     */
    public List<ComponentInfo> getComponentInfoList() {

        // Errors are listed before warnings, and the order within each group follows the map
        // iteration.
        ArrayList<ComponentInfo> componentInfoList = new ArrayList<>();

        // append Component errors
        if (this.ComponentErrorsInfo != null && this.ComponentErrorsInfo.Status != null) {

            for (Map.Entry<Components, List<ErrorCodes>> componentError : this.ComponentErrorsInfo.Status.entrySet()) {

                for (ErrorCodes errorCode : componentError.getValue()) {
                    componentInfoList.add(new ComponentInfo(ComponentInfo.TYPE_ERROR, componentError.getKey(), errorCode));
                }
            }
        }

        // append Component warnings
        if (this.ComponentWarningsInfo != null && this.ComponentWarningsInfo.Status != null) {

            for (Map.Entry<Components, List<ErrorCodes>> componentWarning : ComponentWarningsInfo.Status.entrySet()) {

                for (ErrorCodes warningCode : componentWarning.getValue()) {
                    componentInfoList.add(new ComponentInfo(ComponentInfo.TYPE_WARNING, componentWarning.getKey(), warningCode));
                }
            }
        }

        return componentInfoList;
    }
}
