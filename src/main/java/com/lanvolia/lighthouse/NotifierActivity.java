package com.lanvolia.lighthouse;

import android.app.ActionBar;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolia.lighthouse.adapters.DrawerAdapter;
import com.lanvolia.lighthouse.entities.filter_contracts.DateFilterContract;
import com.lanvolia.lighthouse.entities.item_helpers.DrawerItem;
import com.lanvolia.lighthouse.entities.notification.PushNotificationContract;
import com.lanvolia.lighthouse.functions.DateFunctions;
import com.lanvolia.lighthouse.helpers.IPushListener;
import com.lanvolia.lighthouse.service.DataConnectorNotificationService;
import com.lanvolia.lighthouse.service.IDataReceived;
import com.lanvolia.lighthouse.service.ServiceMethods;
import com.lanvolia.lighthouse.system.ApplicationInfo;
import com.lanvolia.lighthouse.system.Modules;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NotifierActivity extends BaseActivity implements IPushListener {
    public static PushNotificationContract InitializePush;
    //widgets
    private DrawerLayout _drawerLayout;
    private ListView _drawerListView;
    private RelativeLayout _leftDrawer;
    private TextView _btnSettings;

    private ProgressDialog _dialog;

    private DrawerItemClickListener _clickListener;
    private DrawerAdapter _adapter;
    public List<DrawerItem> _items;

    private NotifierFragment _notifierFragment;
    private boolean _loading;
    private List<PushNotificationContract> _loadingRecievedItems;

    private TextView _txtUsername;
    private TextView _txtActionBadge;

    boolean _resumed;

    @Override
    public void onBecameForeground() {
        super.onBecameForeground();
    }

    @Override
    public void onBecameBackground() {
        super.onBecameBackground();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        _loadingRecievedItems = new ArrayList<PushNotificationContract>();
        _dialog = new ProgressDialog(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        _leftDrawer = (RelativeLayout) findViewById(R.id.leftDrawer);
        _btnSettings = (TextView) findViewById(R.id.btn_drawer_settings);
        _btnSettings.setText(LighthouseContextContainer.getCurrent().getUser().getUsername());

        _btnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceActivity._activity = NotifierActivity.this;
                Intent i = new Intent(NotifierActivity.this, PreferenceActivity.class);
                startActivity(i);
            }
        });

        SubscribeToPush(this);

        _items = new ArrayList<DrawerItem>();

        DrawerItem item0 = new DrawerItem();
        item0.Name = getResources().getString(R.string.all);
        item0.Value = 0;
        item0.ModuleGuid = "";

        DrawerItem item = new DrawerItem();
        item.Name = getResources().getString(R.string.fixed_asset);
        item.Value = 0;
        item.ModuleGuid = Modules.FixedAsset;

        DrawerItem item2 = new DrawerItem();
        item2.Name = getResources().getString(R.string.tracking);
        item2.Value = 0;
        item2.ModuleGuid = Modules.Tracking;

        DrawerItem item3 = new DrawerItem();
        item3.Name = getResources().getString(R.string.member);
        item3.Value = 0;
        item3.ModuleGuid = Modules.Person;

        DrawerItem item4 = new DrawerItem();
        item4.Name = getResources().getString(R.string.lighthouse);
        item4.Value = 0;
        item4.ModuleGuid = Modules.Lighthouse_Main;

        _items.add(item0);
        _items.add(item);
        _items.add(item2);
        _items.add(item3);
        _items.add(item4);

        _drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_main);
        _drawerListView = (ListView) findViewById(R.id.list_view_drawer);

        _adapter = new DrawerAdapter(this, _items);
        _drawerListView.setAdapter(_adapter);

        _clickListener = new DrawerItemClickListener();
        _drawerListView.setOnItemClickListener(_clickListener);
    }

    @Override
    protected void InitializeUI() {

    }

    public void RemoveAllMessages() {
        _notifierFragment.RemoveAllMessages();

        for (int i = 0; i < _adapter.getCount(); i++) {
            DrawerItem item = (DrawerItem) _adapter.getItem(i);
            item.Value = 0;
        }

        _adapter.notifyDataSetChanged();
        _txtActionBadge.setText(String.valueOf(0));
        _txtActionBadge.setVisibility(View.GONE);
    }

    public void onDestroy() {
        super.onDestroy();

        ApplicationInfo.NotifierStatus = ApplicationInfo.NOTIFIER_INACTIVE;

        UnSubscribeFromPush();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (_resumed)
            return true;

        android.app.ActionBar action = getActionBar();

        action.setDisplayShowCustomEnabled(true);
        action.setDisplayShowHomeEnabled(false);
        action.setDisplayShowTitleEnabled(false);
        action.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_action_bar));

        View v = LayoutInflater.from(this).inflate(R.layout.action_bar_layout, _drawerLayout, false);

        ImageView drawerOpenClose = (ImageView) v.findViewById(R.id.img_action_bar);
        drawerOpenClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!_drawerLayout.isDrawerOpen(Gravity.START)) {
                    _drawerLayout.openDrawer(_leftDrawer);
                } else {
                    _drawerLayout.closeDrawers();
                }
            }
        });

        _txtUsername = (TextView) v.findViewById(R.id.txt_action_bar_username);
        _txtUsername.setText(LighthouseContextContainer.getCurrent().getUser().getUsername());

        _txtActionBadge = (TextView) v.findViewById(R.id.txt_action_bar_badge);
        String value = _txtActionBadge.getText().toString();

        try{
            int i = Integer.valueOf(value);
            if(i==0)
                _txtActionBadge.setVisibility(View.GONE);
        }
        catch (Exception e){
            _txtActionBadge.setVisibility(View.GONE);
        }

        action.setCustomView(v);

        return true;
    }

    public void onResume() {
        super.onResume();

        ApplicationInfo.NotifierStatus = ApplicationInfo.NOTIFIER_ACTIVE;

        if (_resumed)
            return;
        _resumed = true;

        //set default item
        _clickListener.selectItem(0);

        DateFilterContract filter = new DateFilterContract();
        filter.StartDate = DateFunctions.GetJsonFormattedTime(1);
        filter.EndDate = DateFunctions.GetJsonFormattedCurrentTime();

        _loading = true;

        _indicator.Wait();
        DataConnectorNotificationService<PushNotificationContract> dataConnector = new DataConnectorNotificationService<>(ServiceMethods.GetLatestNotifications(), filter, PushNotificationContract.class);
        dataConnector.Execute(new IDataReceived<PushNotificationContract>() {
            @Override
            public void DataReceived(List<PushNotificationContract> dataList) {

                for (int i = 0; i < dataList.size(); i++) {
                    PushNotificationContract pnc = dataList.get(i);
                    if (pnc.ReceiverContractList.get(0).ReadTime == null) {
                        for (int j = 0; j < _items.size(); j++) {
                            DrawerItem item = _items.get(j);
                            UpdateReadValues(item.ModuleGuid, pnc.ApplicationModuleGUID, j);
                        }
                    }
                }

                _adapter.notifyDataSetChanged();

                //reverse list
                Collections.reverse(dataList);

                for (int i = 0; i < dataList.size(); i++) {
                    _notifierFragment.AddNewMessage(dataList.get(i), false);
                }

                _loading = false;

                for (int i = 0; i < _loadingRecievedItems.size(); i++) {
                    _notifierFragment.AddNewMessage(_loadingRecievedItems.get(i), true);
                }

                _indicator.Continue();
            }

            @Override
            public void ErrorRaised(String userMessage) {

                _indicator.Continue();
                ShowToast(userMessage);
            }
        });
    }

    public void onMessageRecieved(String message) {
        if (message == null)
            return;

        //get push message json string and reflect it
        PushNotificationContract pushMessage = new Gson().fromJson(message, PushNotificationContract.class);

        if (_loading)
            _loadingRecievedItems.add(pushMessage);
        else {
            //is message type is correct add it and start it, otherwise do nothing
            if (pushMessage.IsTypeCorrect()) {
                for (int i = 0; i < _items.size(); i++) {
                    DrawerItem item = _items.get(i);
                    UpdateReadValues(item.ModuleGuid, pushMessage.ApplicationModuleGUID, i);
                }

                //vibrate device
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(300);

                _adapter.notifyDataSetChanged();
                _notifierFragment.AddNewMessage(pushMessage, false);
            }
        }
    }

    private void UpdateReadValues(String moduleGuid, String itemGuid, int i) {
        if (itemGuid.equals(moduleGuid) || i == 0) {
            DrawerItem item = (DrawerItem) _adapter.getItem(i);
            item.Value++;
            if (i == 0) {
                _txtActionBadge.setText(String.valueOf(item.Value));
                _txtActionBadge.setVisibility(View.VISIBLE);
            }
        }
    }

    private void UpdateReadValues(PushNotificationContract pushMessage) {
        if (pushMessage.ReceiverContractList.get(0).ReadTime == null) {
            for (int i = 0; i < _items.size(); i++) {
                boolean isFirst =  i == 0;
                if (_items.get(i).ModuleGuid.equals(pushMessage.ApplicationModuleGUID) | isFirst) {
                    DrawerItem item = (DrawerItem) _adapter.getItem(i);
                    if(item.Value > 0) item.Value--;
                    if (i == 0) {
                        _txtActionBadge.setText(String.valueOf(item.Value));
                        if(item.Value==0)
                            _txtActionBadge.setVisibility(View.GONE);
                    }
                }
            }

            _adapter.notifyDataSetChanged();
        }
    }
    public void ReadFeeback(PushNotificationContract pushMessage) {
        UpdateReadValues(pushMessage);
    }

    //click listener for left pane drawer item click
    private class DrawerItemClickListener implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectItem(position);
        }

        public void selectItem(int position) {
            if (_notifierFragment == null) {
                _notifierFragment = new NotifierFragment();
                NotifierFragment.SubscribeToFeedback(NotifierActivity.this);

                Bundle args = new Bundle();
                _notifierFragment.setArguments(args);

                if (InitializePush != null) {
                    _notifierFragment.OpenAlarm(InitializePush);
                    InitializePush = null;
                }

                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.content_frame_main, _notifierFragment).commit();
            }

            // update selected item, then close the drawer
            _drawerListView.setItemChecked(position, true);
            _drawerLayout.closeDrawers();

            DrawerItem item = (DrawerItem) _adapter.getItem(position);
            _notifierFragment.SetActiveModuleGuid(item.ModuleGuid);
        }

    }
}
