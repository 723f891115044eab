/*
 * Firm record from the login response: deployment GUID, firm name, its branch list and two service
 * URL strings. ConvertToSearchResult maps it to a search result in the same way
 * MobileBranchContract does. DataID is set to the firm ID and Header to FirmName, and no other
 * result field is set.
 */
package com.lanvolia.lighthouse.entities.login;

import com.lanvolia.lighthouse.entities.base.BaseEntitiy;
import com.lanvolia.lighthouse.entities.search.MobileSearchResultContract;

import java.util.List;

public class MobileFirmContract extends BaseEntitiy {

    public String DeploymentGUID;
    public String FirmName;
    public List<MobileBranchContract> BranchContractList;
    public int ID;

    public String LighthouseWCFURL;
    public String NotificationWCFURL;

    @Override
    public MobileSearchResultContract ConvertToSearchResult() {
        MobileSearchResultContract searchResultContract = new MobileSearchResultContract();
        searchResultContract.DataID = ID;
        searchResultContract.Header = FirmName;
        return searchResultContract;
    }
}
