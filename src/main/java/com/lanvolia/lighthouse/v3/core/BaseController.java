/*
 * Actions a fragment asks of its host activity: the version code, the shared progress dialog and
 * the keyboard.
 */
package com.lanvolia.lighthouse.v3.core;

public interface BaseController {
	int getApplicationVersionCode();

	void showProgress();

	void dismissProgress();

	void hideKeyboard();

	void showKeyboard();
}
