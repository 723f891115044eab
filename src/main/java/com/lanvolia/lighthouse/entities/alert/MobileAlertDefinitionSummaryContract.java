/*
 * Requests alert definition summaries, each with a name and a template name, for one item and
 * hands them to the caller's listener. Both overloads post a MobileDataTypeHolderContract to the
 * alerts-of-actor URI through a DataConnector. The asset overload first builds that holder from
 * the asset's own fields.
 */
package com.lanvolia.lighthouse.entities.alert;

import com.lanvolia.lighthouse.entities.asset.FixedAssetContract;
import com.lanvolia.lighthouse.entities.base.BaseEntitiy;
import com.lanvolia.lighthouse.entities.dataTypes.MobileDataTypeHolderContract;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.IDataReceived;
import com.lanvolia.lighthouse.service.ServiceMethods;

public class MobileAlertDefinitionSummaryContract extends BaseEntitiy
{
    public String Name;
    public String TemplateName;

    /**
     * Copies ID, ItemName, DataType, Description and ModuleType from the asset into a new holder,
     * so the request matches what the holder overload would send. fa must be non-null, or the
     * first field read throws NullPointerException.
     */
    public static void GetAlertDefinitions(FixedAssetContract fa, IDataReceived<MobileAlertDefinitionSummaryContract> listener)
    {
        MobileDataTypeHolderContract holder = new MobileDataTypeHolderContract();
        holder.ID = fa.ID;
        holder.ItemName = fa.ItemName;
        holder.DataType = fa.DataType;
        holder.Description = fa.Description;
        holder.ModuleType = fa.ModuleType;

        DataConnector<MobileAlertDefinitionSummaryContract> dataConnector = new DataConnector<>(ServiceMethods.GetAlertsOfActorUri(),
                holder, MobileAlertDefinitionSummaryContract.class);
        dataConnector.Execute(listener);
    }

    /**
     * Sends the given holder unchanged, for callers that already have one.
     */
    public static void GetAlertDefinitions(MobileDataTypeHolderContract holder, IDataReceived<MobileAlertDefinitionSummaryContract> listener)
    {
        DataConnector<MobileAlertDefinitionSummaryContract> dataConnector = new DataConnector<>(ServiceMethods.GetAlertsOfActorUri(),
                holder, MobileAlertDefinitionSummaryContract.class);
        dataConnector.Execute(listener);
    }
}
