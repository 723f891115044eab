/*
 * Numeric action IDs for permission checks on personnel, patients, assets, breakdowns,
 * maintenance, calibration, infant and mother records, work demands and barcode reading, held as
 * static ints and grouped by area.
 */
package com.lanvolia.lighthouse.entities.authorization;

public class AuthorizationActions
{
    /**
     * The two area entries, Personnel and Patient, come before the per-action IDs. Those run from
     * 4 up to 44, and 18 is the only number in that range with no constant.
     */
    public static int Personnel = 2;
    public static int Patient = 3;

    public static int PersonnelSearch = 4;
    public static int PersonnelDetail = 5;
    public static int PersonnelRoleView = 6;
    public static int PersonnelRoleInsert = 7;
    public static int PersonnelRoleDelete = 8;
    public static int PersonnelTrackingView = 9;

    /**
     * Each area takes a contiguous block: personnel uses 4 to 9, patients 10 to 17 and assets 19
     * to 28.
     */
    public static int PatientNFCSearch = 10;
    public static int PatientSearch = 11;
    public static int PatientDetail = 12;
    public static int PatientAlertsView = 13;
    public static int PatientRoleView = 14;
    public static int PatientRoleInsert = 15;
    public static int PatientRoleDelete = 16;
    public static int PatientTrackingView = 17;

    public static int InsertAsset = 19;
    public static int AssetSearch = 20;
    public static int ViewAsset = 21;
    public static int AssetDetail = 22;
    public static int AssetAlertView = 23;
    public static int AssetRoleView = 24;
    public static int AssetTrackingView = 25;
    public static int AssetBreakdownView = 26;
    public static int AssetRoleInsert = 27;
    public static int AssetRoleDelete = 28;

    public static int BreakdownDetailView = 29;
    public static int BreakdownEdit = 30;
    public static int BreakdownInsert = 31;

    public static int AssetMaintenanceView = 32;
    public static int AssetCalibrationsView = 33;
    public static int AssetMaintenanceEdit = 34;
    public static int AssetCalibrationEdit = 35;

    public static int InfantSave = 36;
    public static int MotherDischarge = 37;

    public static int NewWorkDemand=38;
//kullanıcı bu assetin üstünde işlem yapabilir mi bilgisi yollanıyor.
    public static int AssetEdit= 39;

    /**
     * The WorkDemandv2 group, 40 to 43, is separate from NewWorkDemand at 38.
     */
    public static int WorkDemandv2 = 40;
    //v2de yeni iş emrini tek bir kişye assign edebilir.
    public static int WorkDemandv2AssignToPersonnel = 41;
    public static int WorkDemandv2RemainingTime = 42;
    //kullanıcı kendine demand verebilir.
    public static int WorkDemandv2SelfDemandAllowed = 43;

    public static int ProtocolNoCanReadFromBarcode = 44;

}
