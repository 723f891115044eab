/*
 * Serializable reply carrying a single flag for whether a tag is in use.
 */
package com.lanvolia.lighthouse.entities.dataIdentity;

import java.io.Serializable;

public class IsTagInUseContract implements Serializable
{ public boolean IsInUse;
}
