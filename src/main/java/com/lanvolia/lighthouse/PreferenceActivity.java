/*
 * A settings screen that toggles two stored notification flags and can delete all notifier
 * messages. Each flag lives in the notification item of the current LighthouseContextContainer,
 * where null means on and any non-null value means off. The screen caches each flag in a field and
 * shows the matching label at creation. On every click it writes the opposite value, saves the
 * context and re-reads the field. Delete-all goes through the static _activity reference set by
 * whoever opens this screen, then closes the screen.
 */
package com.lanvolia.lighthouse;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;

public class PreferenceActivity extends BaseActivity  {
    /**
     * Delete-all calls this when it is set, so it should point at the notifier screen before this
     * activity is opened.
     */
    public static NotifierActivity _activity;

    private LinearLayout _notificationsLayout;
    private LinearLayout _deleteAllLayout;
    private LinearLayout _soundLayout;

    private TextView _txtNotificationDetail;
    private TextView _txtSoundDetail;

    /**
     * Cached copies of the stored flags, where null means the feature is on; they decide which way
     * the next click toggles.
     */
    String _notificationOFF;
    String _soundOff;


    @Override
    public void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        setContentView(R.layout.preference_fragment);

        _txtNotificationDetail=(TextView) findViewById(R.id.txt_notifications_off_detail);
        // The label depends only on whether the value is null, not on which string it holds.
        _notificationOFF=LighthouseContextContainer.getCurrent().getNotification().getItem().getNotificationOff();
        if(_notificationOFF==null){
            _txtNotificationDetail.setText(getResources().getString(R.string.on));
        }else{
            _txtNotificationDetail.setText(getResources().getString(R.string.off));
        }
        _notificationsLayout=(LinearLayout)findViewById(R.id.layout_notifications_off);
        _notificationsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Example: the flag is null and the label reads on; a click stores "off", saves,
                // shows off, and the re-read makes the field non-null, so the next click turns it
                // back on.
                if(_notificationOFF==null){

                    LighthouseContextContainer.getCurrent().getNotification().getItem().setNotificationOff("off");
                    LighthouseContextContainer.getCurrent().save(PreferenceActivity.this);

                    _txtNotificationDetail.setText(getResources().getString(R.string.off));

                }else{
                    LighthouseContextContainer.getCurrent().getNotification().getItem().setNotificationOff(null);
                    LighthouseContextContainer.getCurrent().save(PreferenceActivity.this);
                    _txtNotificationDetail.setText(getResources().getString(R.string.on));
                }

                // Re-reading from the context keeps the cache equal to what was just stored, not
                // merely to the branch that ran.
                _notificationOFF=LighthouseContextContainer.getCurrent().getNotification().getItem().getNotificationOff();
            }
        });

        _deleteAllLayout=(LinearLayout) findViewById(R.id.layout_delete_all);

        _deleteAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no notifier screen registered nothing is deleted, but the screen still
                // closes.
                if(_activity!=null){
                    _activity.RemoveAllMessages();
                }
                PreferenceActivity.this.finish();
            }
        });

        _txtSoundDetail=(TextView) findViewById(R.id.txt_sound_off_detail);

        _soundOff=LighthouseContextContainer.getCurrent().getNotification().getItem().getSoundOff();

        if(_soundOff==null){
            _txtSoundDetail.setText(getResources().getString(R.string.on));
        }else{
            _txtSoundDetail.setText(getResources().getString(R.string.off));
        }

        _soundLayout=(LinearLayout)findViewById(R.id.layout_sound_off);

        _soundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The same null-means-on toggle as for notifications, applied to the sound flag
                // and saved at once.
                if(_soundOff==null){

                    LighthouseContextContainer.getCurrent().getNotification().getItem().setSoundOff("off");
                    LighthouseContextContainer.getCurrent().save(PreferenceActivity.this);
                    _txtSoundDetail.setText(getResources().getString(R.string.off));
                }else{

                    LighthouseContextContainer.getCurrent().getNotification().getItem().setSoundOff(null);
                    LighthouseContextContainer.getCurrent().save(PreferenceActivity.this);

                    _txtSoundDetail.setText(getResources().getString(R.string.on));
                }

                _soundOff=LighthouseContextContainer.getCurrent().getNotification().getItem().getSoundOff();
            }
        });
    }

    /**
     * Sets up the action bar with the settings title and a custom background, and returns true so
     * the options menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        ActionBar action = getActionBar();
        action.setDisplayShowCustomEnabled(true);
        action.setDisplayShowHomeEnabled(false);
        action.setDisplayShowTitleEnabled(true);
        action.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_action_bar));
        action.setTitle(getResources().getString(R.string.settings));
        return true;
    }

    @Override
    protected void InitializeUI() {

    }

}
