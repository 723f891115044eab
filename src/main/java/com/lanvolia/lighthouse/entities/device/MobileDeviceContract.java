/*
 * Describes the client device by brand, model, carrier, OS type and version, screen size and
 * resolution, and device ID, on top of the ContractBase fields.
 */
package com.lanvolia.lighthouse.entities.device;

import com.lanvolia.lighthouse.service.unused_l3_items.ContractBase;

public class MobileDeviceContract extends ContractBase {
    public String Brand;
    public String Model;
    public String Carrier;
    public int OSType;
    public String OSVersion;
    public double ScreenSize;
    public String ScreenResolution;
    public String DeviceID;
}
