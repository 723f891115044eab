/*
 * Marker type that bounds which handlers BaseThread subclasses accept; it declares no methods.
 */
package com.lanvolia.core.bluetooth;

public interface BaseThreadHandler {}
