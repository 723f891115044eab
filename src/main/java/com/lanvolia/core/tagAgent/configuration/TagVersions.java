/*
 * Declares two device-version constants for use by the tag configuration code.
 */
package com.lanvolia.core.tagAgent.configuration;

public enum TagVersions {
	BORDA_DEVICE_V1,
    BORDA_DEVICE_V2
}
