package com.lanvolia.lighthouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolia.lighthouse.adapters.AssetListAdapter;
import com.lanvolia.lighthouse.engine.HeaderTypes;
import com.lanvolia.lighthouse.engine.IntentKeyManager;
import com.lanvolia.lighthouse.engine.PropertyKeyValue;
import com.lanvolia.lighthouse.entities.authorization.AuthorizationActions;
import com.lanvolia.lighthouse.entities.filter_contracts.ParameterStatusChangeFilterContract;
import com.lanvolia.lighthouse.entities.parameter.MobileParameterStatusChangeContract;
import com.lanvolia.lighthouse.entities.protection.BreakdownHelper;
import com.lanvolia.lighthouse.entities.protection.MobileBreakdownContract;
import com.lanvolia.lighthouse.entities.protection.MobileWorkDemandTypeContract;
import com.lanvolia.lighthouse.functions.DateFunctions;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.IDataReceived;
import com.lanvolia.lighthouse.service.ServiceMethods;
import com.lanvolia.lighthouse.system.ApplicationInfo;
import com.lanvolia.lighthouse.system.IntentKeys;
import com.google.gson.Gson;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import java.util.List;

/**
 * Displays breakdown details by getting them from service and displaying them in a list
 */
public class BreakdownActivity extends BaseActivity 
{	
	private AssetListAdapter _adapter;
	private DynamicListView _lvBreakdown;
	private ImageView _imgEditTab, _imgHeaderTab;
    private TextView _txtHeaderTab;
    private View _ucHeaderTab;
	private BreakdownHelper _breakdownHelper;
	private MobileBreakdownContract _breakdown;
	private SwingBottomInAnimationAdapter _swingAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_breakdown);
		
		String breakdownJson = IntentKeyManager.Get(IntentKeys.BREAKDOWN, getIntent()); // Get intent
		
		// The Gson-parsed helper must be present, because its AssetName, BreakdownName and ID are
		// read right away and its ID drives the later service calls.
		this._breakdownHelper = new Gson().fromJson(breakdownJson, BreakdownHelper.class); // Parse back to the object
		
		SetHeader (
				(LinearLayout)findViewById(R.id.layout_header_view),
				HeaderTypes.ACTOR,
				_breakdownHelper.AssetName
			);

        // Set main layout
        SetMainLayout((LinearLayout)findViewById(R.id.layout_main_breakdown_derail));
		
		// Get header tab
		_ucHeaderTab = findViewById(R.id.uc_heade_tab_view);
		
		// Get image view
		_imgHeaderTab = (ImageView)_ucHeaderTab.findViewById(R.id.img_header_tab);
		// Get label
		_txtHeaderTab = (TextView)_ucHeaderTab.findViewById(R.id.lbl_header_tab);
		// Set background resource
		_imgHeaderTab.setBackgroundResource(R.drawable.breakdowns);
		// Set label
		_txtHeaderTab.setText(_breakdownHelper.BreakdownName);
		// Get edit button
		_imgEditTab = (ImageView)_ucHeaderTab.findViewById(R.id.img_edit_button_tab_view);
		// Set visible
		_imgEditTab.setVisibility(View.VISIBLE);
		// Set on click
		_imgEditTab.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Check if breakdown edit authorized
				if(ApplicationInfo.CheckActionAuthorization(AuthorizationActions.BreakdownEdit))
				{
					// New intent
					Intent i;
					
					// Initialize
					i = new Intent(BreakdownActivity.this, BreakdownEditActivity.class);
					
					// For sending the loaded breakdown as a breakdown work
					i.putExtra(IntentKeys.BREAKDOWN, new Gson().toJson(_breakdown));
					i.putExtra(IntentKeys.PROCESS_TYPE, MobileWorkDemandTypeContract.BREAKDOWN);
					
					// Start activity
					startActivity(i);
				}
			}
		});
		
		// InitializeUI adds rows to this adapter, so it must exist before that runs.
		this._adapter = new AssetListAdapter(this);
	}

	
	@Override
	protected void InitializeUI() 
	{
		_indicator.Wait();
		
		// Get breakdown
		MobileBreakdownContract.GetBreakdown(_breakdownHelper.ID, new IDataReceived<MobileBreakdownContract>() 
		{
			@Override
			public void DataReceived(final List<MobileBreakdownContract> dataList) 
			{
				// An empty result leaves the list view without an adapter and only stops waiting.
				if(dataList.size() > 0)
				{
					// Show the breakdown data
					final MobileBreakdownContract breakdown = dataList.get(0);
					_breakdown = breakdown;
					
					// Also we need to get the status change history for this breakdown
					
					// Define filter for status changes
					ParameterStatusChangeFilterContract statusChangeFilter = new ParameterStatusChangeFilterContract();
					
					// Set parameter
					statusChangeFilter.DataID = _breakdownHelper.ID; // Set the breakdown id
					// These fixed filter values, together with the breakdown ID, select which
					// status changes are returned.
					statusChangeFilter.DataType = 2111; // Asset as data type
					statusChangeFilter.ParameterGroupCode = 3111; // Parameter group code
					
					// Create data connector
					DataConnector<MobileParameterStatusChangeContract> dataConnector = new 
							DataConnector<MobileParameterStatusChangeContract>
							(
								ServiceMethods.GetBreakdownStatusChanges(), 
								statusChangeFilter, 
								MobileParameterStatusChangeContract.class
							);
					 
					// Execute to get change notes
					dataConnector.Execute(new IDataReceived<MobileParameterStatusChangeContract>() 
					{
						@Override
						public void DataReceived(List<MobileParameterStatusChangeContract> dataList) 
						{
							// Each branch of the loop below stops the wait indicator first, so the
							// Wait() in InitializeUI is balanced on success, on an empty breakdown
							// and on either error.
							_indicator.Continue();
							
							// Get list view
							_lvBreakdown = (DynamicListView)findViewById(R.id.listview_breakdown);
							// Get properties
							List<PropertyKeyValue> items = breakdown.GetFieldsInOrder();
							// Status change date and note
							MobileParameterStatusChangeContract statusChange;
							// Property key value
							PropertyKeyValue keyValue;
							
							// Loop in items
							for(int i = 0; i < items.size(); i++)
							{
								// Check if list has any data and index is 6
								if(dataList.size() > 0 && i == 6)
								{
									// Get last status
									statusChange = dataList.get(dataList.size() - 1);
									// Initialize
									keyValue = new PropertyKeyValue();
									
									// Set properties
									keyValue.PropNameID = R.string.statusChangeDate;
									keyValue.Value = DateFunctions.ConvertToDate(statusChange.ProcessTime);
									
									// Add status change date
									_adapter.add(keyValue);
									
									// Initialize
									keyValue = new PropertyKeyValue();
									
									// Set properties
									keyValue.PropNameID = R.string.statusChangeNote;
									keyValue.Value = statusChange.Notes;
									
									// Add status change note
									_adapter.add(keyValue);
								}
								else if(dataList.size() == 0 && i == 6) // No change found
								{
									// Initialize
									keyValue = new PropertyKeyValue();
									
									// Set properties
									keyValue.PropNameID = R.string.statusChangeDate;
									keyValue.Value = "";
									
									// Add status change date
									_adapter.add(keyValue);
									
									// Initialize
									keyValue = new PropertyKeyValue();
									
									// Set properties
									keyValue.PropNameID = R.string.statusChangeNote;
									keyValue.Value = "";
									
									// Add status change note
									_adapter.add(keyValue);
								}
								
								// Add the property
								_adapter.add(items.get(i));
							}
							
							// Init adapter
							_swingAdapter = new SwingBottomInAnimationAdapter(_adapter);
							// Set list view
							_swingAdapter.setAbsListView(_lvBreakdown);
							// Set adapter to list
							_lvBreakdown.setAdapter(_swingAdapter);
						}

						@Override
						public void ErrorRaised(String userMessage) 
						{
							_indicator.Continue();
							
							ShowToast(userMessage);
						}
					});
				}
				else
				{
					// Nothing to show, stop waiting
					_indicator.Continue();
				}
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
