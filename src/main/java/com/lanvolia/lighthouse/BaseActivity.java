/*
 * Base screen that shares session state, the action bar, push badges, dialogs and logout across
 * the app. onCreate loads the shared LighthouseContextContainer, registers with Foreground and
 * NotificationSync, and adds the instance to a static list of live activities. Each onResume
 * rebuilds the custom action bar through onCreateOptionsMenu and runs the abstract InitializeUI
 * once. Push messages reach getMessage, which either refreshes the badge or forwards them to a
 * subscribed IPushListener, depending on ApplicationInfo.NotifierStatus. Logout asks the server
 * first, then clearContext wipes local state and finishes every tracked activity.
 */
package com.lanvolia.lighthouse;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolia.core.util.StringUtil;
import com.lanvolia.lighthouse.UI.dialog.IndicatorManager;
import com.lanvolia.lighthouse.engine.HeaderTypes;
import com.lanvolia.lighthouse.helpers.ContextWrapper;
import com.lanvolia.lighthouse.helpers.Foreground;
import com.lanvolia.lighthouse.helpers.ICheckMessage;
import com.lanvolia.lighthouse.helpers.IPushListener;
import com.lanvolia.lighthouse.helpers.NotificationSync;
import com.lanvolia.lighthouse.service.IWcfConsumed;
import com.lanvolia.lighthouse.service.ServiceMethods;
import com.lanvolia.lighthouse.service.WcfConnector;
import com.lanvolia.lighthouse.service.WcfConnectorNotificationService;
import com.lanvolia.lighthouse.system.AppLanguages;
import com.lanvolia.lighthouse.system.ApplicationInfo;
import com.lanvolia.lighthouse.system.Modules;
import com.lanvolia.lighthouse.v3.auth.AuthActivity;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;
import com.lanvolia.lighthouse.v3.ui.BordaDialog;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

/**
 * Uygulamada ihtiyac duyulan lighthouse altyapısına ait ayar ve değerleri üzerlerinde taşır ve uygulamadaki
 diğer view grupları için üst yapıyı oluşturur. Tüm Activity sınıfları bu yapıdan oluşturulmak zorundadır
 */
public abstract class BaseActivity extends Activity implements Foreground.ForegroundListener, ICheckMessage {

    /**
     * Static and shared by all screens; SetHeader uses it for the module image, name and colour,
     * and nothing in this class assigns it.
     */
    protected static String _moduleGuid = null;
    /**
     * Every BaseActivity created and not yet destroyed: added in onCreate, removed in onDestroy,
     * and walked by clearContext to finish them all.
     */
    private static List<Activity> _activities = new ArrayList<>();
    /**
     * Guards activeDialog so showDialog and dismissActiveDialog never interleave their
     * dismiss-and-replace steps.
     */
    private final Object activeDialogLock = new Object();
    private ViewGroup _mainLayout;
    protected NotificationSync _notificationSync;
    protected IndicatorManager _indicator;
    /**
     * Last badge count parsed in onCreateOptionsMenu; clearContext resets it to 0.
     */
    public static int _numberOfNotes;
    /**
     * Makes InitializeUI run only on the first onResume of this instance.
     */
    private boolean _resumed;
    private IPushListener pushListener;
    private TextView _txtBadgeView;
    private ImageView _badgeView;
    private Foreground _foreground;
    private BordaDialog activeDialog;

    /**
     * Uygulama mimarisine ait yapıyı oluşturur ve tüm nesnelerin ve sınıfların gerekli init kodlarını çalıştırır
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loads the persisted shared context before any later step of this activity reads user,
        // notification or branch values from it.
        LighthouseContextContainer.getCurrent().load(this);
        Fabric.with(this, new Crashlytics());

        ApplicationInfo.CurrentActivity = this;
        // The language is set to Turkish on every activity creation, whatever it was before.
        ApplicationInfo.CurrentLanguage = AppLanguages.TURKISH;

        Foreground.init(getApplication());
        _foreground = Foreground.get(getApplication());
        // Each activity registers itself, so onBecameForeground and onBecameBackground reach it.
        _foreground.addListener(this);

        _notificationSync = NotificationSync.GetInstance();
        _notificationSync.Subscribe(this);

        _indicator = new IndicatorManager();

        // With the notifier inactive, getMessage updates the badge instead of calling
        // pushListener, until something sets the status active again.
        ApplicationInfo.NotifierStatus = ApplicationInfo.NOTIFIER_INACTIVE;

        // Adds the flag to the intent object that launched this activity.
        getIntent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        _activities.add(this);
    }

    abstract protected void InitializeUI();

    /**
     * Must be called before the first onResume, since onCreateOptionsMenu builds the action bar
     * only when this layout is set and also uses it as the inflation parent.
     */
    protected void SetMainLayout(ViewGroup view) {
        _mainLayout = view;
    }

    private void startNotifierActivity() {
        Intent notifierActivity = new Intent(getApplicationContext(), NotifierActivity.class);
        startActivity(notifierActivity);
    }

    /**
     * Lighthouse ekranların üst bölümündeki ActionBar'ı oluşturur ve içindeki menu butonlarını
     * init eder. Logout kontrolleri ve notification kontolleri burada yapılır.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The menu argument is never read, which lets onResume call this with null; with no main
        // layout nothing is built but true is still returned.
        if (_mainLayout != null) {

            ActionBar action = getActionBar();

            action.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            action.setDisplayShowCustomEnabled(true);
            action.setDisplayShowHomeEnabled(false);
            action.setDisplayShowTitleEnabled(false);
            action.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_action_bar));

            View v = LayoutInflater.from(this).inflate(R.layout.action_bar_layout_main, _mainLayout, false);

            _txtBadgeView = (TextView) v.findViewById(R.id.txt_action_bar_base_badge);
            _badgeView = (ImageView) v.findViewById(R.id.img_action_bar_main);

            // While the notifier screen is active the stored count is reset to "0" and saved, so
            // the badge built below hides itself.
            if (ApplicationInfo.NotifierStatus == ApplicationInfo.NOTIFIER_ACTIVE) {
                LighthouseContextContainer.getCurrent().getNotification().getItem().setNumberOfNotifications(String.valueOf(0));
                LighthouseContextContainer.getCurrent().save(this);
            }

            // The count is stored as text: "5" gives _numberOfNotes 5 and a visible badge reading
            // 5, null gives 0 and a hidden badge, and text that is not a number makes
            // Integer.valueOf throw.
            String numberOfNotifications = LighthouseContextContainer.getCurrent().getNotification().getItem().getNumberOfNotifications();
            if (numberOfNotifications != null)
                _numberOfNotes = Integer.valueOf(numberOfNotifications);
            else
                _numberOfNotes = 0;

            if (_numberOfNotes == 0)
                _txtBadgeView.setVisibility(View.GONE);

            _txtBadgeView.setText(String.valueOf(_numberOfNotes));

            // The badge text and the logo icon both open NotifierActivity.
            _txtBadgeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startNotifierActivity();
                }
            });

            _badgeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startNotifierActivity();
                }
            });

            ((ImageView) v.findViewById(R.id.img_action_bar_main)).setImageResource(R.drawable.lighthouse_small_logo);
            ((ImageView) v.findViewById(R.id.img_action_bar_main_settings)).setImageResource(R.drawable.options);

            ImageView logout = (ImageView) v.findViewById(R.id.img_action_bar_main_logout);
            logout.setImageResource(R.drawable.logout);

            // Logout asks for confirmation first; only OK calls logout(), and Cancel just closes
            // the dialog.
            logout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
                    builder.setTitle(getResources().getString(R.string.systemWarning));
                    builder.setMessage(getResources().getString(R.string.sureToLogOff));
                    builder.setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            logout();
                        }
                    });
                    builder.setNegativeButton(getResources().getString(R.string.cancel), null);
                    builder.show();
                }
            });

            TextView txtPersonnel = (TextView) v.findViewById(R.id.lbl_action_bar_personnel);

            // The personnel label shows only the branch name, or nothing when it is null.
            String txtBranch = LighthouseContextContainer.getCurrent().getUser().getBranchName();
            LighthouseContextContainer.getCurrent().getUser().getName();

            LighthouseContextContainer.getCurrent().save(this);

            String txt = "";

            if (txtBranch != null)
                txt += txtBranch;

            txtPersonnel.setText(txt);
            // Replaces any custom view set earlier, so each onResume installs a freshly inflated
            // bar.
            action.setCustomView(v);
        }

        return true;
    }

    /**
     * Sunucuda oturumu kapatır; başarılı olursa uygulama bağlamını temizler
     */
    public void logout() {
        // Shows the wait indicator until the LogOff call answers; OnWcfConsumed then hides it on
        // both the failure and the success path.
        _indicator.Wait();

        WcfConnector wcf = new WcfConnector(new IWcfConsumed() {
            @Override
            public void OnWcfConsumed(Object data) {
                _indicator.Continue();

                // A null response or one starting with that prefix counts as failure: the user
                // stays logged in and only a toast is shown.
                if (data == null || data.toString().startsWith("BordaErrorPrefix"))
                    ShowToast(getString(R.string.unableToLogOff));
                else
                    clearContext();

            }
        });

        wcf.execute(ServiceMethods.LogOff());
    }

    public void clearContext() {
        // The unsubscribe call runs with an empty callback, so its result is ignored and local
        // cleanup below goes ahead regardless.
        WcfConnectorNotificationService wcf = new WcfConnectorNotificationService(new IWcfConsumed() {
            @Override
            public void OnWcfConsumed(Object data) {
            }
        });
        wcf.execute(ServiceMethods.GetUnSubscribeUri());

        LighthouseContextContainer.getCurrent().clear(this);
        CategorySelectorActivity._categoryItems = null;
        // The flag is set after the clear and saved right after, so it persists in the emptied
        // context.
        LighthouseContextContainer.getCurrent().getNotification().getItem().setNotificationOff("off");
        LighthouseContextContainer.getCurrent().save(this);

        // Starts the next screen before the tracked activities are finished below.
        onLogoutCompleted();

        // finish() does not remove entries from the list; that happens later in onDestroy, so the
        // indices stay valid during the loop. Exceptions are ignored, so one failure does not stop
        // the rest from finishing.
        for (int i = 0; i < _activities.size(); i++) {
            try {
                _numberOfNotes = 0;
                _activities.get(i).finish();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Logout tamamlandıktan sonra çağırılan event
     */
    protected void onLogoutCompleted() {
        // Default target after logout is AuthActivity; subclasses can override this to go
        // elsewhere.
        Intent intent = new Intent(getApplicationContext(), AuthActivity.class);
        startActivity(intent);
    }

    public void SubscribeToPush(IPushListener listener) {
        // Holds a single listener; a new subscription replaces the previous one.
        this.pushListener = listener;
    }

    public void UnSubscribeFromPush() {
        this.pushListener = null;
    }

    /**
     * Aktive e ait onResume metodunun tetiklendiği nokta
     */
    @Override
    public void onResume() {
        super.onResume();

        // Rebuilds the action bar and badge on every resume, so count changes made while away are
        // shown.
        onCreateOptionsMenu(null);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // This clears the app's status-bar notifications once any screen comes to the front.
        mNotificationManager.cancelAll();

        ApplicationInfo.CurrentActivity = this;
        // InitializeUI runs after onCreate and the first action bar build, and never again for
        // this instance.
        if (!_resumed) {
            _resumed = true;
            InitializeUI();
        }
    }

    /**
     * Sayfa başlığına ait stilleri ve initleri yapan metod
     */
    public void SetHeader(ViewGroup view, int headerType, String actorName) {
        // MAIN shows the module image, name and colour taken from _moduleGuid; ACTOR shows
        // actorName and keeps the tag button. Any other header type adds nothing to the view.
        if (headerType == HeaderTypes.MAIN) {
            View main = LayoutInflater.from(this).inflate(R.layout.uc_header_main, view, false);

            ImageView img = (ImageView) main.findViewById(R.id.img_header_main);
            img.setImageResource(Modules.GetModuleImage(_moduleGuid));

            TextView txt = (TextView) main.findViewById(R.id.lbl_header_main);
            txt.setText(Modules.GetModuleName(_moduleGuid));

            view.setBackgroundColor(Modules.GetColor(_moduleGuid));
            view.addView(main);
        } else if (headerType == HeaderTypes.ACTOR) {
            View main = LayoutInflater.from(this).inflate(R.layout.uc_header_actor, view, false);

            TextView txt = (TextView) main.findViewById(R.id.lbl_header_actor);
            txt.setText(actorName);

            // Only the ACTOR header sets this, and SubscribeForActiveTagButton depends on it.
            _imgActiveTag = (ImageView) main.findViewById(R.id.img_active_tag_button_actor_header_view);

            view.setBackgroundColor(Modules.GetColor(_moduleGuid));
            view.addView(main);
        }
    }

    ImageView _imgActiveTag;

    /**
     * Requires SetHeader with HeaderTypes.ACTOR first; otherwise _imgActiveTag is null and this
     * throws. It reveals the button and its label, found through the button's parent, then
     * attaches the listener.
     */
    protected void SubscribeForActiveTagButton(View.OnClickListener listener) {
        _imgActiveTag.setVisibility(View.VISIBLE);
        ((View) _imgActiveTag.getParent()).findViewById(R.id.lbl_active_tag_button_actor_header_view).setVisibility(View.VISIBLE);
        _imgActiveTag.setOnClickListener(listener);
    }

    /**
     * The word beside each button of a tab header (insert, map) is shown and hidden with its button.
     */
    protected void FollowTabButtonsWithTheirWords(final View header) {
        // Runs on every layout pass and is never removed, so each label keeps copying its image's
        // visibility even when that changes later.
        header.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                header.findViewById(R.id.lbl_insert_button_tab_view).setVisibility(header.findViewById(R.id.img_insert_button_tab_view).getVisibility());
                header.findViewById(R.id.lbl_rtts_button_tab_view).setVisibility(header.findViewById(R.id.img_rtts_button_tab_view).getVisibility());
            }
        });
    }

    public void ShowToast(Object o) {
        // A null argument shows an empty toast instead of failing on toString.
        if (o == null)
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(this, o.toString(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Same null handling as ShowToast, but with the long duration.
     */
    public void ShowLongToast(Object o) {
        if (o == null)
            Toast.makeText(this, "", Toast.LENGTH_LONG).show();
        else
            Toast.makeText(this, o.toString(), Toast.LENGTH_LONG).show();
    }

    /**
     * Aktiviteye ait metodu onPause metodu tetiklendiğinde çalışır. Ekran klapyesinin kapatılması kontrolü yapılır.
     */
    @Override
    public void onPause() {
        super.onPause();

        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        // The soft keyboard is hidden only when the focused view is an EditText.
        if (view != null && view instanceof EditText) {
            imm.hideSoftInputFromWindow(getCurrentFocus()
                    .getApplicationWindowToken(), 0);
        }
    }

    /**
     * Activiteye ait metodun onDestroy metodu tetiklendiği event
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on each destroy: it resets the notifier status and disposes the shared
        // NotificationSync instance that onCreate subscribed to.
        _activities.remove(this);
        ApplicationInfo.NotifierStatus = ApplicationInfo.NOTIFIER_INACTIVE;
        NotificationSync.GetInstance().Dispose();
    }

    @Override
    public void onBecameForeground() {
        // A screen returning to the foreground becomes the current activity; going to the
        // background changes only AppStatus.
        ApplicationInfo.CurrentActivity = this;
        ApplicationInfo.AppStatus = ApplicationInfo.APP_FOREGROUND;
    }

    @Override
    public void onBecameBackground() {
        ApplicationInfo.AppStatus = ApplicationInfo.APP_BACKGROUND;
    }

    /**
     * Created with the activity, so posted work runs on the thread that constructed it; getMessage
     * recreates it if it is null.
     */
    Handler pushHandler = new Handler();

    public void getMessage(final String message) {
        if (pushHandler == null)
            pushHandler = new Handler();

        // Posting moves badge and listener work onto the handler's thread, whatever thread
        // delivers the message.
        pushHandler.post(new Runnable() {
            @Override
            public void run() {

                // When inactive, the badge shows the stored count rather than the message. When
                // active, the raw message goes to pushListener, and with no listener it is
                // dropped.
                if (ApplicationInfo.NotifierStatus == ApplicationInfo.NOTIFIER_INACTIVE) {

                    if (_txtBadgeView == null) {
                        // When the action bar was never built, a detached copy of its layout is
                        // inflated so the lines below have a badge view to update.
                        View v = LayoutInflater.from(BaseActivity.this).inflate(R.layout.action_bar_layout_main, _mainLayout, false);
                        _txtBadgeView = (TextView) v.findViewById(R.id.txt_action_bar_base_badge);
                    }

                    _txtBadgeView.setText(LighthouseContextContainer.getCurrent().getNotification().getItem().getNumberOfNotifications());
                    _txtBadgeView.setVisibility(View.VISIBLE);

                } else if (pushListener != null) {
                    pushListener.onMessageRecieved(message);
                }
            }
        });
    }

    @Override
    public void onCheckMessage() {
    }

    /**
     * Activity de dialoglar gösterilmeden önce verilen öğelerin dialog formatında gösterilmesini
     sağlayan fonksiyon
     */
    protected void showDialog(String title, String message) {
        // One button labelled app_ok that only closes the dialog.
        showDialog(title, message, getString(R.string.app_ok), null);
    }

    protected void showDialog(String title, String message, String positiveButtonText, View.OnClickListener positiveButtonClickListener) {
        // An empty negative text means no negative button is added.
        showDialog(title, message, positiveButtonText, positiveButtonClickListener, "", null);
    }

    protected void showDialog(String title, String message, String positiveButtonText, View.OnClickListener positiveButtonClickListener, boolean cancelable) {
        showDialog(title, message, positiveButtonText, positiveButtonClickListener, "", null, cancelable);
    }

    protected void showDialog(String title, String message, String positiveButtonText, View.OnClickListener positiveButtonClickListener, String negativeButtonText) {
        showDialog(title, message, positiveButtonText, positiveButtonClickListener, negativeButtonText, null);
    }

    protected void showDialog(final String title, final String message, final String positiveButtonText, final View.OnClickListener positiveButtonClickListener, final String negativeButtonText, final View.OnClickListener negativeButtonClickListener) {
        // Dialogs can be cancelled unless a caller passes false.
        showDialog(title, message, positiveButtonText, positiveButtonClickListener, negativeButtonText, negativeButtonClickListener, true);
    }

    protected void showDialog(final String title, final String message, final String positiveButtonText, final View.OnClickListener positiveButtonClickListener, final String negativeButtonText, final View.OnClickListener negativeButtonClickListener, final boolean cancelable) {
        synchronized (activeDialogLock) {
            // Any dialog already shown is dismissed first, so this activity has at most one active
            // dialog.
            if (activeDialog != null) {
                activeDialog.dismiss();
                activeDialog = null;
            }

            activeDialog = new BordaDialog(this);
            activeDialog.setTitle(title);
            activeDialog.setMessage(message);
            activeDialog.setCancelable(cancelable);

            activeDialog.setPositiveButton(positiveButtonText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, so a listener that opens a
                    // new dialog through showDialog keeps it open.
                    dismissActiveDialog();

                    if (positiveButtonClickListener != null) {
                        positiveButtonClickListener.onClick(v);
                    }
                }
            });

            // The negative button appears only for non-null, non-empty text.
            if (!StringUtil.isNullOrEmpty(negativeButtonText)) {
                activeDialog.setNegativeClickListener(negativeButtonText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissActiveDialog();
                        if (negativeButtonClickListener != null) {
                            negativeButtonClickListener.onClick(v);
                        }
                    }
                });
            }

            activeDialog.show();
        }
    }

    /**
     * Does nothing when no dialog is active.
     */
    protected void dismissActiveDialog() {
        synchronized (activeDialogLock) {
            if (activeDialog != null) {
                activeDialog.dismiss();
                activeDialog = null;
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every resource lookup in this activity goes through the context returned by
        // ContextWrapper.wrap.
        Context context = ContextWrapper.wrap(newBase);
        super.attachBaseContext(context);
    }

    protected void quit(boolean confirm) {
        // false quits at once; true asks first with Yes/Cancel, and only Yes quits.
        if (!confirm) {
            quit();
        } else {
            showDialog(getString(R.string.app_quit)
                    , getString(R.string.app_quit_confirmation)
                    , getString(R.string.app_yes)
                    , new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            quit();
                        }
                    }
                    , getString(R.string.app_cancel)
            );
        }
    }

    protected void quit() {
        // Finishes this task's activities first, then ends the whole process.
        finishAffinity();
        System.exit(0);
    }

}
