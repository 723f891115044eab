/*
 * Holds only the integer ID of a mobile form.
 */
package com.lanvolia.lighthouse.entities.authorization;

public class MobileFormContract
{
	public int ID;
}
