/*
 * Holds a single integer module type for an authorized module entry.
 */
package com.lanvolia.lighthouse.entities.authorization;

public class AuthorizedModuleContract
{
    public int ModuleType;
}
