/*
 * Base fields shared by assignable work items: a type name string, priority, status history, fixed
 * asset, attached data files and the current status parameter.
 */
package com.lanvolia.lighthouse.entities.protection;

import com.lanvolia.lighthouse.entities.asset.FixedAssetContract;
import com.lanvolia.lighthouse.entities.base.BaseEntitiy;
import com.lanvolia.lighthouse.entities.file.MobileDataFileContract;
import com.lanvolia.lighthouse.entities.parameter.MobileParameterStatusHistoryContract;
import com.lanvolia.lighthouse.entities.parameter.MobilePriorityContract;
import com.lanvolia.lighthouse.entities.parameter.MobileStatusParameterContract;

import java.io.Serializable;
import java.util.List;

public class MobileAssignableWorkBaseContract extends BaseEntitiy implements Serializable {
    /**
     * Stays null unless a subclass constructor fills it, as MobileBreakdownContract's constructor
     * does.
     */
    public String __type;
    public MobilePriorityContract PriorityContract;
    public List<MobileParameterStatusHistoryContract> StatusHistoryList;
    public FixedAssetContract FixedAssetContract;
    public List<MobileDataFileContract> DataFileContractList;
    public MobileStatusParameterContract StatusParameterContract;
}
