/*
 * Key/value pair read by Gson; the value is left untyped as Object.
 */
package com.lanvolia.lighthouse.v3.entity;

import com.google.gson.annotations.SerializedName;

public class DictionaryItem extends BaseEntity {
    @SerializedName("Key")
    public String key;
    @SerializedName("Value")
    public Object value;
}
