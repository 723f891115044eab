/*
 * Builds the absolute URLs of the server operations the mobile client calls, one static method per
 * operation, by appending a fixed service path to a base address read from
 * LighthouseContextContainer at call time. Three bases are used: the application endpoint for most
 * operations, the notification endpoint for push-notification operations, and the auth service
 * endpoint for login and branch lookup. No value is cached, so a changed endpoint in the current
 * context shows up in the next URL built. The results are passed as the URL argument to
 * WcfConnector or WcfConnectorNotificationService.
 */
package com.lanvolia.lighthouse.service;

import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;

/**
 * Holds no fields; every method is a pure string build over the current context, so call order
 * does not matter.
 */
public class ServiceMethods {

    public static String GetBaseUriForQueryString(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint().replace("https://","");
    }
    /**
     * Application-endpoint paths all begin with a slash, so the endpoint is expected without a
     * trailing slash; an endpoint ending in "/" would produce a double slash before "Main". This
     * and LogOff use the login service under "/Main/" rather than "/MobileServices/".
     */
    public static String GetSetBranch(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+ "/Main/LighthouseLoginService.svc/mobile/SetMobileCurrentBranch";
    }
    /**
     * Unlike the application-endpoint methods, nothing separates the base from the operation name,
     * so the auth service endpoint must already end with its separator; a base ending in "/Auth/"
     * gives ".../Auth/LoginMobileClient", while one ending in "/Auth" gives
     * ".../AuthLoginMobileClient".
     */
    public static String GetNewLoginUri(){
        return LighthouseContextContainer.getCurrent().getAuth().getAuthServiceEndpoint()+ "LoginMobileClient";
    }
    /**
     * Shares the auth service base with GetNewLoginUri, so both follow any change to
     * getAuthServiceEndpoint together.
     */
    public static String GetDeploymentGuidOfBranchByApplicationUrl() {
        return LighthouseContextContainer.getCurrent().getAuth().getAuthServiceEndpoint() + "GetDeploymentGuidOfBranchByApplication";
    }
    /**
     * Built on the notification endpoint, which can point to a different host than the application
     * endpoint; WcfConnectorNotificationService sends these with notification-specific header
     * values.
     */
    public static String GetSubscribeUri(){
        return LighthouseContextContainer.getCurrent().getApplication().getNotificationEndpoint()+ "/PushNotificationInfoService.svc/mobile/SubscribeMobilePush";
    }
    /**
     * Subscribe and unsubscribe use a lowercase "mobile" path segment, while the other
     * notification operations use "Mobile"; the text is sent exactly as written.
     */
    public static String GetUnSubscribeUri(){
        return LighthouseContextContainer.getCurrent().getApplication().getNotificationEndpoint()+ "/PushNotificationInfoService.svc/mobile/UnsubscribeMobilePush";
    }
    /**
     * Case of the "Mobile" segment differs from the subscribe paths and is kept as written.
     */
    public static String GetLatestNotifications(){
        return LighthouseContextContainer.getCurrent().getApplication().getNotificationEndpoint()+ "/PushNotificationInfoService.svc/Mobile/GetActiveMobileNotificationsForUser";
    }
    /**
     * The server operation behind this name is the list "unlist" call, not a delete one.
     */
    public static String MarkAsDeleted(){
        return LighthouseContextContainer.getCurrent().getApplication().getNotificationEndpoint()+ "/PushNotificationInfoService.svc/Mobile/MarkMobilePushListAsUnlist";
    }
    /**
     * Interval variant of the same unlist operation that MarkAsDeleted targets.
     */
    public static String MarkAsDeletedInterval(){
        return LighthouseContextContainer.getCurrent().getApplication().getNotificationEndpoint()+ "/PushNotificationInfoService.svc/Mobile/MarkMobilePushListIntervalAsUnlist";
    }
    /**
     * Third list operation on the notification service, alongside the two unlist calls.
     */
    public static String MarkAsRead(){
        return LighthouseContextContainer.getCurrent().getApplication().getNotificationEndpoint()+ "/PushNotificationInfoService.svc/Mobile/MarkMobilePushListAsRead";
    }
    /**
     * Fixed-asset operations share one service path: this search, the no-identities search,
     * current-personnel assets, the category list and SaveAsset.
     */
    public static String GetSearchFixedAssetUri(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseFixedAssetService.svc/mobile/SearchFixedAsset";
    }
    /**
     * Same service as GetSearchFixedAssetUri; only the operation name differs.
     */
    public static String GetSearchFixedAssetNoIdentitiesUri(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseFixedAssetService.svc/mobile/OnlyActorsWithNoIdentities";
    }
    /**
     * Sole operation built on the alert service path.
     */
    public static String GetAlertsOfActorUri(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseAlertService.svc/mobile/GetAlertDefinitions";
    }
    /**
     * Role operations share one service: assigned roles here, the assignable list and saving
     * assignments below.
     */
    public static String GetRolesOfActorUri(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseRoleService.svc/mobile/GetAllAssignedRoles";
    }
    public static String GetAssignableRoles(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseRoleService.svc/mobile/GetAllAssignableRoleList";
    }
    /**
     * Save operation for roles; the body goes with the request as JSON built by WcfConnector.
     */
    public static String GetSaveRoleAssignments(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseRoleService.svc/mobile/SaveRoleAssignments";
    }
    /**
     * Goes to the protection service, which also serves breakdowns, work demands, maintenance,
     * calibration, work lists and the mobile file list.
     */
    public static String GetBreakdownHistoryOfActorUri(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseProtectionService.svc/mobile/GetBreakdownSummary";
    }
    public static String GetWorkDemandTypeList(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseProtectionService.svc/mobile/GetWorkDemandTypeList";
    }
    /**
     * RFID service path, shared with DoesActiveTagExist and IsTagInUse.
     */
    public static String GetTrackingHistoryOfActorUri(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseRFIDService.svc/mobile/GetTrackingInfo";
    }
    /**
     * Same fixed-asset service as the search methods, filtered server-side to the current
     * personnel.
     */
    public static String GetMyAssetsUri(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseFixedAssetService.svc/mobile/GetRelatedFixedAssetsOfCurrentPersonnel";
    }
    public static String GetAssetCategoryList(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseFixedAssetService.svc/mobile/GetCategoryList";
    }

    /**
     * Save path on the fixed-asset service, posted with the asset as JSON.
     */
    public static String SaveAsset(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseFixedAssetService.svc/mobile/SaveFixedAsset";
    }
    public static String GetMyBreakdowns(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseProtectionService.svc/mobile/GetRelatedBreakdownsOfCurrentPersonnel";
    }
    /**
     * Parameter service operations: parameters, priorities, status changes, assignable parameters
     * and models.
     */
    public static String GetParameters(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseParameterService.svc/mobile/GetParameterList";
    }
    public static String GetPriorityList(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseParameterService.svc/mobile/GetPriorityList";
    }
    /**
     * Method name and server operation differ: the path is the parameter status change list.
     */
    public static String GetBreakdownStatusChanges(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseParameterService.svc/mobile/GetParameterStatusChangeList";
    }
    public static String GetThrowNullReference(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseProtectionService.svc/mobile/ThrowNullReference";
    }

    /**
     * Same parameter service as GetParameters.
     */
    public static String GetAssignableParameters(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseParameterService.svc/mobile/GetAssignableParameterList";
    }

    /**
     * Save operations on the protection service for breakdowns; SaveWorkDemand, GetSaveMaintenance
     * and GetSaveCalibration use the same service.
     */
    public static String GetSaveBreakdown(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseProtectionService.svc/mobile/SaveBreakdown";
    }
    public static String SaveWorkDemand(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseProtectionService.svc/mobile/SaveWorkDemand";
    }

    /**
     * General service path, shared with GetSendErrorMail and GetAssignableTagTypeList.
     */
    public static String GetPersonnelSearch(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+ "/MobileServices/MobileLighthouseGeneralService.svc/mobile/SearchPersonnel";
    }
    /**
     * The server operation is the exception mail call, not one named for errors.
     */
    public static String GetSendErrorMail(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseGeneralService.svc/mobile/SendExceptionMail";
    }
    /**
     * Non-personnel service path, used by every patient and infant operation in this class.
     */
    public static String GetPatientSearch(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseNonPersonnelService.svc/mobile/SearchPatient";
    }
    /**
     * Search goes to the search service under "/Main/", not the mobile services folder.
     */
    public static String GetSearch(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/Main/LighthouseSearchService.svc/mobile/GetMobileSearchResultList";
    }
    public static String GetModelList(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseParameterService.svc/mobile/GetModelList";
    }
    /**
     * Returns the path of the breakdown contract operation on the protection service.
     */
    public static String GetBreakdown(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseProtectionService.svc/mobile/GetBreakdownContract";
    }
    public static String GetMyPatients(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseNonPersonnelService.svc/mobile/GetRelatedPatientsOfCurrentPersonnel";
    }

    /**
     * Authorization service operations: modules here, action list below.
     */
    public static String GetAuthorizedModules(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseAuthorizationService.svc/mobile/GetAuthorizedModules";
    }
    public static String GetAuthorizedActionList(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseAuthorizationService.svc/mobile/GetAuthorizedActionList";
    }
    /**
     * Maintenance and calibration list and save operations share the protection service.
     */
    public static String GetMaintenances(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseProtectionService.svc/mobile/GetMaintenanceList";
    }
    public static String GetCalibrations(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseProtectionService.svc/mobile/GetCalibrationList";
    }

    public static String GetSaveMaintenance(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseProtectionService.svc/mobile/SaveMaintenance";
    }
    public static String GetSaveCalibration(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseProtectionService.svc/mobile/SaveCalibration";
    }
    /**
     * The server operation name includes "DataType", which the method name leaves out.
     */
    public static String GetAssignableTagTypeList(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseGeneralService.svc/mobile/GetAssignableDataTypeTagTypeList";
    }

    public static String GetDoesActiveTagExist(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseRFIDService.svc/mobile/DoesActiveTagExist";
    }
    /**
     * Sole operation built on the location service path.
     */
    public static String GetSafeZoneList(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseLocationService.svc/mobile/GetSafeZoneList";
    }
    /**
     * Infant operations on the non-personnel service: save, mother-infant match check, tag removal
     * and re-enable.
     */
    public static String SaveInfant(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseNonPersonnelService.svc/mobile/SaveInfant";
    }
    public static String CheckMotherInfantMatch(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseNonPersonnelService.svc/mobile/CheckMotherInfantMatch";
    }
    public static String SavePatient(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseNonPersonnelService.svc/mobile/SavePatient";
    }
    /**
     * Work list operations on the protection service; GetWorkListForFixedAsset is the asset-scoped
     * variant.
     */
    public static String GetWorkDemandList(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseProtectionService.svc/mobile/GetWorkDemandList";
    }
    public static String GetWorkList(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseProtectionService.svc/mobile/GetWorkList";
    }
    public static String GetWorkListForFixedAsset(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseProtectionService.svc/mobile/GetWorkListForFixedAsset";
    }
    public static String GetPatientByProtocol(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseNonPersonnelService.svc/mobile/GetPatientByProtocol";
    }

    /**
     * Only operation under "/Mobile/" with the sync service, and it uses "Mobile" in both
     * segments.
     */
    public static String GetConfiguration(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/Mobile/LighthouseMobileSyncService.svc/Mobile/GetConfiguration";
    }
    public static String GetPatientList(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseNonPersonnelService.svc/mobile/GetPatientList";
    }
    public static String GetIsTagInUse(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseRFIDService.svc/mobile/IsTagInUse";
    }
    /**
     * Same "/Main/" login service as GetSetBranch.
     */
    public static String LogOff(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/Main/LighthouseLoginService.svc/mobile/LogOff";
    }
    /**
     * Paired with ReEnableInfantTag, which reverses it on the same service.
     */
    public static String RemoveInfantTag(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseNonPersonnelService.svc/mobile/RemoveInfantTag";
    }



    public static String ReEnableInfantTag(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseNonPersonnelService.svc/mobile/ReEnableInfantTag";
    }

    /**
     * Looks up a patient by tag on the non-personnel service.
     */
    public static String GetPatientFromTag(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseNonPersonnelService.svc/mobile/GetPatientFromTag";
    }
    /**
     * File list on the protection service.
     */
    public static String GetMobileFileList(){
        return LighthouseContextContainer.getCurrent().getApplication().getEndpoint()+"/MobileServices/MobileLighthouseProtectionService.svc/mobile/GetMobileFileList";
    }








}
