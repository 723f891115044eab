/*
 * Describes a porter work item. It reuses the base work row list, inserts origin and destination
 * rows and appends the porter type. It also adds the origin to the display name and prefers the
 * origin as the default location. The origin and destination come from deserialized location
 * contracts plus free-text detail fields, and missing parts show as "-".
 */
package com.lanvolia.lighthouse.v3.contract;

import android.content.Context;

import com.lanvolia.core.data.network.serializer.RestKnownObject;
import com.lanvolia.core.util.StringUtil;
import com.lanvolia.lighthouse.R;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@RestKnownObject("PorterContract:#Borda.Lighthouse.Contracts.DataContracts.FixedAsset.Protection")
public class PorterContract extends WorkBaseContract {

    private final static String PORTER_NAME_FORMAT = "%1$s\n%2$s";

    //region Public Methods

    @Override
    public int getDataType() {
        // Data type code for porter work; work orders return 2171 instead.
        return 2191;
    }

    @Override
    protected String getWorkTypeName(Context context) {
        return context.getString(R.string.porter_demand);
    }

    @Override
    public List<ContractProperty> getPropertyList(Context context, WorkDemandContract workDemandContract) {
        List<ContractProperty> propertyList = super.getPropertyList(context, workDemandContract);
        // The base list always ends with the spacer row, so this drops it and lets the porter type
        // row come before a new spacer appended at the end.
        propertyList.remove(propertyList.size() - 1);

        // Each endpoint combines the location display name with its detail text using
        // STRING_NEWLINE. A null location or an empty detail becomes "-", so origin null with
        // detail "Gate" yields "-" and "Gate".
        String fromLocationValue = StringUtil.concat(STRING_NEWLINE, fromLocation == null ? "-" : fromLocation.getDisplayName(), StringUtil.isNullOrEmpty(fromLocationDetail) ? "-" : fromLocationDetail);
        String toLocationValue = StringUtil.concat(STRING_NEWLINE, toLocation == null ? "-" : toLocation.getDisplayName(), StringUtil.isNullOrEmpty(toLocationDetail) ? "-" : toLocationDetail);

        // The base list always starts with status at index 0 and event at index 1, so origin and
        // destination land right after them. Any location, fixed asset and later rows shift down
        // by two.
        propertyList.add(2, new ContractProperty(R.string.from_location, fromLocationValue));
        propertyList.add(3, new ContractProperty(R.string.to_location, toLocationValue));

        // A missing porter type shows as "-", like the other absent values.
        String porterTypeValue = porterType != null ? porterType.getParameter() : "-";
        propertyList.add(new ContractProperty(R.string.porter_type, porterTypeValue));
        propertyList.add(new ContractProperty(R.string.space, STRING_DOUBLE_NEWLINE));

        return propertyList;
    }

    @Override
    public String getName(Context context) {
        // Two-line name: the base name (number and the porter_demand type name), then the origin
        // display name or "-".
        return String.format(PORTER_NAME_FORMAT, super.getName(context), fromLocation == null ? "-" : fromLocation.getDisplayName());
    }

    @Override
    public int getDefaultLocationId() {
        // Uses the origin location's id when present; otherwise falls back to the base rule, the
        // first location assignment or 0.
        return fromLocation == null ? super.getDefaultLocationId() : fromLocation.id;
    }

    @Override
    public int getSystemIdForAssignedStatus() {
        // Fixed status system ids for porter work; work orders use a different set.
        return 3502;
    }

    @Override
    public int getSystemIdForRequestExtraTimeStatus() {
        return 3508;
    }

    @Override
    public int getSystemIdForRequestSuspensionStatus() {
        return 3509;
    }

    @Override
    public int getIconResourceId() {
        return R.drawable.tracking_big;
    }

    //endregion

    //region Public Member Variables

    @SerializedName("PorterTypeContract")
    public ParameterContract porterType;

    /**
     * Read by the property list, getName and getDefaultLocationId; each of them handles null.
     */
    @SerializedName("FromLocationContract")
    public LocationContract fromLocation;

    @SerializedName("ToLocationContract")
    public LocationContract toLocation;

    @SerializedName("FromLocationDetail")
    public String fromLocationDetail;

    @SerializedName("ToLocationDetail")
    public String toLocationDetail;

    //endregion
}
