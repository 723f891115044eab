/*
 * Base for fragments whose host activity implements a controller interface. On attach the host is
 * cast to the controller, and progress and keyboard calls are passed on to it. The view is
 * inflated from a subclass layout and bound, then initializeView and the text watcher hook run, in
 * that order. Background work shows the host's progress before it starts and dismisses it before
 * the result callback.
 */
package com.lanvolia.lighthouse.v3.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.CallSuper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvolia.core.ui.BordaTextWatcher;
import com.lanvolia.core.util.ThreadUtil;

public abstract class BaseFragment<TController extends BaseController> extends Fragment {
	private TController controller;
	private boolean isPaused;
	private BordaTextWatcher textWatcher;
	private Unbinder unbinder;

	protected abstract int getLayoutResourceId();

	protected abstract void initializeView();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutResourceId(), container, false);

		unbinder = ButterKnife.bind(this, view);
		initializeView();

		textWatcher = new BordaTextWatcher();
		initializeTextWatcher(textWatcher);

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (unbinder != null) {
			unbinder.unbind();
			unbinder = null;
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host activity must implement the controller interface, or this cast throws
		// ClassCastException at attach.
		this.controller = (TController)context;
	}

	@Override
	public void onDetach() {
		// Relies on onCreateView having run, since the watcher is created there.
		textWatcher.clear();
		textWatcher = null;
		super.onDetach();
	}

	@CallSuper
	@Override
	public void onResume() {
		super.onResume();
		isPaused = false;
	}

	public boolean canPause() {
		return true;
	}

	@CallSuper
	@Override
	public void onPause() {
		isPaused = true;
		super.onPause();
	}

	protected boolean isPaused() {
		return isPaused;
	}

	/**
	 * Progress calls go to the controller, so they share the host's single progress counter.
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

	protected void runOnMainThread(final Runnable runnable) {
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.post(runnable);
	}

	/**
	 * The delay is in milliseconds, as postDelayed expects.
	 */
	protected void runOnMainThread(final Runnable runnable, long delay) {
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(runnable, delay);
	}

	protected TController getController() {
		return controller;
	}

	protected void hideKeyboard() {
		getController().hideKeyboard();
	}

	protected void showKeyboard() {
		getController().showKeyboard();
	}

	protected void showProgress() {
		getController().showProgress();
	}

	protected void dismissProgress() {
		getController().dismissProgress();
	}

	/**
	 * Called on each view creation with a new watcher, after initializeView.
	 */
	protected void initializeTextWatcher(BordaTextWatcher bordaTextWatcher) {

	}

	/**
	 * Permissions the host checks before adding this fragment; null or empty means none are
	 * needed.
	 */
	public String[] getRequiredPermissions() {
		return null;
	}
}
