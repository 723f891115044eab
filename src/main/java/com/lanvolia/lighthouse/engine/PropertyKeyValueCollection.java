/*
 * Builds a list of PropertyKeyValue entries from id and value pairs, in the order they are added;
 * Description and DataID stay unset. Get returns the live list itself, so changes made through it
 * are seen by this collection.
 */
package com.lanvolia.lighthouse.engine;

import java.util.ArrayList;
import java.util.List;

public class PropertyKeyValueCollection {

    private List<PropertyKeyValue> _items;

    public PropertyKeyValueCollection() {
        _items = new ArrayList<>();
    }


    public void Add(int propNameID, String value) {
        PropertyKeyValue keyValue = new PropertyKeyValue();
        keyValue.PropNameID = propNameID;
        keyValue.Value = value;
        _items.add(keyValue);
    }

    public List<PropertyKeyValue> Get() {
        return _items;
    }
}
