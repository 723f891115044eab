package com.lanvolia.lighthouse.middleware.nfc.tag_configurations;

/**
 * The tag version
 */
public enum TagVersions
{
	/**
	 * Declaration order fixes ordinal(): Old is 0 and New is 1.
	 */
	Old, New;
}
