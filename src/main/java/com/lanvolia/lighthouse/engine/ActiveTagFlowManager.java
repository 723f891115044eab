/*
 * Runs the checks an NFC active tag must pass before it is assigned. It fetches the tag types the
 * server accepts for a data type and asks whether a tag already exists, both asynchronously
 * through DataConnector, with results reported to the IActiveTagFlowManager listener.
 * TagControlStrategy then tests assignability and newness, wakes the tag, and reads its health and
 * battery. It depends on the list cached in _tagTypeList, so GetAssignableTagTypeList must finish
 * first, and on the activity from the two-argument constructor for its toasts.
 */
package com.lanvolia.lighthouse.engine;

import android.widget.Toast;

import com.lanvolia.lighthouse.BaseActivity;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.entities.dataIdentity.MobileActiveTagExistResponseContract;
import com.lanvolia.lighthouse.entities.dataIdentity.MobileDataTypeTagTypeContract;
import com.lanvolia.lighthouse.entities.filter_contracts.MobileActiveTagExistFilterContract;
import com.lanvolia.lighthouse.middleware.nfc.agent.NfcAgent;
import com.lanvolia.lighthouse.middleware.nfc.definitions.ErrorCodes;
import com.lanvolia.lighthouse.middleware.nfc.diagnostics.Diagnostics;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.TagVersions;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.Acknowledge;
import com.lanvolia.lighthouse.middleware.nfc.tag_configurations.base_tag_configurations.BatteryLevel;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.IDataReceived;
import com.lanvolia.lighthouse.service.ServiceMethods;
import com.lanvolia.lighthouse.system.ApplicationInfo;

import java.util.List;

public class ActiveTagFlowManager
{
    /**
     * Receives service results. It may be null for GetAssignableTagTypeList, which checks for
     * null.
     */
    IActiveTagFlowManager _listener;
    /**
     * Set only by the two-argument constructor. TagControlStrategy reads it to show toasts.
     */
    BaseActivity _activity;

    public ActiveTagFlowManager(IActiveTagFlowManager listener)
    {
        _listener = listener;
    }

    public ActiveTagFlowManager(IActiveTagFlowManager listener, BaseActivity activity)
    {
        _listener = listener;
        _activity = activity;
    }

    public void GetAssignableTagTypeList(int dataType)
    {
        DataConnector<MobileDataTypeTagTypeContract> dataConnector = new DataConnector<MobileDataTypeTagTypeContract>(ServiceMethods.GetAssignableTagTypeList(), dataType, MobileDataTypeTagTypeContract.class);

        dataConnector.Execute(new IDataReceived<MobileDataTypeTagTypeContract>()
        {
            @Override
            public void DataReceived(List<MobileDataTypeTagTypeContract> dataList)
            {
                if (_listener != null)
                    _listener.AssignableTagTypeListReceived(dataList);

                // The cache is set after the listener runs, so inside
                // AssignableTagTypeListReceived, IsTagAssignable(int) still sees the previous list
                // (or null). An error leaves the previous cache in place.
                _tagTypeList = dataList;
            }

            @Override
            public void ErrorRaised(String userMessage)
            {
                if (_listener != null)
                    _listener.ErrorRaised(userMessage);
            }
        });
    }

    /**
     * Null until the first successful fetch. IsTagAssignable(int) treats null as not assignable.
     */
    private List<MobileDataTypeTagTypeContract> _tagTypeList;

    public boolean IsTagAssignable(List<MobileDataTypeTagTypeContract> list, int tagType)
    {
        boolean isFound = false;

        // A linear scan on DataIdentityTagTypeContract.ID that stops at the first match. For IDs 3
        // and 7 with tagType 7, it returns true at the second element; an empty list gives false.
        for (int i = 0; i < list.size(); i++)
        {
            if (list.get(i).DataIdentityTagTypeContract.ID == tagType)
            {
                isFound = true;
                break;
            }
        }

        return isFound;
    }

    public boolean IsTagAssignable(int tagType)
    {
        return _tagTypeList != null && IsTagAssignable(_tagTypeList, tagType);
    }

    public boolean IsTagNew(NfcAgent nfcAgent)
    {
        return nfcAgent.TagInformation.TagVersion == TagVersions.New;
    }

    /**
     * Only the first element of the reply is passed on; a null or empty reply is reported as a tag
     * that does not exist. Unlike GetAssignableTagTypeList, this calls the listener without a null
     * check, so a listener must be set.
     */
    public void IsTagExists(MobileActiveTagExistFilterContract filter)
    {
        DataConnector<MobileActiveTagExistResponseContract> dataConnector = new DataConnector<MobileActiveTagExistResponseContract>(ServiceMethods.GetDoesActiveTagExist(), filter, MobileActiveTagExistResponseContract.class);

        dataConnector.Execute(new IDataReceived<MobileActiveTagExistResponseContract>()
        {
            @Override
            public void DataReceived(List<MobileActiveTagExistResponseContract> dataList)
            {
                if (dataList == null || dataList.size() == 0)
                    _listener.TagExistsReceived(new MobileActiveTagExistResponseContract());
                else
                    _listener.TagExistsReceived(dataList.get(0));
            }

            @Override
            public void ErrorRaised(String userMessage)
            {
                _listener.ErrorRaised(userMessage);
            }
        });
    }

    public void WakeUp(NfcAgent nfcAgent)
    {
        try
        {
            Acknowledge info = nfcAgent.WakeUp();

            if (info.ResultCode == ErrorCodes.ACK_ERROR_DEVICE_IS_AWAKE)
            {
            }
            else if (info.ResultCode != ErrorCodes.SUCCESS)
            {
            }
        }
        catch (Exception ex)
        {
            // A failed wake-up only shows a short toast and returns normally, so
            // TagControlStrategy goes on to the health and battery reads.
            Toast.makeText(ApplicationInfo.CurrentActivity, ApplicationInfo.CurrentActivity.getResources().getString(R.string.unexpected_error_occurred), Toast.LENGTH_SHORT).show();
        }
    }

    public boolean IsTagHealthy(NfcAgent nfcAgent)
    {
        boolean isHealthly = false;

        try
        {
            Diagnostics diagnostics = nfcAgent.GetDiagnostics();

            // The tag counts as healthy only when the component error status list is empty. Any
            // exception leaves the result false after a toast.
            if (diagnostics.ComponentErrorsInfo.Status.size() == 0)
                isHealthly = true;
        }
        catch (Exception ex)
        {
            Toast.makeText(ApplicationInfo.CurrentActivity, ApplicationInfo.CurrentActivity.getResources().getString(R.string.unexpected_error_occurred), Toast.LENGTH_SHORT).show();
        }

        return isHealthly;
    }

    public boolean IsBatteryLow(NfcAgent nfcAgent)
    {
        boolean isLow = false;

        try
        {
            BatteryLevel batteryLevel = nfcAgent.GetBatteryLevel();

            // Below 50 percent counts as low: 49 returns true, 50 returns false. If the read
            // throws, a toast is shown and false is returned, so a failed read does not stop the
            // strategy.
            if (batteryLevel.Percentage < 50)
                isLow = true;
        }
        catch (Exception ex)
        {
            Toast.makeText(ApplicationInfo.CurrentActivity, ApplicationInfo.CurrentActivity.getResources().getString(R.string.unexpected_error_occurred), Toast.LENGTH_SHORT).show();
        }

        return isLow;
    }

    public boolean TagControlStrategy(NfcAgent nfcAgent, int tagType)
    {
        // The checks run in order, and the first failure shows its toast and ends the chain. True
        // is returned only when the type is assignable, the tag is new, it is healthy after
        // wake-up, and its battery is not low.
        boolean result = false;

        if (!IsTagAssignable(tagType))
        {
            _activity.ShowToast(_activity.getResources().getString(R.string.tagNotAssignable));
        }
        else if (!IsTagNew(nfcAgent))
        {
            _activity.ShowToast(_activity.getResources().getString(R.string.tagNotNew));
        }
        else
        {
            // The tag is woken before its diagnostics and battery level are read.
            WakeUp(nfcAgent);

            if (!IsTagHealthy(nfcAgent))
            {
                _activity.ShowToast(_activity.getResources().getString(R.string.tagFailed));
            }
            else if (IsBatteryLow(nfcAgent))
            {
                _activity.ShowToast(_activity.getResources().getString(R.string.batteryLow));
            }
            else
            {
                result = true;
            }
        }

        return result;
    }
}
