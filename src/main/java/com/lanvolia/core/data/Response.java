/*
 * Base result type. Request sets request before success delivery; transient excludes it from
 * serialization.
 */
package com.lanvolia.core.data;

public abstract class Response {

    // ** Vars
    public transient Request request;

}
