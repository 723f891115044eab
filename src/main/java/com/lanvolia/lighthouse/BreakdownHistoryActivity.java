package com.lanvolia.lighthouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolia.lighthouse.adapters.BreakdownAdapter;
import com.lanvolia.lighthouse.engine.HeaderTypes;
import com.lanvolia.lighthouse.entities.asset.FixedAssetContract;
import com.lanvolia.lighthouse.entities.authorization.AuthorizationActions;
import com.lanvolia.lighthouse.entities.protection.BreakdownHelper;
import com.lanvolia.lighthouse.entities.protection.MobileBreakdownContract;
import com.lanvolia.lighthouse.entities.protection.MobileBreakdownDetailedSummaryContract;
import com.lanvolia.lighthouse.entities.protection.MobileWorkDemandTypeContract;
import com.lanvolia.lighthouse.entities.search.MobileSearchTypes;
import com.lanvolia.lighthouse.service.IDataReceived;
import com.lanvolia.lighthouse.system.ApplicationInfo;
import com.lanvolia.lighthouse.system.IntentKeys;
import com.google.gson.Gson;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's breakdowns and can narrow them to the asset found by an NFC tag or a QR scan.
 */
public class BreakdownHistoryActivity extends BaseNfcActivity
{
	
	/**
	 * This flag is read and cleared in onActivityResult. When it is true, the list is cleared and
	 * loaded again from the service.
	 */
	public static boolean Refresh;
	
	private BreakdownAdapter _adapter;
	private DynamicListView _listView;
	private SwingBottomInAnimationAdapter _swingAdapter;
	private View _ucHeaderTab;
	private ImageView _imgHeaderTab, _imgNfc, _imgQr;
	private TextView _txtHeaderTab;
	/**
	 * Holds the full list from the last successful load. Scan filters always run on this copy, so
	 * a second scan filters the full list, not the list already shown.
	 */
	List<MobileBreakdownDetailedSummaryContract> _breakdownSummaryList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_breakdown_history);
		
		SetHeader (
				(LinearLayout)findViewById(R.id.layout_header_view),
				HeaderTypes.ACTOR,
				getResources().getString(R.string.assets)
			);

        // Set main layout
        SetMainLayout((LinearLayout)findViewById(R.id.layout_main_breakdowns));
        
        // Get header tab
		_ucHeaderTab = findViewById(R.id.uc_heade_tab_view);
		// Get image view
		_imgHeaderTab = (ImageView)_ucHeaderTab.findViewById(R.id.img_header_tab);
		// Get label
		_txtHeaderTab = (TextView)_ucHeaderTab.findViewById(R.id.lbl_header_tab);
		// Get nfc button
		_imgNfc = (ImageView)_ucHeaderTab.findViewById(R.id.img_nfc_button_tab_view);
		// Get qr button
		_imgQr = (ImageView)_ucHeaderTab.findViewById(R.id.img_qr_button_tab_view);
				
		// Set nfc button visible
		_imgNfc.setVisibility(View.VISIBLE);
		// Set qr button visible
		_imgQr.setVisibility(View.VISIBLE);
		
		// Qr click
		_imgQr.setOnClickListener(new View.OnClickListener() 
		{		
			@Override
			public void onClick(View v) 
			{	
				// Scan
				StartQrExtension(0);	
			}
		});
		
		// Set image resource
		_imgHeaderTab.setImageResource(R.drawable.breakdowns);
		// Set label
		_txtHeaderTab.setText(getResources().getString(R.string.breakdowns));
		// Get list view
		_listView = (DynamicListView)findViewById(R.id.listview_breakdowns);
		
		// Initialize
		_adapter = new BreakdownAdapter(this, new BreakdownAdapter.IBreakdownListItem() 
		{
			@Override
			public void onEditClicked(MobileBreakdownDetailedSummaryContract item) 
			{
				// Check if breakdown edit authorized
				if(ApplicationInfo.CheckActionAuthorization(AuthorizationActions.BreakdownEdit))
				{
					_indicator.Wait();
					
					// The editor takes the whole breakdown, so it is loaded first
					MobileBreakdownContract.GetBreakdown(item.ID, new IDataReceived<MobileBreakdownContract>() 
					{
						@Override
						public void DataReceived(List<MobileBreakdownContract> dataList) 
						{
							_indicator.Continue();
							
							// Initialize
							Intent i = new Intent(BreakdownHistoryActivity.this, BreakdownEditActivity.class);
							
							// For sending the breakdown as a breakdown work
							i.putExtra(IntentKeys.BREAKDOWN, new Gson().toJson(dataList.get(0)));
							i.putExtra(IntentKeys.PROCESS_TYPE, MobileWorkDemandTypeContract.BREAKDOWN);
							
							// Start activity
							startActivityForResult(i, 100);
						}
						
						@Override
						public void ErrorRaised(String userMessage) 
						{
							_indicator.Continue();
							
							ShowToast(userMessage);
						}
					});
				}
			}
			
			@Override
			public void onViewClicked(MobileBreakdownDetailedSummaryContract item) 
			{
				// Check if breakdown detail view is allowed
				if(ApplicationInfo.CheckActionAuthorization(AuthorizationActions.BreakdownDetailView))
				{
					// New intent
					Intent i;
					// Create helper
					BreakdownHelper helper;
					
					// Initialize
					i = new Intent(BreakdownHistoryActivity.this, BreakdownActivity.class);
					// Initialize
					helper = new BreakdownHelper(item);
					
					// For sending breakdown helper
					i.putExtra(IntentKeys.BREAKDOWN, new Gson().toJson(helper));
					
					// Start activity
					startActivity(i);
				}
			}
		});
	}
	
	@Override
	protected void TagReceived(String tagID) 
	{
		_indicator.Wait();
		
		// Search asset
		FixedAssetContract.SearchAsset(tagID, MobileSearchTypes.NFC, new IDataReceived<FixedAssetContract>() 
		{
			@Override
			public void DataReceived(List<FixedAssetContract> dataList) 
			{
				_indicator.Continue();
				
				if(dataList.size() == 0) // No item found
					ShowToast(getResources().getString(R.string.noItemFound));
				else
				{
					// New filtered list
					List<MobileBreakdownDetailedSummaryContract> filteredList = new ArrayList<MobileBreakdownDetailedSummaryContract>();
					
					for(int i = 0; _breakdownSummaryList != null && i < _breakdownSummaryList.size(); i++) // Loop in whole breakdown summary list
					{
						// Only the first asset returned by the search is compared. Any further
						// assets in the result are ignored.
						if(_breakdownSummaryList.get(i).FixedAsset.ID == dataList.get(0).ID) // Same asset
							filteredList.add(_breakdownSummaryList.get(i));
					}
					
					// When no breakdown matches, the toast is shown and the list on screen is left
					// unchanged.
					if(filteredList.size() == 0) // No item found
						ShowToast(getResources().getString(R.string.noItemFound));
					else
					{
						// Clear existing
						_adapter.clear();
						
						// addAll keeps the newest-first history order that add() gave these items
						_adapter.addAll(filteredList);
					
						// Swing anim
						_swingAdapter = new SwingBottomInAnimationAdapter(_adapter);
						//Assign the ListView to the AnimationAdapter and vice versa
						_swingAdapter.setAbsListView(_listView);
						// Assign the adapter to the ListView
						_listView.setAdapter(_swingAdapter);
					}
				}
			}
			
			@Override
			public void ErrorRaised(String userMessage) 
			{
				_indicator.Continue();
				
				ShowToast(userMessage);
			}
		}, false);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// Check refresh variable
		if(Refresh)
		{
			// Clear list
			_adapter.clear();
			// Initialize UI again
			InitializeUI();
		}
		
		// Set as false
		Refresh = false;
		
		// Only this request code with RESULT_OK is handled as a scan. Any other result only goes
		// through the refresh check above.
		if(requestCode == QR_REQUEST_CODE && resultCode == RESULT_OK) // QR scan result
	    {
			// Parse QR data
			String contents = ParseQrData(data);

			// Wait screen
			_indicator.Wait();
			
			// Then, search asset by qr barcode
    		FixedAssetContract.SearchAsset(contents, MobileSearchTypes.QR_CODE, new IDataReceived<FixedAssetContract>() 
    		{				
				@Override
				public void DataReceived(List<FixedAssetContract> dataList) 
				{
					_indicator.Continue();
					
					if(dataList.size() == 0) // No item found
						ShowToast(getResources().getString(R.string.noItemFound));
					else
					{
						// New filtered list
						List<MobileBreakdownDetailedSummaryContract> filteredList = new ArrayList<MobileBreakdownDetailedSummaryContract>();
						
						// The QR path filters the same way as the NFC path in TagReceived, so both
						// should be changed together.
						for(int i = 0; _breakdownSummaryList != null && i < _breakdownSummaryList.size(); i++) // Loop in whole breakdown summary list
						{
							if(_breakdownSummaryList.get(i).FixedAsset.ID == dataList.get(0).ID) // Same asset
								filteredList.add(_breakdownSummaryList.get(i));
						}
						
						if(filteredList.size() == 0) // No item found
							ShowToast(getResources().getString(R.string.noItemFound));
						else
						{
							// Clear existing
							_adapter.clear();
							
							// addAll keeps the newest-first history order that add() gave these items
							_adapter.addAll(filteredList);
						
							// Swing anim
							_swingAdapter = new SwingBottomInAnimationAdapter(_adapter);
							//Assign the ListView to the AnimationAdapter and vice versa
							_swingAdapter.setAbsListView(_listView);
							// Assign the adapter to the ListView
							_listView.setAdapter(_swingAdapter);
						}
					}
				}
				
				@Override
				public void ErrorRaised(String userMessage) 
				{
					_indicator.Continue();
					
					ShowToast(userMessage);
				}
			}, false);
	    }
	}
	
	
	@Override
	protected void InitializeUI() 
	{
		_indicator.Wait();
		
		// Get breakdowns
		MobileBreakdownDetailedSummaryContract.GetMyBreakdowns(new IDataReceived<MobileBreakdownDetailedSummaryContract>() 
		{
			@Override
			public void DataReceived(List<MobileBreakdownDetailedSummaryContract> dataList) 
			{
				_indicator.Continue();
				
				
				// On a null result the previous full list is kept, and the list view is still
				// bound below.
				if(dataList == null) // No item found
					ShowToast(ApplicationInfo.CurrentActivity.getResources().getString(R.string.noItemFound));
				else
				{
					// A separate copy is kept, so clearing or refilling the adapter does not
					// change the list that scans filter.
					_breakdownSummaryList = new ArrayList<MobileBreakdownDetailedSummaryContract>(dataList);
					for(int i = 0; i < dataList.size(); i++)
						_adapter.add(dataList.get(i));
				}
				
				// Swing anim
				_swingAdapter = new SwingBottomInAnimationAdapter(_adapter);
				//Assign the ListView to the AnimationAdapter and vice versa
				_swingAdapter.setAbsListView(_listView);
				// Assign the adapter to the ListView
				_listView.setAdapter(_swingAdapter);
			}
			
			@Override
			public void ErrorRaised(String userMessage) 
			{
				_indicator.Continue();
				
				ShowToast(userMessage);
			}
		});
	}
}
