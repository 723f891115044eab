/*
 * Carries one push notification with every scalar field as a string, and derives what the UI shows
 * from it: a gradient background, an icon, a short time and an HTML page. GetColorSource, GetIcon
 * and IsTypeCorrect strip double quotes from the field they read before comparing it. GetMessage
 * strips line breaks from SpecialMessage. Each writes the cleaned value back, so calling them
 * changes the stored fields.
 */
package com.lanvolia.lighthouse.entities.notification;

import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.service.unused_l3_items.ContractBase;
import com.lanvolia.lighthouse.system.Modules;

import java.util.ArrayList;

public class PushNotificationContract extends ContractBase {

    //region Constants

    @SuppressWarnings("SpellCheckingInspection")
    public static final String CUSTOM_COMMAND_NO_DATA_NOTIFICATION = "99";

    //endregion Constants

    //region Properties

    public String ApplicationDeploymentGUID;
    public String GUID;
    public String IsCompleted;
    public String ApplicationGUID;
    public String CompleteType;
    public String ResponseType;
    public String HubName;
    public String GroupName;
    public String ApplicationDeploymentBranchGUID;
    public String NotificationID;
    public String Command;
    public String Subject;
    public String Body;
    public String SpecialMessage;
    public String SpecialValue;
    public String DataID;
    public String DataType;
    public String SerializedDataAssemblyQualifiedName;
    public String SerializedData;
    public ArrayList<PushNotificationReceiverContract> ReceiverContractList;
    public String PushNotificationType; // int
    public String ExpireDate;
    public String ApplicationModuleGUID;
    public String CustomCommandNo;
    public String Severity;
    public String CreateTime;
    public String SentTime;

    //endregion Properties

    //region Public Methods

    public int GetColorSource() {
        // The fixed-asset gradient is the default, kept when the GUID is null or matches none of
        // the four module constants.
        int colorSource = R.drawable.background_fixed_asset_gradient;
        if (ApplicationModuleGUID != null) {
            // Every double-quote character is removed and the result is stored back in the field
            // before the equals checks.
            ApplicationModuleGUID = ApplicationModuleGUID.replace("\"", "");
            if (ApplicationModuleGUID.equals(Modules.FixedAsset))
                colorSource = R.drawable.background_fixed_asset_gradient;
            else if (ApplicationModuleGUID.equals(Modules.Person))
                colorSource = R.drawable.background_member_gradient;
            else if (ApplicationModuleGUID.equals(Modules.Tracking))
                colorSource = R.drawable.background_tracking_gradient;
            else if (ApplicationModuleGUID.equals(Modules.Lighthouse_Main))
                colorSource = R.drawable.background_lighthouse_gradient;
        }
        return colorSource;
    }

    /**
     * Returns the characters after the first 'T', up to the second colon in the whole string; a
     * null CreateTime or one with no 'T' gives "". Colons before the 'T' also count toward the
     * two.
     */
    public String GetTime() {
        if (CreateTime == null)
            return "";
        int counter = 0;
        boolean tFound = false;
        String timeString = "";
        for (char c : CreateTime.toCharArray()) {
            if (c == 'T')
                tFound = true;
            else {
                if (c == ':')
                    counter++;
                // Trace for "aT12:34:56": the 'a' is skipped, then "12", the first colon and "34"
                // are appended, and the second colon returns "12:34".
                if (counter == 2)
                    return timeString;
                if (tFound)
                    timeString += c;
            }
        }
        return timeString;
    }

    public int GetIcon() {
        int icon = R.drawable.alarm;
        if (PushNotificationType != null) {
            PushNotificationType = PushNotificationType.replace("\"", "");
            // A quote-stripped type that is not an integer makes Integer.valueOf throw
            // NumberFormatException. Values other than Alert (5) and Message (3) keep the alarm
            // icon.
            if (Integer.valueOf(PushNotificationType) == PushNotificationTypes.Alert)
                icon = R.drawable.alarm;
            else if (Integer.valueOf(PushNotificationType) == PushNotificationTypes.Message)
                icon = R.drawable.mail;
        }
        return icon;
    }

    /**
     * True only for the Alert or Message type and false for a null type. Like GetIcon, it strips
     * quotes into the field and throws on a non-numeric value.
     */
    public boolean IsTypeCorrect() {
        boolean isCorrect = false;
        if (PushNotificationType != null) {
            PushNotificationType = PushNotificationType.replace("\"", "");
            if (Integer.valueOf(PushNotificationType) == PushNotificationTypes.Alert)
                isCorrect = true;
            else if (Integer.valueOf(PushNotificationType) == PushNotificationTypes.Message)
                isCorrect = true;
        }
        return isCorrect;
    }

    /**
     * Returns "" for a null SpecialMessage. Otherwise it removes CR and LF characters, saves that
     * back to the field, and places the text in the body of a UTF-8 HTML page.
     */
    public String GetMessage() {
        String type = "";
        if (SpecialMessage == null)
            return "";

        SpecialMessage = SpecialMessage.replaceAll("\\r|\\n", "");

        String googleRestrict1 = "<html>" + "<head>" + "<meta http-equiv='Content-Type' " + "content='text/html; charset=utf-8'>";
        // OnLoadImage clears the image's onload handler and reloads its src with an '&a='
        // timestamp suffix so a cached copy is not reused. It repeats the reload every 2000 ms
        // until its counter passes 5. The '&a=' form assumes src already has a query string.
        String googleRestrict2 =
                "<script>" + "var i = 0; " + "var myVar; " + "function OnLoadImage (image, src) {" + "image.onload = ''; " + "image.src = src + '&a=' + new Date().getTime(); " + "myVar = window.setInterval(function () {" + "if(i>5) " + "clearInterval(myVar); " +
                "i++;" + "image.src = src + '&a=' + new Date().getTime();" + "}, 2000);" + "}" +
                "</script>" + "</head>" + "<body>";
        String googleRestrict3 = "</body>" +
                "</html>";

        type = googleRestrict1 + googleRestrict2 + SpecialMessage + googleRestrict3;
        return type;
    }

    //endregion Public Methods
}
