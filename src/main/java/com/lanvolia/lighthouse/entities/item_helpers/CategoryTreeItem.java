/*
 * Holds one asset category row, linked to its parent through ParentID, and fetches the whole
 * category list from the service. GetAssetCategoryList hands the listener to a DataConnector bound
 * to this class.
 */
package com.lanvolia.lighthouse.entities.item_helpers;

import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.IDataReceived;
import com.lanvolia.lighthouse.service.ServiceMethods;

public class CategoryTreeItem {

    public int ID;
    public String ItemName;
    public String ModuleType;
    public int DataType;
    public int ParentID;
    public String Description;

    /**
     * Passes null as the connector's second argument and this class as the type of the items given
     * to the listener.
     */
    public static void GetAssetCategoryList(IDataReceived<CategoryTreeItem> listener) {
        DataConnector<CategoryTreeItem> dataConnector = new DataConnector<CategoryTreeItem>(
                ServiceMethods.GetAssetCategoryList(), null, CategoryTreeItem.class);
        dataConnector.Execute(listener);
    }
}
