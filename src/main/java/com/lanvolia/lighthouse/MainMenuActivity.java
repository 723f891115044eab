/*
 * Shows the app's top-level menu of module rows and sends each tapped row to its screen, after
 * checking cached or freshly fetched authorizations. On a normal launch, onCreate registers for
 * push messages, and InitializeUI builds the list and starts the authorized-module fetch. The
 * fetched module list is kept both in the static ApplicationInfo fields and in the saved
 * LighthouseContextContainer context. Launched through newIntentForAuthenticationCheck, the same
 * activity shows no menu; it only makes sure action authorizations are loaded, then finishes with
 * a result. onResume opens AuthActivity whenever the stored application item asks for a package
 * update check.
 */
package com.lanvolia.lighthouse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolia.lighthouse.adapters.MainMenuAdapter;
import com.lanvolia.lighthouse.entities.authorization.AuthorizedModuleContract;
import com.lanvolia.lighthouse.entities.authorization.MobileFormContract;
import com.lanvolia.lighthouse.entities.item_helpers.MainMenuItem;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.IDataReceived;
import com.lanvolia.lighthouse.service.ServiceMethods;
import com.lanvolia.lighthouse.system.ApplicationInfo;
import com.lanvolia.lighthouse.system.IntentKeys;
import com.lanvolia.lighthouse.system.Modules;
import com.lanvolia.lighthouse.v3.auth.AuthActivity;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;
import com.lanvolia.lighthouse.v3.workDemand.WorkDemandActivity;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import java.util.ArrayList;
import java.util.List;

public class MainMenuActivity extends BaseActivity {

    /**
     * Boolean intent extra that puts onCreate and InitializeUI into the headless
     * authentication-check mode; when it is absent it reads as false, so newIntent gives a normal
     * menu launch.
     */
    private static final String KEY_STARTED_FOR_AUTHENTICATION_CHECK = "key_started_for_authentication_check";
    private DynamicListView _lvMenu;
    private SwingBottomInAnimationAdapter _swingAdapter;
    private MainMenuAdapter _adapter;
    private RelativeLayout _layoutMain;
    private TextView _textViewVersion;
    /**
     * Firm ids whose users get the extra dashboard row; the static initializer fills it once, and
     * afterwards only isDashboardEnabled reads it, through contains.
     */
    private final static ArrayList<Integer> DASHBOARD_ENABLED_FIRM_LIST = new ArrayList<Integer>();

    static {
        DASHBOARD_ENABLED_FIRM_LIST.add(3);
    }

    private boolean getStartedForAuthenticationCheck() {
        return getIntent().getBooleanExtra(KEY_STARTED_FOR_AUTHENTICATION_CHECK, false);
    }

    /**
     * Intent for a caller that wants only the action-authorization check. The activity answers
     * RESULT_OK when authorizations are cached or were just loaded. On a fetch error it finishes
     * without setting a result, which Android delivers to the caller as RESULT_CANCELED.
     */
    public static Intent newIntentForAuthenticationCheck(Context context) {
        Intent intent = new Intent(context, MainMenuActivity.class);
        intent.putExtra(KEY_STARTED_FOR_AUTHENTICATION_CHECK, true);
        return intent;
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, MainMenuActivity.class);
    }

    /**
     * True only when the current user's firm id is in DASHBOARD_ENABLED_FIRM_LIST: firm 3 gives
     * true, any other id gives false. A NumberFormatException while reading the id leaves the
     * result false, so the dashboard row stays hidden.
     */
    private boolean isDashboardEnabled() {
        boolean isDashboardEnabled = false;
        try {
            final int firmId = LighthouseContextContainer.getCurrent().getUser().getFirmId();
            // firmId is boxed to Integer here, so contains compares it by value against the listed
            // ids.
            isDashboardEnabled = DASHBOARD_ENABLED_FIRM_LIST.contains(firmId);
        } catch (NumberFormatException exception) {
        }

        return isDashboardEnabled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // In this mode no menu is built: setAuthentication returns RESULT_OK to the caller and
        // finishes once the action authorizations are stored.
        if (getStartedForAuthenticationCheck()) {
            setAuthentication();
            return;
        }

        setContentView(R.layout.activity_main_menu);

        _layoutMain = (RelativeLayout) findViewById(R.id.layout_main_menu);
        _textViewVersion = (TextView) findViewById(R.id.activity_main_menu_version_text);
        SetMainLayout(_layoutMain);
        // The version label is a fixed string written here, not read from the installed package.
        String currentVersion = "4.28.0";
        _textViewVersion.setText(currentVersion);
        // Push registration runs only on a normal menu launch, because the authentication-check
        // path has already returned above.
        RegisterFcm();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This check runs on every resume, including returns from module screens, so a pending
        // package-update flag redirects to AuthActivity each time. This activity is not finished
        // and stays on the back stack.
        boolean shouldPackageUpdated = LighthouseContextContainer.getCurrent().getApplication().getItem().shouldPackageUpdateChecked();
        if (shouldPackageUpdated) {
            Intent loginActivity = new Intent(this, AuthActivity.class);
            startActivity(loginActivity);
        }
    }

    private void RegisterFcm() {
        FCMClientManager fcm = new FCMClientManager(this);
        fcm.register();
    }

    @Override
    protected void InitializeUI() {
        // Mirrors the guard in onCreate: in authentication-check mode no menu layout was set, so
        // the list, the click handling and the module fetch are all skipped.
        if (getStartedForAuthenticationCheck())
            return;
        _lvMenu = (DynamicListView) findViewById(R.id.listview_main_menu);


        //region Menu Items
        _adapter = new MainMenuAdapter(this);

        //region Personnel
        MainMenuItem item = new MainMenuItem();
        // Rows are added in a fixed order, and onItemClick depends on that order: positions 0 to 3
        // are person, fixed asset, alerts and porter, and position 4 exists only when the
        // dashboard row is added.
        item.Text = getResources().getString(R.string.person);
        item.Icon = R.drawable.person;
        item.BackColor = R.drawable.background_member_gradient;
        _adapter.add(item);
        //endregion

        //region Fixed Asset
        item = new MainMenuItem();
        item.Text = getResources().getString(R.string.assets);
        item.Icon = R.drawable.assets;
        item.BackColor = R.drawable.background_fixed_asset_gradient;
        _adapter.add(item);
        //endregion

        //region Alarm
        item = new MainMenuItem();
        item.Text = getResources().getString(R.string.alerts);
        item.Icon = R.drawable.alarm_big;
        item.BackColor = R.drawable.background_alert_gradient;
        _adapter.add(item);
        //endregion

        //region Porter
        item = new MainMenuItem();
        item.Text = getResources().getString(R.string.porter);
        item.Icon = R.drawable.tracking_big;
        item.BackColor = R.drawable.background_tracking_gradient;

        _adapter.add(item);
        //endregion

        //region Dashboard
        if (isDashboardEnabled()) {
            // The dashboard row is appended last, so hiding it leaves the positions of the other
            // four rows unchanged.
            item = new MainMenuItem();
            item.Text = getResources().getString(R.string.dashboard);
            item.Icon = R.drawable.dashboard;
            item.BackColor = R.drawable.background_dashboard_gradient;

            _adapter.add(item);
        }
        //endregion

        //endregion

        //region Adapter

        _swingAdapter = new SwingBottomInAnimationAdapter(_adapter);

        // The animation adapter needs the list view it animates, so it is attached to the list
        // before being set as the list's adapter.
        _swingAdapter.setAbsListView(_lvMenu);

        _lvMenu.setAdapter(_swingAdapter);
        //endregion


        _lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainMenuActivity.this, ModuleMenuActivity.class);
                // Positions 0 and 1 open ModuleMenuActivity with their module key only when
                // CheckModuleAuthorization passes; otherwise the tap does nothing.
                if (position == 0) {
                    if (ApplicationInfo.CheckModuleAuthorization(Modules.PERSON)) {
                        intent.putExtra(IntentKeys.MODULE, Modules.Convert(Modules.Person));
                        startActivity(intent);
                    }
                } else if (position == 1) {

                    if (ApplicationInfo.CheckModuleAuthorization(Modules.FIXED_ASSET)) {
                        intent.putExtra(IntentKeys.MODULE, Modules.Convert(Modules.FixedAsset));
                        startActivity(intent);
                    }
                } else if (position == 2) {
                    final Intent i = new Intent(MainMenuActivity.this, NotifierActivity.class);

                    startActivity(i);
                } else if (position == 3) {
                    // A null cached action list triggers a fetch before WorkDemandActivity opens.
                    // A non-null list, even an empty one, opens the screen at once.
                    if (LighthouseContextContainer.getCurrent().getAuthorization().getItem().getAuth() == null) {
                        //set authorizations
                        _indicator.Wait();
                        DataConnector<MobileFormContract> dataConnector = new DataConnector<MobileFormContract>(ServiceMethods.GetAuthorizedActionList(), MobileFormContract.class);
                        dataConnector.Execute(new IDataReceived<MobileFormContract>() {
                            @Override
                            public void DataReceived(List<MobileFormContract> dataList) {
                                // Continue comes first in both callbacks, so each Wait is balanced
                                // however the request ends.
                                _indicator.Continue();
                                // The list is stored in the context and persisted, then copied
                                // into ApplicationInfo.AuthorizedActions, so later porter taps
                                // take the cached branch.
                                LighthouseContextContainer.getCurrent().getAuthorization().getItem().setAuth(dataList);
                                LighthouseContextContainer.getCurrent().save(MainMenuActivity.this);
                                ApplicationInfo.AuthorizedActions = dataList;
                                startActivity(WorkDemandActivity.newIntent(MainMenuActivity.this));
                            }

                            @Override
                            public void ErrorRaised(String userMessage) {
                                _indicator.Continue();
                                ShowToast(userMessage);
                            }
                        });
                    } else {
                        startActivity(WorkDemandActivity.newIntent(MainMenuActivity.this));
                    }
                } else if (position == 4) {
                    // The dashboard row exists only when isDashboardEnabled was true, and it opens
                    // ModuleMenuActivity with no module authorization call.
                    intent.putExtra(IntentKeys.MODULE, Modules.Convert(Modules.Dashboard));
                    startActivity(intent);
                }
            }
        });

        //set authorized modules
        _indicator.Wait();
        // The module list is fetched each time InitializeUI runs, while the rows can already be
        // tapped.
        DataConnector<AuthorizedModuleContract> dataConnector = new DataConnector<AuthorizedModuleContract>(ServiceMethods.GetAuthorizedModules(), AuthorizedModuleContract.class);

        dataConnector.Execute(new IDataReceived<AuthorizedModuleContract>() {
            @Override
            public void DataReceived(List<AuthorizedModuleContract> dataList) {
                _indicator.Continue();
                ApplicationInfo.AuthorizedModules = dataList;

                LighthouseContextContainer.getCurrent().getAuthorization().getItem().setAuthModule(dataList);
                LighthouseContextContainer.getCurrent().save(MainMenuActivity.this);

                // A launch flagged with NOTIFICATION_START opens NotifierActivity only after the
                // modules are stored. On an error the flag is not acted on.
                boolean notificationStart = getIntent().getBooleanExtra(IntentKeys.NOTIFICATION_START, false);
                if (notificationStart) {
                    final Intent i = new Intent(MainMenuActivity.this, NotifierActivity.class);
                    startActivity(i);
                }

            }

            @Override
            public void ErrorRaised(String userMessage) {
                // An error only releases the indicator: no toast is shown and the previously
                // stored module list is kept.
                _indicator.Continue();
            }
        });
    }

    /**
     * Same fetch as the porter row. When action authorizations are already cached it returns
     * RESULT_OK at once. Otherwise it loads and saves them, then returns RESULT_OK; a failure
     * finishes without a result.
     */
    private void setAuthentication() {
        if (LighthouseContextContainer.getCurrent().getAuthorization().getItem().getAuth() == null) {
            //set authorizations
            _indicator.Wait();
            DataConnector<MobileFormContract> dataConnector = new DataConnector<MobileFormContract>(ServiceMethods.GetAuthorizedActionList(), MobileFormContract.class);
            dataConnector.Execute(new IDataReceived<MobileFormContract>() {
                @Override
                public void DataReceived(List<MobileFormContract> dataList) {
                    _indicator.Continue();
                    LighthouseContextContainer.getCurrent().getAuthorization().getItem().setAuth(dataList);
                    LighthouseContextContainer.getCurrent().save(MainMenuActivity.this);
                    ApplicationInfo.AuthorizedActions = dataList;
                    // setResult must come before finish for the caller to receive RESULT_OK.
                    setResult(Activity.RESULT_OK);
                    finish();
                }

                @Override
                public void ErrorRaised(String userMessage) {
                    _indicator.Continue();
                    ShowToast(userMessage);
                    // The toast is queued, then the activity finishes without setResult, so the
                    // caller sees RESULT_CANCELED.
                    finish();
                }
            });
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the base class's quit(true) instead of the default finish.
        quit(true);
    }
}
