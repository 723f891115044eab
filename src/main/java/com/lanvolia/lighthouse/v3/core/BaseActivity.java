/*
 * Base for the app's screens: it inflates a layout, loads the shared context and calls start() on
 * a fresh launch, then hosts fragments in one container whose back stack drives back navigation.
 * Fragments that declare permissions wait in a pending slot until the runtime permission result
 * arrives, then are added again without the check. As the network response handler it counts
 * requests in flight to keep one progress dialog up, turns failures into error dialogs and ends
 * the session on a 401 token-change reply. checkConfiguration sends device details, and its
 * success handler checks the device time, stores settings and may offer an update before
 * onCheckConfigurationCompleted runs.
 */
package com.lanvolia.lighthouse.v3.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IdRes;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.lanvolia.core.data.Request;
import com.lanvolia.core.data.Response;
import com.lanvolia.core.data.ResponseHandler;
import com.lanvolia.core.ui.BordaDialog;
import com.lanvolia.core.ui.BordaProcessDialog;
import com.lanvolia.core.util.DeviceUtil;
import com.lanvolia.core.util.PackageUtil;
import com.lanvolia.core.util.StringUtil;
import com.lanvolia.core.util.ThreadUtil;
import com.lanvolia.lighthouse.MainMenuActivity;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.helpers.ContextWrapper;
import com.lanvolia.lighthouse.helpers.FileProviderUtil;
import com.lanvolia.lighthouse.system.IntentKeys;
import com.lanvolia.lighthouse.v3.auth.AuthActivity;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;
import com.lanvolia.lighthouse.v3.data.BaseResponse;
import com.lanvolia.lighthouse.v3.data.app.GetConfigurationRequest;
import com.lanvolia.lighthouse.v3.data.app.GetConfigurationResponse;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity implements BaseController, ResponseHandler {
	/**
	 * The quote characters are part of the value, so the failure message must carry them to match
	 * in canDeliverFailure.
	 */
	private static final String RESPONSE_FAILURE_ERROR_INVALID_SESSION = "\"TokenChanged\"";
	/**
	 * HTTP unauthorized status; with it, onResponseFailure shows the server's message and
	 * canDeliverFailure checks for a session change.
	 */
	private static final int RESPONSE_FAILURE_STATUS_ERROR = 401;
	/**
	 * Intent extra set by startActivityForResult and read by startedForResult to decide how a back
	 * press leaves the screen.
	 */
	private static final String KEY_STARTED_FOR_RESULT = "key_started_for_result";
	/**
	 * Kept apart from subclass request codes so onRequestPermissionsResult can send this result to
	 * the pending fragment instead of to onPermissionsGranted or onPermissionsNotGranted.
	 */
	private static final int REQUEST_GRANT_FRAGMENT_PERMISSIONS = 2023;

	/**
	 * Only one fragment can wait for permissions at a time; a second request made before the
	 * result arrives overwrites it.
	 */
	private PendingFragment pendingFragment;

	/**
	 * finishAffinity closes this task's activities, then System.exit ends the process;
	 * onResponseSuccess calls this once an update install has started.
	 */
	protected void quit() {
		finishAffinity();
		System.exit(0);
	}

	/**
	 * Fills a configuration request with the device clock, identifiers, brand and model, the OS
	 * version and the version from getApplicationVersionCode, then sends it; checkPackages is
	 * passed through unchanged.
	 */
	protected void checkConfiguration(boolean checkPackages) {
		final GetConfigurationRequest request = new GetConfigurationRequest(this);
		request.deviceTime = new Date();
		request.deviceId = DeviceUtil.getDeviceId(this);
		request.deviceSerial = DeviceUtil.getSerial();
		request.deviceBrand = DeviceUtil.getBrand();
		request.deviceModel = DeviceUtil.getModel();
		request.operatingSystemVersion = DeviceUtil.getOperatingSystemVersion();
		request.checkPackages = checkPackages;
		request.applicationVersion = Integer.toString(getApplicationVersionCode());
		request.send();
	}

	/**
	 * Marks the update check done, then takes one of three paths. A wrong device time shows a
	 * non-cancelable error whose OK calls onCheckConfigurationFailed; otherwise the configuration
	 * list is saved, and if an update package is found the user is asked to install it; with no
	 * update, or on Cancel, onCheckConfigurationCompleted runs.
	 */
	public void onResponseSuccess(final GetConfigurationResponse response) {
		LighthouseContextContainer.getCurrent().getApplication().updateChecked();

		// check time
		if (!response.isTimeCorrect) {
			showDialog(getString(R.string.app_error), getString(R.string.app_wrong_time),
				getString(R.string.app_ok),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onCheckConfigurationFailed();
					}
				}, "", null, false);
		} else {
			// save configuration list
			if (response.configurationList != null) {
				// Saved right after it is set so the list is kept in storage; when the reply has
				// no list this is skipped and the previous one stays.
				LighthouseContextContainer.getCurrent().getConfiguration().setConfigurationList(response.configurationList);
				LighthouseContextContainer.getCurrent().save(BaseActivity.this);
			}

			if (response.packageList != null && !response.packageList.isEmpty()) {
				// A non-empty package list does not mean an update: getUpdatePackage may still
				// return null, which falls through to completion.
				final GetConfigurationResponse.Package updatePackage = response.getUpdatePackage();
				if (updatePackage != null) {
					// show dialog to start the installation now
					showDialog(getString(R.string.app_info), getString(R.string.app_update_found_update_now_confirmation), getString(R.string.app_yes),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The progress is not dismissed here, because the install listener
								// quits the app once installation starts.
								BaseActivity.this.showProgress();
								PackageUtil.install(getApplicationContext(), updatePackage.file, "packages",
									BaseActivity.this.getString(R.string.app_update),
									FileProviderUtil.getAuthorityName(getApplicationContext()),
									new PackageUtil.InstallListener() {
										@Override
										public void onInstallStarted(String result) {
											quit();
										}
									});
							}
						}, getString(R.string.app_cancel),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								onCheckConfigurationCompleted();
							}
						}, false);
				} else {
					onCheckConfigurationCompleted();
				}
			} else {
				onCheckConfigurationCompleted();
			}
		}
	}

	protected void onCheckConfigurationCompleted() {
		// override to start logic to start application.
	}

	/**
	 * Default reaction to a wrong device time is to open the main menu anyway; subclasses may
	 * override it.
	 */
	protected void onCheckConfigurationFailed() {
		loadMainMenu();
	}

	protected void loadMainMenu() {
		// A start from a notification is handed on, so the menu opens the alerts.
		startActivity(MainMenuActivity.newIntent(this).putExtra(IntentKeys.NOTIFICATION_START, getIntent().getBooleanExtra(IntentKeys.NOTIFICATION_START, false)));
	}

	@Override
	public int getApplicationVersionCode() {
		// Fixed value sent with configuration requests as the application version; it is not read
		// from the installed package.
		return 4028000;
	}

	/**
	 * Called from onCreate only on a fresh creation, not when the activity is rebuilt from saved
	 * state, so first-launch logic runs once.
	 */
	protected abstract void start();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain the ids from getCoordinatorLayoutResourceId and
		// getMainFragmentContainerResourceId, since the coordinator is looked up here and
		// fragments are placed in the container.
		setContentView(getLayoutResourceId());

		// Kept for showSnackbar, which anchors every snackbar to it.
		coordinatorLayout = (CoordinatorLayout)findViewById(getCoordinatorLayoutResourceId());

		// The shared context is loaded before views are bound and start() runs, so subclass start
		// logic sees stored data.
		LighthouseContextContainer.getCurrent().load(this);
		ButterKnife.bind(this);
		// On recreation the fragment manager restores its fragments itself, so start() is not run
		// again.
		if (savedInstanceState == null) {
			start();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Every activity started through here skips the transition animation; any request code
		// other than -1 marks the target as started for result, so its back press returns
		// RESULT_CANCELED instead of opening the main menu.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		if (requestCode != -1) {
			intent.putExtra(KEY_STARTED_FOR_RESULT, true);
		}
		super.startActivityForResult(intent, requestCode);
	}

	/**
	 * Sets the result code and then finishes, so the caller receives that code in
	 * onActivityResult.
	 */
	protected void finish(int resultCode) {
		setResult(resultCode);
		finish();
	}

	protected void finish(int resultCode, Intent intent) {
		setResult(resultCode, intent);
		finish();
	}

	/**
	 * Single shared progress dialog, created on the first showProgress and dropped when the count
	 * returns to zero.
	 */
	private BordaProcessDialog processDialog;
	/**
	 * Number of showProgress calls not yet matched by dismissProgress.
	 */
	private int processDialogCount;
	private CoordinatorLayout coordinatorLayout;

	/**
	 * Returns the fragment in the main container only when the back stack has entries; with an
	 * empty back stack it returns null even if a fragment sits in the container. That fragment
	 * must extend BaseFragment, or the cast throws ClassCastException.
	 */
	protected BaseFragment getCurrentFragment() {
		Fragment fragment = null;
		if (getFragmentCount() > 0) {
			fragment = getSupportFragmentManager().findFragmentById(getMainFragmentContainerResourceId());
		}
		return (BaseFragment) fragment;
	}

	/**
	 * Adds to the main container, on the back stack, with the permission check and no shared
	 * elements.
	 */
	protected void addFragment(Fragment fragment) {
		addFragment(fragment, true);
	}

	protected void addFragment(Fragment fragment, boolean addToBackStack) {
		addFragment(getMainFragmentContainerResourceId(), fragment, addToBackStack);
	}

	protected void addFragment(Fragment fragment, SharedElement... sharedElements) {
		addFragment(fragment, true, sharedElements);
	}

	protected void addFragment(Fragment fragment, boolean addToBackStack, SharedElement... sharedElements) {
		addFragment(getMainFragmentContainerResourceId(), fragment, addToBackStack, sharedElements);
	}

	protected void addFragment(@IdRes int containerViewId, Fragment fragment, boolean addToBackStack, SharedElement... sharedElements) {
		addFragment(containerViewId, fragment, addToBackStack, true, sharedElements);
	}

	/**
	 * Gathers the fragment's required permissions that are not granted; if any remain, the
	 * fragment is parked in pendingFragment and the system prompt is shown instead. Otherwise it
	 * replaces the container content, tagged by class name so getFragment can find it, and on API
	 * 21+ with shared elements sets transform-bounds transitions on both fragments and a fade on
	 * entry. The fragment must extend BaseFragment.
	 */
	protected void addFragment(@IdRes int containerViewId, Fragment fragment, boolean addToBackStack, boolean checkPermissions, SharedElement... sharedElements) {
		// Read before the commit so the return transition can be set on the outgoing fragment.
		final Fragment oldFragment = getCurrentFragment();
		final BaseFragment baseFragment = (BaseFragment) fragment;
		final String[] requiredPermissions = baseFragment.getRequiredPermissions();
		final ArrayList<String> notGrantedPermissions = new ArrayList<>();

		// check permissions
		if (checkPermissions && requiredPermissions != null && requiredPermissions.length > 0) {
			for (String permission : requiredPermissions) {
				if (!hasPermission(permission)) {
					notGrantedPermissions.add(permission);
				}
			}
		}

		if (notGrantedPermissions.isEmpty()) {
			// start to add
			final String tag = fragment.getClass().getName();
			final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

			// replace removes the previous fragment's view; with addToBackStack, popping brings it
			// back.
			fragmentTransaction.replace(containerViewId, fragment, tag);
			if (addToBackStack) {
				// The class name is also the back stack entry name, so two instances of one class
				// share that name.
				fragmentTransaction.addToBackStack(tag);
			}
			// These fragment transitions need API 21; on older devices the fragment appears
			// without them.
			if (Build.VERSION.SDK_INT >= 21) {
				if (sharedElements != null && sharedElements.length > 0) {
					if (oldFragment != null) {
						oldFragment.setSharedElementReturnTransition(TransitionInflater.from(this).inflateTransition(R.transition.transition_transform_bounds));
					}
					fragment.setSharedElementEnterTransition(TransitionInflater.from(this).inflateTransition(R.transition.transition_transform_bounds));
					fragment.setEnterTransition(TransitionInflater.from(this).inflateTransition(android.R.transition.fade));
					for (SharedElement sharedElement : sharedElements) {
						fragmentTransaction.addSharedElement(sharedElement.getView(), sharedElement.getName());
					}
				}
			}

			// Hides the keyboard before switching so it does not stay open over the new screen.
			hideKeyboard();
			fragmentTransaction.commit();
		} else {
			// request permissions
			pendingFragment = new PendingFragment(containerViewId, fragment, addToBackStack);
			grantPermission(REQUEST_GRANT_FRAGMENT_PERMISSIONS, notGrantedPermissions.toArray(new String[notGrantedPermissions.size()]));
		}
	}

	protected void addFragment(@IdRes int containerViewId, Fragment fragment, boolean addToBackStack) {
		addFragment(containerViewId, fragment, addToBackStack, true);
	}

	/**
	 * Same permission gate as the shared-element overload, but without transitions or hiding the
	 * keyboard; onRequestPermissionsResult calls it with checkPermissions false to add a pending
	 * fragment once granted.
	 */
	protected void addFragment(@IdRes int containerViewId, Fragment fragment, boolean addToBackStack, boolean checkPermissions) {
		final BaseFragment baseFragment = (BaseFragment) fragment;
		final String[] requiredPermissions = baseFragment.getRequiredPermissions();
		final ArrayList<String> notGrantedPermissions = new ArrayList<>();

		// check permissions
		if (checkPermissions && requiredPermissions != null && requiredPermissions.length > 0) {
			for (String permission : requiredPermissions) {
				if (!hasPermission(permission)) {
					notGrantedPermissions.add(permission);
				}
			}
		}

		// start to add
		if (!notGrantedPermissions.isEmpty()) {
			pendingFragment = new PendingFragment(containerViewId, fragment, addToBackStack);
			grantPermission(REQUEST_GRANT_FRAGMENT_PERMISSIONS, notGrantedPermissions.toArray(new String[notGrantedPermissions.size()]));
		} else {
			final String tag = fragment.getClass().getName();
			final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

			fragmentTransaction.replace(containerViewId, fragment, tag);
			if (addToBackStack) {
				fragmentTransaction.addToBackStack(tag);
			}
			fragmentTransaction.commit();
		}
	}

	/**
	 * Pops entries one at a time until a single back stack entry remains; with zero or one entry
	 * it does nothing.
	 */
	protected void dismissToFirstFragment() {
		while (getFragmentCount() > 1) {
			dismissCurrentFragment();
		}
	}

	protected void dismissCurrentFragment() {
		// popBackStackImmediate removes the top entry at once, so getFragmentCount drops straight
		// away and the loop in dismissToFirstFragment ends.
		getSupportFragmentManager().popBackStackImmediate();
		getSupportFragmentManager().beginTransaction().commit();
	}

	protected void replaceFragment(Fragment fragment) {
		replaceFragment(fragment, true);
	}

	/**
	 * Pops the current entry first so the new fragment takes its place: with a count of 2, the pop
	 * leaves 1 and the add with addToBackStack brings it back to 2.
	 */
	protected void replaceFragment(Fragment fragment, boolean addToBackStack) {
		dismissCurrentFragment();
		addFragment(getMainFragmentContainerResourceId(), fragment, addToBackStack);
	}

	@SuppressWarnings("unchecked")
	protected <T extends BaseFragment> T getFragment(Class<T> clazz) {
		// Looks up by the class-name tag set in addFragment; returns null if no fragment with that
		// tag is attached.
		return (T)getSupportFragmentManager().findFragmentByTag(clazz.getName());
	}

	protected int getCoordinatorLayoutResourceId() {
		return R.id.activity_v3_base_coordinator_layout;
	}

	/**
	 * True only when this activity was launched through startActivityForResult with a code other
	 * than -1.
	 */
	protected boolean startedForResult() {
		return getIntent().getBooleanExtra(KEY_STARTED_FOR_RESULT, false);
	}

	protected int getMainFragmentContainerResourceId() {
		return R.id.activity_v3_base_fragment_container;
	}

	public int getFragmentCount() {
		return getSupportFragmentManager().getBackStackEntryCount();
	}

	/**
	 * Back press order: pop a fragment while more than one is stacked; else return RESULT_CANCELED
	 * to a caller waiting for a result; else open the main menu, except in AuthActivity, which
	 * keeps the default back behaviour.
	 */
	@Override
	public void onBackPressed() {
		if (getFragmentCount() > 1) {
			dismissCurrentFragment();
		} else if (startedForResult()) {
			setResult(RESULT_CANCELED, new Intent());
			finish();
		} else if (!(this instanceof AuthActivity)){
			loadMainMenu();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Nested calls share one dialog: two requests in flight give a count of 2, and the dialog
	 * closes only after both dismiss calls. It is not cancelable, so the user cannot close it
	 * while work runs.
	 */
	@Override
	public void showProgress() {
		if (processDialog == null) {
			processDialog = createProgressDialog();
			processDialog.setCancelable(false);
			processDialog.show();
		}
		processDialogCount++;
	}

	@Override
	public void dismissProgress() {
		// Calls made with no dialog open are ignored, so the count does not go below zero here.
		if (processDialog != null) {
			processDialogCount--;
			if (processDialogCount == 0) {
				processDialog.dismiss();
				processDialog = null;
			}
		}
	}

	/**
	 * Subclasses may return another dialog; showProgress still makes it non-cancelable.
	 */
	protected BordaProcessDialog createProgressDialog() {
		return new BordaProcessDialog(this);
	}

	protected abstract int getLayoutResourceId();

	/**
	 * Posts the response to the default EventBus, where subscribers registered for its type
	 * receive it.
	 */
	public void fireEvent(BaseResponse response) {
		EventBus.getDefault().post(response);
	}

	@Override
	public boolean canSendRequest(Request request, boolean showProgress) {
		return true;
	}

	@Override
	public void onBeforeSendingRequest(Request request) {
		showProgress();
	}

	@Override
	public void onAfterReceivedResponse(Request request) {
		dismissProgress();
	}

	@Override
	public void onResponseFailure(Request request, int code, String errorMessage) {
		// Only a 401 with a message shows that message; any other code, or a 401 with an empty
		// message, shows the generic technical error.
		if (code == RESPONSE_FAILURE_STATUS_ERROR && !StringUtil.isNullOrEmpty(errorMessage)) {
			showError(errorMessage);
		} else {
			showError(getString(R.string.app_error_technical));
		}
	}

	protected void showSnackbar(String message, int length) {
		showSnackbar(message, length, getString(R.string.app_ok), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// do nothing
			}
		});
	}

	protected void showSnackbar(String message, int length, String actionText, View.OnClickListener actionClickListener) {
		Snackbar snackbar = Snackbar.make(coordinatorLayout, message, length);
		if (!StringUtil.isNullOrEmpty(actionText)) {
			snackbar.setAction(actionText, actionClickListener);
			snackbar.setActionTextColor(getResources().getColor(R.color.colorOrange));
		}
		snackbar.show();
	}

	protected void showError(String errorMessage) {
		// A single OK button with no action, and the dialog is cancelable.
		showDialog(getString(R.string.app_error), errorMessage, getString(R.string.app_ok), null);
	}

	protected void showDialog(String title, String message, String positiveButtonText, final View.OnClickListener positiveButtonClickListener) {
		showDialog(title, message, positiveButtonText, positiveButtonClickListener, "", null);
	}

	protected void showDialog(String title, String message, String positiveButtonText, final View.OnClickListener positiveButtonClickListener, String negativeButtonText, final View.OnClickListener negativeButtonClickListener) {
		showDialog(title, message, positiveButtonText, positiveButtonClickListener, negativeButtonText, negativeButtonClickListener, true);
	}

	protected void showDialog(String title, String message, String positiveButtonText, final View.OnClickListener positiveButtonClickListener, String negativeButtonText, final View.OnClickListener negativeButtonClickListener, boolean cancelable) {
		final BordaDialog dialog = new com.lanvolia.lighthouse.v3.ui.BordaDialog(this);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setCancelable(cancelable);
		dialog.getWindow().setBackgroundDrawableResource(R.color.Black_Transparent);
		// Each button dismisses the dialog first and then runs the caller's listener, which may be
		// null.
		dialog.setPositiveButton(positiveButtonText, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (positiveButtonClickListener != null) {
					positiveButtonClickListener.onClick(v);
				}
			}
		});
		// A null or empty negative text leaves the dialog with one button; the shorter overloads
		// pass an empty string for this.
		if (!StringUtil.isNullOrEmpty(negativeButtonText)) {
			dialog.setNegativeClickListener(negativeButtonText, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (negativeButtonClickListener != null) {
						negativeButtonClickListener.onClick(v);
					}
				}
			});
		}
		dialog.show();
	}

	protected void showDialog(String title, String message, String positiveButtonText, final View.OnClickListener positiveButtonClickListener, boolean cancelable) {
		showDialog(title, message, positiveButtonText, positiveButtonClickListener, "", null, cancelable);
	}

	/**
	 * Shows the progress before the work starts and dismisses it in onResult before the task's own
	 * result callback, so show and dismiss stay paired.
	 */
	protected <TParameter, TResult> void runInBackground(final ThreadUtil.BackgroundTask<TParameter, TResult> backgroundTask, TParameter parameter, final boolean showProgress) {
		if (showProgress) {
			showProgress();
		}
		ThreadUtil.runInBackground(new ThreadUtil.BackgroundTask<TParameter, TResult>() {
			@Override
			public TResult run(TParameter parameter) {
				return backgroundTask.run(parameter);
			}

			@Override
			public void onResult(TParameter parameter, TResult result) {
				if (showProgress) {
					dismissProgress();
				}
				backgroundTask.onResult(parameter, result);
			}
		}, parameter);
	}

	/**
	 * Routes permission results: the fragment request code adds or drops the pending fragment, and
	 * any other code goes to the subclass hooks. The request counts as granted only if every
	 * result is granted.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// An interrupted request gives empty arrays: a cancellation, neither granted nor denied.
		if (grantResults.length == 0) {
			return;
		}
		// do this for all permissions
		boolean allGranted = true;
		for (int permissionResult : grantResults) {
			if (permissionResult != PackageManager.PERMISSION_GRANTED) {
				allGranted = false;
				break;
			}
		}

		if (requestCode == REQUEST_GRANT_FRAGMENT_PERMISSIONS) {
			if (!allGranted) {
				// A denial drops the pending fragment, so a later grant cannot add it.
				pendingFragment = null;
				showError(getString(R.string.grantPermissions));
			} else if (pendingFragment != null) {
				// Posted to the main looper so the transaction runs after this callback returns;
				// checkPermissions false keeps it from asking again, and pendingFragment is read
				// when the runnable runs.
				runOnMainThread(new Runnable() {
					@Override
					public void run() {
						addFragment(pendingFragment.containerViewId, pendingFragment.fragment, pendingFragment.addToBackStack, false);
					}
				});
			}
		} else {
			if (allGranted) {
				onPermissionsGranted(requestCode, permissions);
			} else {
				onPermissionsNotGranted(requestCode, permissions, grantResults);
			}
		}
	}

	/**
	 * Posts to the main looper even when already on it, so the runnable runs later and never
	 * inline.
	 */
	protected void runOnMainThread(final Runnable runnable) {
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.post(runnable);
	}

	protected boolean hasPermission(String permission) {
		return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Only asks the system; the answer arrives later in onRequestPermissionsResult with the same
	 * request code.
	 */
	protected void grantPermission(int requestCode, String... permissions) {
		ActivityCompat.requestPermissions(this, permissions, requestCode);
	}

	protected void onPermissionsGranted(int requestCode, String[] permissions) {
		// override to do something...
	}

	protected void onPermissionsNotGranted(int requestCode, String[] permissions, int[] grantResults) {
		// override to do something...
	}

	@Override
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null) {
			// Uses the decor view's window token, so it works whichever view has focus.
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		}
	}

	@Override
	public void showKeyboard() {
		View view = getCurrentFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null) {
			// Shows the keyboard for the focused view; SHOW_FORCED keeps it open until it is
			// hidden explicitly.
			imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
		}
	}

	@Override
	public boolean canDeliverFailure(Request request, int code, String errorMessage) {
		boolean deliver = true;
		if (code == RESPONSE_FAILURE_STATUS_ERROR && StringUtil.equals(errorMessage, RESPONSE_FAILURE_ERROR_INVALID_SESSION)) {
			deliver = false;
			LighthouseContextContainer.getCurrent().clear(this);
			showDialog(getString(R.string.app_error), getString(R.string.app_session_invalid),
				getString(R.string.app_ok),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final Intent intent = new Intent(BaseActivity.this, AuthActivity.class);
						startActivity(intent);
					}
				}, false);
		}
		return deliver;
	}

	@Override
	public boolean canDeliverSuccess(Request request, Response response) {
		return true;
	}

	@Override
	protected void attachBaseContext(Context context) {
		// Wraps the base context before it is attached, so this activity's resource lookups go
		// through the wrapped context.
		context = ContextWrapper.wrap(context);
		super.attachBaseContext(context);
	}

	/**
	 * Holds the add arguments of a fragment waiting for permissions; shared elements are not kept,
	 * so the fragment is added later without transitions.
	 */
	class PendingFragment {
		public int containerViewId;
		public Fragment fragment;
		public boolean addToBackStack;

		public PendingFragment(int containerViewId, Fragment fragment, boolean addToBackStack) {
			this.containerViewId = containerViewId;
			this.fragment = fragment;
			this.addToBackStack = addToBackStack;
		}
	}
}
