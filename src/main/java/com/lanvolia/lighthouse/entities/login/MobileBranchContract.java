/*
 * Branch record, as listed inside MobileFirmContract.BranchContractList. ConvertToSearchResult
 * builds a new MobileSearchResultContract with DataID set to the branch ID and Header set to
 * BranchName. Every other field of the result is left at whatever the new contract starts with.
 */
package com.lanvolia.lighthouse.entities.login;

import com.lanvolia.lighthouse.entities.base.BaseEntitiy;
import com.lanvolia.lighthouse.entities.search.MobileSearchResultContract;

public class MobileBranchContract extends BaseEntitiy {

    public String BranchName;
    public int ID;
    public String BranchCode;
    public String BranchGUID;

    @Override
    public MobileSearchResultContract ConvertToSearchResult() {
        MobileSearchResultContract searchResultContract = new MobileSearchResultContract();
        searchResultContract.DataID = ID;
        searchResultContract.Header = BranchName;
        return searchResultContract;
    }
}
