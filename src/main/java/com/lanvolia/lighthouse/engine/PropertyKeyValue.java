/*
 * Plain holder that pairs a property-name id with a value, a description and a data id.
 */
package com.lanvolia.lighthouse.engine;

public class PropertyKeyValue {

    public int PropNameID;
    public String Value;
    public String Description;
    public int DataID;
}
