/*
 * Base class for entity contracts. Its display and search hooks return null unless a subclass
 * overrides them, and its GetName overloads give the name of a holder or parameter, or "-" when
 * that object is null.
 */
package com.lanvolia.lighthouse.entities.base;

import com.lanvolia.lighthouse.engine.PropertyKeyValue;
import com.lanvolia.lighthouse.engine.PropertyKeyValueCollection;
import com.lanvolia.lighthouse.entities.dataTypes.MobileDataTypeHolderContract;
import com.lanvolia.lighthouse.entities.parameter.MobileParameterContract;
import com.lanvolia.lighthouse.entities.parameter.MobileStatusParameterContract;
import com.lanvolia.lighthouse.entities.search.MobileSearchResultContract;

import java.util.List;

public class BaseEntitiy
{
    /**
     * Null means the entity supplies no rows. FixedAssetContract overrides this method and
     * GetFieldsInOrder.
     */
    public List<PropertyKeyValue> GetSummaryFieldsInOrder()
    {
        return null;
    }

    public List<PropertyKeyValue> GetFieldsInOrder()
    {
        return null;
    }

    public PropertyKeyValueCollection GetDetail()
    {
        return null;
    }

    public MobileSearchResultContract ConvertToSearchResult()
    {
        return null;
    }

    public String GetName(MobileDataTypeHolderContract holder)
    {
        // Only a null holder yields "-"; a holder whose ItemName is null still returns null.
        return holder == null ? "-" : holder.ItemName;
    }

    public String GetName(MobileParameterContract parameter)
    {
        return parameter == null ? "-" : parameter.Name;
    }

    public String GetName(MobileStatusParameterContract parameter)
    {
        return parameter == null ? "-" : parameter.Name;
    }
}
