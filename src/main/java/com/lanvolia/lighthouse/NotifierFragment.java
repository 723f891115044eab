/*
 * Keeps every received push message in _oldMessages and shows the messages of the active module in
 * a swipeable, expandable list, with the newest on top. New messages arrive through AddNewMessage
 * and module changes through SetActiveModuleGuid, and both end in UpdateItems, which copies the
 * stored messages into the adapter while keeping the scroll position and the expanded rows.
 * Swiping rows removes them locally and sends a delete request, collapsing an unread row marks it
 * read locally and on the server, and RemoveAllMessages deletes the whole stored date interval.
 * Swipes and unread collapses are also reported to the activity given to SubscribeToFeedback.
 * onCreateView creates the list, the dialog and the message store, and onResume creates the
 * adapter; UpdateItems does nothing until the adapter exists.
 */
package com.lanvolia.lighthouse;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lanvolia.lighthouse.UI.dialog.IndicatorManager;
import com.lanvolia.lighthouse.UI.items.EndlessScrollListener;
import com.lanvolia.lighthouse.adapters.NotifierListViewAdapter;
import com.lanvolia.lighthouse.entities.filter_contracts.DateFilterContract;
import com.lanvolia.lighthouse.entities.notification.PushNotificationContract;
import com.lanvolia.lighthouse.functions.DateFunctions;
import com.lanvolia.lighthouse.service.DataConnectorNotificationService;
import com.lanvolia.lighthouse.service.IDataReceived;
import com.lanvolia.lighthouse.service.ServiceMethods;
import com.lanvolia.lighthouse.system.ApplicationInfo;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;
import com.nhaarman.listviewanimations.itemmanipulation.expandablelistitem.ExpandableListItemAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.DismissableManager;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.OnDismissCallback;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.undo.SimpleSwipeUndoAdapter;

import java.util.ArrayList;
import java.util.List;

public class NotifierFragment extends Fragment
{
    private DynamicListView _lvNotifications;
    private NotifierListViewAdapter _adapter;
    /**
     * Static, so it is shared by every instance of this fragment and stays set until
     * SubscribeToFeedback is called again; swipes and unread collapses call it without a null
     * check.
     */
    private static NotifierActivity _holderActivity;
    private String _activeModuleGuid;
    private SimpleSwipeUndoAdapter _swipeUndoAdapter;
    /**
     * All stored messages of every module, in the order they were added; the adapter shows only
     * the active module's subset, in reverse order.
     */
    private List<PushNotificationContract> _oldMessages;
    private final int _itemThreshold = 10;
    private ProgressDialog _dialog;
    private IndicatorManager _indicator;
    private View _mainView;
    /**
     * True while a delete-all request is running, so that AddNewMessage only stores new messages
     * and leaves the rows alone until the request finishes.
     */
    private boolean _deleting;

    /**
     * One-shot message set by OpenAlarm and consumed by SelectInitializePush.
     */
    private PushNotificationContract _initializePush;

    /**
     * Android recreates fragments through a public no-argument constructor, so it has to stay.
     */
    public NotifierFragment()
    {

    }

    //removes all messages
    public void RemoveAllMessages()
    {
        _dialog.show();
        _dialog.setCancelable(false);
        _dialog.setContentView(R.layout.progress_bar_background);

        // Both lists must be non-empty, because the interval below reads the first and last stored
        // message; if the active module shows no rows, nothing is deleted even when other modules
        // have messages.
        if (_adapter.getItems().size() != 0 && _oldMessages.size() != 0)
        {
            _deleting = true;
            // The copy fixes the set to remove, so messages that AddNewMessage appends while the
            // request runs survive the removeAll below.
            final List<PushNotificationContract> deletedMessages = new ArrayList<PushNotificationContract>(_oldMessages);

            DateFilterContract filter = new DateFilterContract();
            // The stored messages are kept oldest first, so the interval covers every stored
            // message, not only those of the active module.
            filter.StartDate = _oldMessages.get(0).CreateTime;
            filter.EndDate = _oldMessages.get(_oldMessages.size() - 1).CreateTime;

            DataConnectorNotificationService<Void> dataConnector = new DataConnectorNotificationService<>(ServiceMethods.MarkAsDeletedInterval(), filter, null);
            dataConnector.Execute(new IDataReceived<Void>()
            {
                @Override
                public void DataReceived(List<Void> dataList)
                {
                    _deleting = false;
                    _dialog.dismiss();

                    // On a null result both lists are kept.
                    if (dataList != null)
                    {
                        _oldMessages.removeAll(deletedMessages);
                        _adapter.clear();
                    }

                    // Rebuilding from scratch also shows messages that arrived while _deleting
                    // held back row updates.
                    UpdateItems(true);
                }

                @Override
                public void ErrorRaised(String userMessage)
                {
                    _deleting = false;
                    // Without clearing, this only adds the rows for messages that arrived during
                    // the failed request.
                    UpdateItems(false);
                    _dialog.dismiss();
                    Toast.makeText(getActivity(), userMessage, Toast.LENGTH_SHORT).show();
                }
            });
        }
        else
        {
            //nothing to delete, so the blocking dialog is closed again
            _dialog.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.activity_notifier, container, false);
        _mainView = view;
        // Created anew with each view, so stored messages do not outlive a recreated view.
        _oldMessages = new ArrayList<PushNotificationContract>();

        _lvNotifications = (DynamicListView) _mainView.findViewById(R.id.dynamiclistview);
        // The scroll bar is switched on again in onResume, once the adapter is attached.
        _lvNotifications.setVerticalScrollBarEnabled(false);
        _dialog = new ProgressDialog(getActivity());
        _indicator = new IndicatorManager();
        return view;
    }

    //sets the activity as a holder
    public static void SubscribeToFeedback(NotifierActivity activity)
    {
        _holderActivity = activity;
    }

    //adds a new message, optionally skipping it if its guid is already in the adapter
    public void AddNewMessage(PushNotificationContract pushMessage,boolean checkExist)
    {
        // With checkExist false, the message is stored even when its guid is already present, so
        // it can appear twice after a full rebuild.
        if(!checkExist || !_adapter.ContainsGuid(pushMessage.GUID))
        {
            synchronized (_oldMessages)
            {
                _oldMessages.add(pushMessage);
            }

            // While a delete-all runs, the message is only stored; the request's callback shows
            // it.
            if(!_deleting)
            {
                UpdateItems(false);
            }
        }
    }

    //if the guid is empty shows all modules,else shows the selected module
    public void SetActiveModuleGuid(String _moduleGuid)
    {
        _activeModuleGuid = _moduleGuid;
        UpdateItems(true);
    }

    //refreshes the adapter from the stored messages of the active module
    public void UpdateItems(boolean clearAll)
    {
        // Before onResume creates the adapter, calls return here and the messages wait in
        // _oldMessages until the UpdateItems(true) in onResume.
        if(_adapter != null)
        {
            if(clearAll)
            {
                _adapter.clear();
            }

            int index = _lvNotifications.getFirstVisiblePosition();
            View v = _lvNotifications.getChildAt(0);
            // Keeps the pixel offset of the first visible row relative to the padding; for
            // example, with row 4 scrolled 30 px above the top, index is 4 and top is -30.
            int top = (v == null) ? 0 : (v.getTop() - _lvNotifications.getPaddingTop());

            List<PushNotificationContract> expandedItems = new ArrayList<PushNotificationContract>();
            int addedRows = 0;

            // Expanded rows are remembered as objects and then collapsed, because inserting at
            // position 0 shifts every index and a stored position would open the wrong row.
            if(!clearAll)
            {
                for (int j = 0; j < _adapter.getCount(); j++)
                {
                    if(_adapter.isExpanded(j))
                    {
                        expandedItems.add(_adapter.getItem(j));
                    }

                    _adapter.collapse(j);
                }
            }

            // Walks the stored messages in order and inserts each at 0, so the last added ends
            // first: stored A, B, C become rows C, B, A.
            for (int j = 0; j < _oldMessages.size(); j++)
            {
                // An empty guid matches every module; the guid must not be null once the adapter
                // exists.
                if (_activeModuleGuid.equals("") || _activeModuleGuid.equals(_oldMessages.get(j).ApplicationModuleGUID))
                {
                    if(clearAll)
                    {
                        _adapter.add(0, _oldMessages.get(j));
                    }
                    else
                    {
                        // Only the messages missing from the adapter are inserted, and each one is
                        // counted so the view can be shifted down by that many rows.
                        if (!_adapter.contains(_oldMessages.get(j)))
                        {
                            _adapter.add(0, _oldMessages.get(j));
                            addedRows++;
                        }
                    }
                }
            }

            for (int j = 0; j < expandedItems.size(); j++)
            {
                // Each remembered message is reopened at its position after the insertions.
                _adapter.expand(_adapter.getItems().indexOf(expandedItems.get(j)));
            }

            // Shifting the first visible position by the rows added above keeps the old rows
            // still, so the inserted rows sit above the screen edge.
            _lvNotifications.setSelectionFromTop(index + addedRows, top);
        }
    }

    //saves the push to be selected later
    public void OpenAlarm(PushNotificationContract push)
    {
        // Only stored here; SelectInitializePush needs the adapter built in onResume.
        _initializePush = push;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // A new adapter on every resume loses the expanded state, so the full rebuild follows.
        _adapter = new NotifierListViewAdapter(ApplicationInfo.CurrentActivity);
        UpdateItems(true);

        //loads more messages when scrolling near the end
        _lvNotifications.setOnScrollListener(new EndlessScrollListener(_itemThreshold));
        _swipeUndoAdapter = new SimpleSwipeUndoAdapter(_adapter, ApplicationInfo.CurrentActivity, new OnDismissCallback()
        {
            //when a new swipe is detected
            @Override
            public void onDismiss(@NonNull ViewGroup listView, @NonNull int[] reverseSortedPositions)
            {
                _dialog.setCancelable(false);
                _dialog.setContentView(R.layout.progress_bar_background);

                //reports the swiped messages as read to the holder activity
                if (reverseSortedPositions != null)
                {
                    // Positions arrive highest first, so removing a row in the second loop never
                    // shifts a lower position that is still to be read: with 5 and 2, row 5 goes
                    // first and row 2 keeps its index.
                    for (int position : reverseSortedPositions)
                    {
                        PushNotificationContract push = _adapter.getItem(position);
                        if (push != null)
                        {
                            _holderActivity.ReadFeeback(push);
                        }
                    }

                    List<PushNotificationContract> deletedList = new ArrayList<PushNotificationContract>();

                    for (int position : reverseSortedPositions)
                    {
                        if (_adapter != null)
                        {
                            PushNotificationContract push = _adapter.getItem(position);

                            if (push != null)
                            {
                                if (deletedList != null)
                                {
                                    deletedList.add(push);

                                    if (_oldMessages != null)
                                    {
                                        _oldMessages.remove(push);
                                    }

                                    _adapter.remove(push);
                                }
                            }
                        }
                    }

                    //send the prepared list to remove
                    DataConnectorNotificationService<PushNotificationContract> dataConnector = new DataConnectorNotificationService<>(ServiceMethods.MarkAsDeleted(),deletedList,PushNotificationContract.class);
                    dataConnector.Execute(new IDataReceived<PushNotificationContract>()
                    {
                        @Override
                        public void DataReceived(List<PushNotificationContract> dataList)
                        {

                        }

                        @Override
                        public void ErrorRaised(String userMessage)
                        {

                        }
                    });
                }
            }
        });

        _lvNotifications.setVerticalScrollBarEnabled(true);
        _swipeUndoAdapter.setAbsListView(_lvNotifications);
        _lvNotifications.setAdapter(_swipeUndoAdapter);
        _lvNotifications.enableSimpleSwipeUndo();

        _lvNotifications.setDismissableManager(new DismissableManager()
        {
            //checks each item if it can be dismissed
            @Override
            public boolean isDismissable(long id, int position)
            {
                // Every row can be swiped away, whatever its id or position.
                return true;
            }
        });


        _adapter.setExpandCollapseListener(new ExpandableListItemAdapter.ExpandCollapseListener()
        {
            //when a new item collapses on the listview
            @Override
            public void onItemCollapsed(int position)
            {
                //if is read do nothing
                if (_adapter.getItem(position).ReceiverContractList.get(0).ReadTime == null) // else mark as read
                {
                    // The scroll position is saved around notifyDataSetChanged and then restored,
                    // so the list does not jump while the row is marked read.
                    int index = _lvNotifications.getFirstVisiblePosition();
                    View v = _lvNotifications.getChildAt(0);
                    int top = (v == null) ? 0 : v.getTop() - _lvNotifications.getPaddingTop();

                    _holderActivity.ReadFeeback(_adapter.getItem(position));
                    _adapter.notifyDataSetChanged();

                    _lvNotifications.setSelectionFromTop(index, top);

                    List<PushNotificationContract> readItems = new ArrayList<PushNotificationContract>();
                    readItems.add(_adapter.getItem(position));
                    // readItems holds the same object, so these field writes are part of the
                    // request sent below; the non-null ReadTime also stops later collapses from
                    // sending it again.
                    _adapter.getItem(position).ReceiverContractList.get(0).MobileReceiverContractList.get(0).ReadTime = DateFunctions.GetJsonFormattedCurrentTime();
                    _adapter.getItem(position).ReceiverContractList.get(0).ReadTime = DateFunctions.GetJsonFormattedCurrentTime();
                    // The expiry and response times are set to the fixed time built from 1900, 1,
                    // 1, 0, 0.
                    _adapter.getItem(position).ExpireDate = DateFunctions.GetJsonFormattedTime(1900, 1, 1, 0, 0);
                    _adapter.getItem(position).ReceiverContractList.get(0).ResponseTime = DateFunctions.GetJsonFormattedTime(1900, 1, 1, 0, 0);
                    _adapter.getItem(position).ReceiverContractList.get(0).MobileReceiverContractList.get(0).ResponseTime = DateFunctions.GetJsonFormattedTime(1900, 1, 1, 0, 0);

                    DataConnectorNotificationService<Void> dataConnector = new DataConnectorNotificationService<>(ServiceMethods.MarkAsRead(), readItems, null);
                    // Sent without a callback, so neither success nor failure is handled.
                    dataConnector.Execute();
                }
            }

            //when a item is expanded on the listview
            @Override
            public void onItemExpanded(int position)
            {
                _adapter.expand(position);
            }
        });

        //when a item is clicked on the listview
        _lvNotifications.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {

            }
        });
    }

    //selects and expands the saved push in the list, adding it at the end if it is missing
    public void SelectInitializePush()
    {
        if(_initializePush != null)
        {
            List<PushNotificationContract> items = _adapter.getItems();
            boolean itemFound = false;
            for(int i= 0; i < items.size(); i++)
            {
                // Messages are matched by GUID, not by object identity.
                if(items.get(i).GUID.equals(_initializePush.GUID))
                {
                    _lvNotifications.setSelection(i);
                    _adapter.expand(i);
                    itemFound = true;
                    break;
                }
            }

            if(!itemFound)
            {
                // A message that is not in the list is added as the last row and then scrolled to
                // and expanded there.
                _adapter.add(_adapter.getCount(),_initializePush);
                _adapter.notifyDataSetChanged();
                _lvNotifications.setSelection(_adapter.getCount() - 1);
                _adapter.expand(_adapter.getCount()-1);
            }
            // Cleared so that later calls do nothing until OpenAlarm stores a new push.
            _initializePush = null;
        }
    }
}
