/*
 * Adds no members to BaseListController; BaseListSearchFragment requires its controller type to
 * implement this interface.
 */
package com.lanvolia.lighthouse.v3.core;

public interface BaseListSearchController extends BaseListController {
}
