/*
 * A string key paired with an untyped Object value.
 */
package com.lanvolia.lighthouse.entities.login;

public class MobileDictionaryItemContract {

    public String Key;
    public Object Value;
}
