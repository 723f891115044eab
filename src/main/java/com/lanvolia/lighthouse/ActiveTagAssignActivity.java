/*
 * Lets a user attach tracking identities to one fixed asset, which comes in as JSON in the
 * launching intent, then saves the asset and returns it to the caller. An active tag read over NFC
 * arrives in TagReceived and is checked by ActiveTagFlowManager. It is kept in _activeID only if
 * the server reports it as registered. A passive code is read by the QR scanner into _txtRFID
 * after the user picks a small or big tag type. The save button merges these, plus an optional
 * serial number and a physical condition chosen from a server-loaded list, into the asset's
 * identity list and posts the asset; each server call shows the wait indicator and its callbacks
 * release it.
 */
package com.lanvolia.lighthouse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolia.lighthouse.engine.ActiveTagFlowManager;
import com.lanvolia.lighthouse.engine.HeaderTypes;
import com.lanvolia.lighthouse.engine.IActiveTagFlowManager;
import com.lanvolia.lighthouse.engine.IntentKeyManager;
import com.lanvolia.lighthouse.entities.asset.FixedAssetContract;
import com.lanvolia.lighthouse.entities.dataIdentity.MobileActiveTagExistResponseContract;
import com.lanvolia.lighthouse.entities.dataIdentity.MobileDataIdentityContract;
import com.lanvolia.lighthouse.entities.dataIdentity.MobileDataTypeTagTypeContract;
import com.lanvolia.lighthouse.entities.dataTypes.MobileDataTypeHolderContract;
import com.lanvolia.lighthouse.entities.filter_contracts.MobileActiveTagExistFilterContract;
import com.lanvolia.lighthouse.entities.filter_contracts.ParameterFilterContract;
import com.lanvolia.lighthouse.entities.parameter.MobileParameterContract;
import com.lanvolia.lighthouse.entities.tracking.TrackingTypes;
import com.lanvolia.lighthouse.helpers.ActivityReturnHelper;
import com.lanvolia.lighthouse.middleware.nfc.agent.NfcAgent;
import com.lanvolia.lighthouse.middleware.nfc.agent.NfcConnector;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.IDataReceived;
import com.lanvolia.lighthouse.service.ServiceMethods;
import com.lanvolia.lighthouse.system.IntentKeys;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;
import com.google.gson.Gson;

import java.util.List;

public class ActiveTagAssignActivity extends BaseNfcActivity {

	TextView _txtSerial, _txtPhysicalCondition, _txtActiveID, _txtRFID;
	Button _btnDeleteActiveID, _btnSaveAsset, _btnReadTag;
	FixedAssetContract _asset;
	List<MobileParameterContract> _phsycialConditionList;
	CharSequence[] _spinnerItems;
	int _phsycialConditionID;
	/**
	 * Holds the active tag only while it is believed valid: it is set when a read passes the flow
	 * manager's check, and reset to null on a new read, an unregistered tag, an error or the
	 * delete button.
	 */
	private String _activeID = null;
	/**
	 * Tag type from the last NFC read, stored as TagTypeID on the active identity when saving.
	 */
	private int _tagType = 0;
	ActiveTagFlowManager _flowManager;
	ImageView _tagTypeBig, _tagTypeSmall;
	/**
	 * Request code handed to TryEnableNFC when the adapter is switched off.
	 */
	int _nfcReturn = 100;
	/**
	 * 0 means no type chosen yet; the image clicks set 1 (small) or 2 (big), and the value is
	 * passed to the QR parser.
	 */
	int _selectedTagType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_active_tag_assign);
		String jsonResponse = IntentKeyManager.Get(IntentKeys.ASSET,
				this.getIntent());
		// The same object is edited in place by the save button and sent back to the caller as
		// JSON; its Name becomes the header title.
		_asset = new Gson().fromJson(jsonResponse, FixedAssetContract.class);
		SetMainLayout((LinearLayout) findViewById(R.id.layout_main_active_tag_assign));
		SetHeader((LinearLayout) findViewById(R.id.layout_header_view),
				HeaderTypes.ACTOR, _asset.Name);
	}

	@Override
	public void TagReceived(String tagID, String NFCID, int tagType) {

		// Any earlier active ID is cleared before the check, so a tag rejected by
		// TagControlStrategy leaves the field empty instead of keeping the old value.
		_activeID = null;
		_txtActiveID.setText("");
		NfcAgent agent = GetAgent();
		_tagType = tagType;
		boolean controlFlag = _flowManager.TagControlStrategy(agent, tagType);

		if (controlFlag) {
			MobileActiveTagExistFilterContract filter = new MobileActiveTagExistFilterContract();
			filter.ActiveID = tagID;
			filter.NFCID = NFCID;
			// _activeID is set before the asynchronous existence check because TagExistsReceived
			// displays this stored value; a negative answer or an error nulls it again.
			_activeID = filter.ActiveID;
			_indicator.Wait();
			_flowManager.IsTagExists(filter);
		}

	}

	@Override
	protected void InitializeUI() {
		_txtSerial = (TextView) findViewById(R.id.txt_active_tag_assign_edit_serial);
		_txtPhysicalCondition = (TextView) findViewById(R.id.txt_active_tag_assign_phsycial_condition);
		_txtPhysicalCondition
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								ActiveTagAssignActivity.this);
						builder.setTitle(getResources().getString(
								R.string.makeYourSelection));
						// Items come from _spinnerItems, built from the parameter list later in
						// InitializeUI in the same order, so the chosen index picks the matching
						// entry of _phsycialConditionList.
						builder.setItems(_spinnerItems,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int item) {
										_txtPhysicalCondition
												.setText(_phsycialConditionList
														.get(item).Name);
										// The stored ID is what the save step tests; the default 0
										// means no condition was chosen.
										_phsycialConditionID = _phsycialConditionList
												.get(item).ID;
										dialog.dismiss();
									}
								}).show();
					}
				});
		_txtActiveID = (TextView) findViewById(R.id.txt_active_tag_assign_active_RFID);
		_btnDeleteActiveID = (Button) findViewById(R.id.btn__active_tag_assign_delete_active_ID);
		_btnSaveAsset = (Button) findViewById(R.id.btn__active_tag_assign_save);

		// NFC konfigurasyonu
		NfcAdapter adapter = NfcConnector.GetNfcAdapter(this);
		// Without an adapter only a toast is shown, and setup continues.
		if (adapter == null) {
			ShowToast(getResources().getString(R.string.notSupportedNfc));
		} else {
			if (!adapter.isEnabled()) {
				TryEnableNFC(_nfcReturn);
			}
		}

		// Released by the flow manager callback that answers the tag type list request below.
		_indicator.Wait();

		_flowManager = new ActiveTagFlowManager(new IActiveTagFlowManager() {

			@Override
			public void TagExistsReceived(MobileActiveTagExistResponseContract responseContract) {
				_indicator.Continue();

				// Only a registered tag is shown; otherwise _activeID is dropped so that save will
				// not attach it.
				if (!responseContract.Exists) {
					_activeID = null;
					ShowToast(getResources().getString(R.string.tagNotRegistered));
					return;
				} else {
					_txtActiveID.setText(_activeID);
				}
			}

			@Override
			public void ErrorRaised(String userMessage) {
				_indicator.Continue();
				ShowToast(userMessage);
				_activeID = null;
			}

			@Override
			public void AssignableTagTypeListReceived(List<MobileDataTypeTagTypeContract> dataList) {
				// The returned tag types are not stored; this callback only ends the wait.
				_indicator.Continue();

			}

		}, this);

		// asset data type
		_flowManager.GetAssignableTagTypeList(2001);

		_btnDeleteActiveID.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// ve _activeID i null yap. ui dan temizle
				_activeID = null;
				_txtActiveID.setText("");
			}
		});

		_tagTypeBig = (ImageView) findViewById(R.id.img_tag_assign_tag_type_big);

		_tagTypeSmall = (ImageView) findViewById(R.id.img_tag_assign_tag_type_small);

		_tagTypeBig.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				v.setBackgroundColor(getResources().getColor(
						R.color.Asset_Green));
				_tagTypeSmall.setBackgroundColor(getResources().getColor(
                        R.color.White));
				// big tag
				_selectedTagType = 2;
                // Changing the tag type clears any code already read for the other type.
                _txtRFID.setText("");
			}
		});

		_tagTypeSmall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				v.setBackgroundColor(getResources().getColor(
						R.color.Asset_Green));
				_tagTypeBig.setBackgroundColor(getResources().getColor(
                        R.color.White));
				// small tag
				_selectedTagType = 1;
                _txtRFID.setText("");
			}
		});
		_btnReadTag = (Button) findViewById(R.id.btn_tag_assign_read_tag);
		_btnReadTag.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The scanner opens only after a type is chosen, because ParseQrDataForTagType
				// receives that type.
				if (_selectedTagType == 0) {
					ShowToast(getResources().getString(R.string.selectTagType));
				} else {
					QRClicked();
				}
			}
		});

		// Looked up after the listeners that use it; those run only on later clicks, by which time
		// the field is set.
		_txtRFID = (TextView) findViewById(R.id.txt_tag_assign_RFID);

		// Second wait, released by the parameter list callbacks below.
		_indicator.Wait();

		ParameterFilterContract filterForCauseList = new ParameterFilterContract();
		// asset physical conditions parameter group
		filterForCauseList.ParameterGroupCode = 3022;
		// fiziksel durum listesini iste ve bir listede tut
		MobileParameterContract.GetParameterList(filterForCauseList,
				new IDataReceived<MobileParameterContract>() {

					@Override
					public void DataReceived(List<MobileParameterContract> dataList) {
						_indicator.Continue();

						_phsycialConditionList = dataList;

						// Names are copied in list order, so a dialog index maps straight back to
						// the list.
						_spinnerItems = new CharSequence[_phsycialConditionList.size()];

						for (int i = 0; i < _phsycialConditionList.size(); i++) {
							_spinnerItems[i] = _phsycialConditionList.get(i).Name;
						}
					}

					@Override
					public void ErrorRaised(String userMessage) {
						_indicator.Continue();
						ShowToast(userMessage);
					}
				});

		_btnSaveAsset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// With no active ID, no passive code, no serial and no condition, the click does
				// nothing and no request is sent.
				if (_activeID == null
						&& _txtRFID.getText().toString().equals("")
						&& _txtSerial.getText().toString().equals("")
						&& _phsycialConditionID == 0) {

				} else {
					// Empty fields leave the asset's existing serial number and physical condition
					// unchanged.
					if (!_txtSerial.getText().toString().equals("")) {

						_asset.SerialNo = _txtSerial.getText().toString();
					}

					if (_phsycialConditionID > 0) {
						_asset.PhysicalCondition = new MobileParameterContract();
						_asset.PhysicalCondition.ID = _phsycialConditionID;
						_asset.PhysicalCondition.Name = _txtPhysicalCondition.getText().toString();

					}

					MobileDataIdentityContract data = new MobileDataIdentityContract();
					MobileDataIdentityContract rfid = new MobileDataIdentityContract();

					if (_activeID != null) {
						data.Identity = _activeID;
						data.DataType = 2001;
						data.TrackingType = TrackingTypes.IR;
						data.TagTypeID = _tagType;

						// Only the first existing IR identity is removed before the new one is
						// appended; for example, [PASSIVE A, IR B] with active ID X becomes
						// [PASSIVE A, IR X]. The break also stops the loop before a removal can
						// shift the indices.
						for (int i = 0; i < _asset.DataIdentityContractList.size(); i++) {

							if (_asset.DataIdentityContractList.get(i).TrackingType == TrackingTypes.IR) {
								_asset.DataIdentityContractList.remove(i);
								break;
							}
						}
						_asset.DataIdentityContractList.add(data);
					}

					if (_txtRFID.getText().toString().length() > 0) {
						rfid.Identity = _txtRFID.getText().toString();
						rfid.DataType = 2001;
						rfid.TrackingType = TrackingTypes.PASSIVE;
						// NFC tag type
						rfid.TagTypeID = 1001;

						// The same replace-then-append step applies to the passive identity, which
						// also records the signed-in user as its assigner.
						for (int i = 0; i < _asset.DataIdentityContractList.size(); i++) {

							if (_asset.DataIdentityContractList.get(i).TrackingType == TrackingTypes.PASSIVE) {
								_asset.DataIdentityContractList.remove(i);
								break;
							}
						}

						rfid.AssignerPersonnel = new MobileDataTypeHolderContract();
						rfid.AssignerPersonnel.ID = LighthouseContextContainer
								.getCurrent().getUser().getPersonnelId();
						rfid.AssignerPersonnel.ItemName = LighthouseContextContainer
								.getCurrent().getUser().getName();
						// person data type
						rfid.AssignerPersonnel.DataType = 101;

						_asset.DataIdentityContractList.add(rfid);
					}

					// On success the locally edited _asset, not the server's reply, is returned to
					// the caller before the screen closes; on error the screen stays open for
					// another attempt.
					_indicator.Wait();
					DataConnector<FixedAssetContract> _connector = new DataConnector<FixedAssetContract>(
							ServiceMethods.SaveAsset(), _asset,
							FixedAssetContract.class);

					_connector.Execute(new IDataReceived<FixedAssetContract>() {
						@Override
						public void DataReceived(
								List<FixedAssetContract> dataList) {
							_indicator.Continue();
							ActivityReturnHelper
									.CreateReturnDataResultOK(
											ActiveTagAssignActivity.this,
											new Gson().toJson(_asset));
							finish();
						}

						@Override
						public void ErrorRaised(String userMessage) {
							_indicator.Continue();
							ShowToast(userMessage);
						}
					});
				}
			}
		});
	}

	private void QRClicked() {
		StartQrExtension(500);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data != null) {
			// The scanner answers under its own request code, whatever QRClicked passed.
			if (requestCode == QR_REQUEST_CODE && resultCode == RESULT_OK) {
				// Fills _txtRFID from the scan according to the chosen tag type; results with no
				// data, other request codes or a non-OK result are ignored.
				ParseQrDataForTagType(data, _selectedTagType, _txtRFID);
			}
		}
	}
}
