/*
 * Controller for list screens; it adds nothing to the base controller.
 */
package com.lanvolia.lighthouse.v3.core;

public interface BaseListController extends BaseController {

}
