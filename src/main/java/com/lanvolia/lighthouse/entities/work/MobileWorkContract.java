/*
 * Data holder for a work item that carries only its name.
 */
package com.lanvolia.lighthouse.entities.work;

public class MobileWorkContract {
	public String ItemName;
}
