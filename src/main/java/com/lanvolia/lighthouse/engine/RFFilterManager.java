/*
 * Filters work demands by a scanned identity, and a flag records whether the last list handed out
 * was filtered. Filter leaves the source list untouched and sets the flag; GetList returns the
 * full list and clears it.
 */
package com.lanvolia.lighthouse.engine;

import com.lanvolia.lighthouse.entities.protection.MobileWorkDemandContract;

import java.util.ArrayList;
import java.util.List;

public class RFFilterManager {

    List<MobileWorkDemandContract> _dataList;
    boolean filtered;

    public RFFilterManager(List<MobileWorkDemandContract> dataList) {
        _dataList = dataList;
    }

    public List<MobileWorkDemandContract> GetList() {
        filtered = false;
        return _dataList;

    }

    /**
     * A demand matches when any identity of its fixed asset contains rfid as a substring: "A1"
     * matches "XA12". The break adds each demand at most once. Demands whose asset or identity
     * list is null are skipped, but a null AssignableWorkContract, Identity or rfid throws
     * NullPointerException.
     */
    public List<MobileWorkDemandContract> Filter(String rfid) {
        List<MobileWorkDemandContract> list = new ArrayList();
        for (int i = 0; i < _dataList.size(); i++) {
            if (_dataList.get(i).AssignableWorkContract.FixedAssetContract != null && _dataList.get(i).AssignableWorkContract.FixedAssetContract.DataIdentityContractList != null) {

                for (int j = 0; j < _dataList.get(i).AssignableWorkContract.FixedAssetContract.DataIdentityContractList.size(); j++) {

                    if (_dataList.get(i).AssignableWorkContract.FixedAssetContract.DataIdentityContractList.get(j).Identity.contains(rfid)) {
                        list.add(_dataList.get(i));
                        break;
                    }
                }
            }
        }

        filtered = true;
        return list;
    }


    public boolean GetIsFiltered() {
        return filtered;
    }
}
