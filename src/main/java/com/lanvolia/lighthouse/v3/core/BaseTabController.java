/*
 * Adds no members to BaseController; BaseTabFragment requires its controller type to implement
 * this interface.
 */
package com.lanvolia.lighthouse.v3.core;

public interface BaseTabController extends BaseController {
}
