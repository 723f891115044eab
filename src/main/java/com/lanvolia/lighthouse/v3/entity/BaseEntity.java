/*
 * Base for Gson-mapped entities keyed by their "ID" field; equality and hashing follow that id
 * whenever it is nonzero, and fall back to object identity otherwise.
 */
package com.lanvolia.lighthouse.v3.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public abstract class BaseEntity implements Serializable {
    @SerializedName("ID")
    public int id;

    @Override
    public boolean equals(Object obj) {
        boolean result = super.equals(obj);
        if (!result && obj != null) {
            // With id 0 an object equals only itself; a Branch with id 5 equals another Branch
            // with id 5 but never a Firm with id 5.
            result = id != 0 && getClass() == obj.getClass()
                    && id == ((BaseEntity) obj).id;
        }
        return result;
    }

    @Override
    public int hashCode() {
        return id != 0 ? id : super.hashCode();
    }
}
