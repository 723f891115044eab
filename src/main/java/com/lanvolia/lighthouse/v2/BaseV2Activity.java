/*
 * Base for screens that build their layout and start themselves in a fixed order. onCreate sets
 * the content from getLayoutId, registers the main layout, fills the header when hasHeader allows,
 * binds views with ButterKnife, and then calls the subclass start. It also provides helpers:
 * execute runs a DataConnector request behind the busy indicator, a parameter picker dialog is
 * built from its results, and there are toasts and yes/no dialogs. A single-permission request
 * flow ends in the onPermissionGranted or onPermissionDenied hooks. finish cancels the indicator,
 * and onStart and onStop report the activity to the application.
 */
package com.lanvolia.lighthouse.v2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.CallSuper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lanvolia.lighthouse.BaseActivity;
import com.lanvolia.lighthouse.LighthouseApplication;
import com.lanvolia.lighthouse.R;
import com.lanvolia.lighthouse.entities.filter_contracts.AssignableParameterFilterContract;
import com.lanvolia.lighthouse.entities.filter_contracts.ParameterFilterContract;
import com.lanvolia.lighthouse.entities.parameter.MobileParameterContract;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.IDataReceived;
import com.lanvolia.lighthouse.service.ServiceMethods;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;

import java.util.List;

public abstract class BaseV2Activity extends BaseActivity {

    /**
     * Marks permission requests made by grantPermission; results with any other request code are
     * passed to super.
     */
    private static final int REQUEST_GRANT_PERMISSIONS = 9001;

    protected abstract class ParameterSelectionListener{
        protected abstract void onParameterSelected(final MobileParameterContract parameter);
    }

    /**
     * onError returns true when the subclass has handled the message itself; the default false
     * makes execute show the message as a toast.
     */
    protected abstract class DataReceiver<T>{
        protected boolean onError(final String message){ return false; }
        protected abstract void onResponse(final List<T> response);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before any findViewById, and ButterKnife binds only after
        // the layout exists, so start can use bound fields.
        setContentView(this.getLayoutId());
        SetMainLayout((ViewGroup)this.findViewById(this.getMainLayoutViewId()));
        if(hasHeader()){
            findViewById(getHeaderViewId()).setVisibility(View.VISIBLE);
            SetHeader((LinearLayout) this.findViewById(this.getHeaderViewId()), this.getHeaderType(), getString(this.getTitleResourceId()));
        }
        ButterKnife.bind(this);
        // A recreated activity runs start() again too, as its new views hold none of it.
        this.start();
    }

    protected int getPersonnelId(){
        return LighthouseContextContainer.getCurrent().getUser().getPersonnelId();
    }

    @Override
    protected void InitializeUI(){

    }

    /**
     * The indicator waits until either callback arrives. onResponse is posted to the main thread
     * through runOnUi. ErrorRaised calls onError and ShowToast directly on whatever thread the
     * connector calls back on.
     */
    protected <T> void execute(final DataConnector<T> dataConnector, final DataReceiver<T> dataReceiver){
        _indicator.Wait(this);
        dataConnector.Execute(new IDataReceived<T>() {
            @Override
            public void DataReceived(final List<T> returnList) {
                _indicator.Continue();
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        dataReceiver.onResponse(returnList);
                    }
                });
            }

            @Override
            public void ErrorRaised(final String returnMessage) {
                _indicator.Continue();
                // For example, a receiver that keeps the default onError gets the returned message
                // shown as a toast.
                if(!dataReceiver.onError(returnMessage)){
                    ShowToast(returnMessage);
                }
            }
        });
    }

    /**
     * Nothing happens when no view has focus, because there is then no window token to hide the
     * keyboard from.
     */
    protected void hideKeyboard(){
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null){
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    protected void showMessage(final String message){
        ShowToast(message);
    }

    protected void showMessage(final int resourceId){
         showMessage(getString(resourceId));
    }

    /**
     * The toast is shown before finish, so it stays visible after the screen closes.
     */
    protected void showMessage(final int resourceId, final boolean finish){
        showMessage(resourceId);
        if(finish){ finish(); }
    }

    protected void showLongMessage(final String message){
        ShowLongToast(message);
    }

    protected void showLongMessage(final int resourceId){
        showLongMessage(getString(resourceId));
    }

    protected void showLongMessage(final int resourceId, final boolean finish){
        showLongMessage(resourceId);
        if(finish){ finish(); }
    }

    /**
     * Defaults to a dialog the user can dismiss with back or by tapping outside.
     */
    protected void showDialog(final String title, final String message, final String positiveButton, final DialogInterface.OnClickListener positiveListener, final String negativeButton, final DialogInterface.OnClickListener negativeListener) {
        showDialog(title, message, positiveButton, positiveListener, negativeButton, negativeListener, true);
    }

    protected void showDialog(final String title, final String message, final String positiveButton, final DialogInterface.OnClickListener positiveListener, final String negativeButton, final DialogInterface.OnClickListener negativeListener, final boolean cancelable) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(positiveButton, positiveListener);
        alertDialog.setNegativeButton(negativeButton, negativeListener);
        alertDialog.setCancelable(cancelable);
        alertDialog.show();
    }

    /**
     * Requests every parameter of the group from the GetParameters endpoint.
     */
    protected void showParameterSelectionDialog(final int parameterGroup, final ParameterSelectionListener parameterSelectionListener){
        showParameterSelectionDialog(ServiceMethods.GetParameters(), new ParameterFilterContract(parameterGroup), parameterSelectionListener);
    }

    /**
     * Uses the GetAssignableParameters endpoint, filtered by the current parameter id together
     * with the group.
     */
    protected void showParameterSelectionDialog(final int parameterGroup, final int currentParameterId, final ParameterSelectionListener parameterSelectionListener){
        showParameterSelectionDialog(ServiceMethods.GetAssignableParameters(), new AssignableParameterFilterContract(currentParameterId, parameterGroup), parameterSelectionListener);
    }

    protected void showParameterSelectionDialog(final String endpoint, final Object filter, final ParameterSelectionListener parameterSelectionListener){
        this.execute(new DataConnector<>(endpoint, filter, MobileParameterContract.class), new DataReceiver<MobileParameterContract>() {
            @Override
            protected void onResponse(final List<MobileParameterContract> response) {
                // The names keep the response order, so the item index the dialog passes back
                // picks the same element through response.get(item). An empty response gives a
                // dialog with no items.
                CharSequence priorities[] = new CharSequence[response.size()];
                for(int i = 0 ; i < response.size() ; i++){
                    priorities[i] = response.get(i).Name;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(BaseV2Activity.this);
                builder.setTitle(getString(R.string.makeYourSelection));
                builder.setItems(priorities, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        parameterSelectionListener.onParameterSelected(response.get(item));
                    }
                });
                builder.show();
            }
        });
    }
    
    /**
     * When the permission is already held, onPermissionGranted runs synchronously. Otherwise the
     * system dialog is shown and the answer arrives later through onRequestPermissionsResult. Only
     * one permission is requested per call.
     */
    protected void grantPermission(final String permission) {
        if(ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_GRANT_PERMISSIONS);
        }else{
            onPermissionGranted(permission);
        }
    }

    protected void onPermissionGranted(final String permission){
        //no action by default
    }

    protected void onPermissionDenied(final String permission){
        //no action by default
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String permissions[], final int[] grantResults) {
        if(requestCode == REQUEST_GRANT_PERMISSIONS) {
            // An empty result, as when the request is cancelled, calls neither hook.
            if (permissions.length == 0 || grantResults.length == 0) { return; }
            // Only the first entry is read, since grantPermission always asks for exactly one
            // permission.
            String requestedPermission = permissions[0];
            int grantStatus = grantResults[0];
            if (grantStatus == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted(requestedPermission);
            } else {
                onPermissionDenied(requestedPermission);
            }
        }else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    protected boolean hasHeader(){
        return true;
    }

    protected int getHeaderViewId(){
        return R.id.activity_v2_base_header;
    }

    protected abstract int getLayoutId();
    protected abstract int getMainLayoutViewId();
    protected abstract int getHeaderType();
    protected abstract int getTitleResourceId();
    protected abstract void start();

    /**
     * True only when the screen was started with startActivityForResult, because
     * getCallingActivity is null otherwise.
     */
    protected boolean startedForResult(){
        return getCallingActivity() != null;
    }

    /**
     * Always posts, even when already on the main thread, so the runnable runs after the current
     * message rather than inline.
     */
    protected void runOnUi(final Runnable runnable){
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void finish(final int resultCode, final Intent data){
        setResult(resultCode, data);
        finish();
    }

    public void finish(final int resultCode){
        setResult(resultCode);
        finish();
    }

    /**
     * Both finish overloads set the result and end here, so the busy indicator is cancelled on
     * every close.
     */
    @Override
    public void finish() {
        _indicator.Cancel();
        super.finish();
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        // Reports after super.onStart, while onStop reports before super.onStop, so the
        // application sees the activity only while it is started.
        LighthouseApplication.getCurrent().onActivityStart(this);
    }

    @Override
    @CallSuper
    protected void onStop() {
        LighthouseApplication.getCurrent().onActivityStop(this);
        super.onStop();
    }

}
