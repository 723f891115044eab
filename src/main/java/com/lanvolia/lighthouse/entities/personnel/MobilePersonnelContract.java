/*
 * Personnel record holding ID, full name, last detection and personnel type, and exposing two of
 * these for display through BaseEntitiy's ordered field list.
 */
package com.lanvolia.lighthouse.entities.personnel;

import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.engine.PropertyKeyValue;
import com.lanvolia.lighthouse.entities.base.BaseEntitiy;
import com.lanvolia.lighthouse.entities.parameter.MobileParameterContract;
import com.lanvolia.lighthouse.entities.tracking.MobileDetectionContract;

import java.util.ArrayList;
import java.util.List;

public class MobilePersonnelContract extends BaseEntitiy {
    public int ID;
    public String FullName;
    public MobileDetectionContract LastDetectionContract;
    public MobileParameterContract PersonnelTypeContract;

    /**
     * Returns the name first and the personnel type second, the type reduced to text by GetName.
     * Each pair uses a string resource ID as its label. ID and last detection are not listed.
     */
    @Override
    public List<PropertyKeyValue> GetFieldsInOrder() {
        List<PropertyKeyValue> propertyKeyValueList = new ArrayList<>();

        PropertyKeyValue propertyKeyValue = new PropertyKeyValue();
        propertyKeyValue.PropNameID = R.string.Name;
        propertyKeyValue.Value = FullName;
        propertyKeyValueList.add(propertyKeyValue);

        propertyKeyValue = new PropertyKeyValue();
        propertyKeyValue.PropNameID = R.string.personnelType;
        propertyKeyValue.Value = GetName(PersonnelTypeContract);
        propertyKeyValueList.add(propertyKeyValue);
        return propertyKeyValueList;
    }
}
