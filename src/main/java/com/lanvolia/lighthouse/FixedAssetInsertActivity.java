/*
 * An Android screen that collects the details of a new fixed asset and posts it to the server.
 * Category, brand, model and default location are picked on other screens: category comes back
 * through a subscribed callback, and the others return through onActivityResult under request
 * codes 100, 200 and 300. A QR scan fills either the RFID field or the LH serial field. An active
 * tag read over NFC is kept only after the flow manager confirms it exists. SaveAsset validates
 * the form, builds a FixedAssetContract with one or two identity entries and sends it. onCreate
 * only sets the layout and header, and every view and handler is wired in InitializeUI, which must
 * run before TagReceived or any click can work.
 */
package com.lanvolia.lighthouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolia.lighthouse.engine.ActiveTagFlowManager;
import com.lanvolia.lighthouse.engine.HeaderTypes;
import com.lanvolia.lighthouse.engine.IActiveTagFlowManager;
import com.lanvolia.lighthouse.entities.asset.FixedAssetContract;
import com.lanvolia.lighthouse.entities.dataIdentity.MobileActiveTagExistResponseContract;
import com.lanvolia.lighthouse.entities.dataIdentity.MobileDataIdentityContract;
import com.lanvolia.lighthouse.entities.dataIdentity.MobileDataTypeTagTypeContract;
import com.lanvolia.lighthouse.entities.dataTypes.MobileDataTypeHolderContract;
import com.lanvolia.lighthouse.entities.filter_contracts.MobileActiveTagExistFilterContract;
import com.lanvolia.lighthouse.entities.item_helpers.CategoryTreeItemHelper;
import com.lanvolia.lighthouse.entities.search.MobileSearchFilterContract;
import com.lanvolia.lighthouse.entities.search.MobileSearchResultContract;
import com.lanvolia.lighthouse.entities.tracking.TrackingTypes;
import com.lanvolia.lighthouse.helpers.ActivityReturnHelper;
import com.lanvolia.lighthouse.middleware.nfc.agent.NfcAgent;
import com.lanvolia.lighthouse.service.DataConnector;
import com.lanvolia.lighthouse.service.IDataReceived;
import com.lanvolia.lighthouse.service.ServiceMethods;
import com.lanvolia.lighthouse.system.IntentKeys;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class FixedAssetInsertActivity extends BaseNfcActivity{

    /**
     * Category, model, brand and location fields only show the name of a picked item; the matching
     * IDs are kept in the int fields below and are what gets saved.
     */
    TextView _txtCategory,_txtModel,_txtBrand,_txtLocation,_txtCode,_txtName,_txtSerial,_txtRFID,_txtActiveID;
    Button _btnReadTag,_btnDeleteActiveID,_btnSave,_btnSaveAndContinue;
    ImageView _tagTypeBig,_tagTypeSmall;
    TextView _lhSerialNo;
    ActiveTagFlowManager _flowManager;
    /**
     * Zero means nothing has been picked yet; CheckValues rejects zero for category, model and
     * brand, but not for location.
     */
    int _selectedCategoryID,_selectedModelID,_selectedBrandID,_selectedLocationID;
    /**
     * Decides which field receives the next QR result: false fills _txtRFID, true fills
     * _lhSerialNo. The click that starts the scan sets it first.
     */
    boolean lhFlag = false;
    /**
     * Passed to EnableNFC in InitializeUI.
     */
    int _nfcReturn = 100;
    boolean nfcUseEnabled = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fixed_asset_insert);
        SetMainLayout((LinearLayout)findViewById(R.id.layout_main_fixed_assert_insert));
        SetHeader((LinearLayout)findViewById(R.id.layout_header_view),HeaderTypes.ACTOR,getResources().getString(R.string.assets));
    }

    /**
     * Starts the QR scanner; its result comes back in onActivityResult under QR_REQUEST_CODE and
     * is routed by lhFlag.
     */
    private void QRClicked(){
        StartQrExtension(0);
    }

    /**
     * Results with null data are dropped, and any result other than RESULT_OK is ignored. Non-QR
     * codes are picks returned from SearchResultActivity, so an unknown code with a valid item
     * changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data != null) {
            if(requestCode==QR_REQUEST_CODE){ //QR scan result
                if (resultCode == RESULT_OK) {
                    if(!lhFlag){
                        ParseQrDataForTagType(data,0,_txtRFID);
                    }else{
                        ParseQrDataForLhSerial(data,_lhSerialNo);
                    }
                }

            }

            else {
                if (resultCode == RESULT_OK) {
                    // The picked row is read back from the intent; a null item leaves every field
                    // as it was.
                    MobileSearchResultContract _item = ActivityReturnHelper.GetData(data, MobileSearchResultContract.class);
                    if (_item != null) {
                        if (requestCode == 100) //BRAND
                        {
                            _txtBrand.setText(_item.Header);
                            _selectedBrandID = _item.DataID;

                            // The model picker searches by _selectedBrandID, so a model from the
                            // old brand must not survive a brand change; with the model ID back at
                            // 0, saving is blocked until a model is picked again.
                            _txtModel.setText(""); //brand is changed, model info is deleted!
                            _selectedModelID = 0;
                        }
                        if (requestCode == 200) //MODEL
                        {
                            _txtModel.setText(_item.Header);
                            _selectedModelID = _item.DataID;
                        }

                        if (requestCode == 300) //LOCATION
                        {
                            _txtLocation.setText(_item.Header);
                            _selectedLocationID = _item.DataID;
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears any earlier active ID first, so a tag that fails the checks leaves the field empty
     * rather than showing the previous tag.
     */
    @Override
    public void TagReceived(String tagID,String nfcID, int tagType) {
        _activeID = null; //clear before scan
        _txtActiveID.setText("");

        _tagType = tagType;
        final NfcAgent nfcAgent = GetAgent();
        // When the strategy returns false, processing ends here with no active ID set.
        boolean control = _flowManager.TagControlStrategy(nfcAgent,tagType); //IF NFC or Actions disabled from here you can stop tag process
        if(control) {
            MobileActiveTagExistFilterContract _filter = new MobileActiveTagExistFilterContract();
            _filter.ActiveID = tagID;
            _filter.NFCID = nfcID;
            // The ID is stored before the reply arrives so TagExistsReceived can display it; it
            // stays unconfirmed until then, and _tagType is later sent as its TagTypeID.
            _activeID = _filter.ActiveID;

            // Released by Continue in TagExistsReceived or ErrorRaised of the flow manager
            // callback.
            _indicator.Wait();
            _flowManager.IsTagExists(_filter);
        }
    }

    /**
     * Holds the active tag ID; when it is non-null at save time, a second identity entry is added
     * to the asset.
     */
    private String _activeID=null;
    private int _tagType = 0;

    @Override
    protected void InitializeUI(){

        // NFC is enabled before the views are looked up, so TagReceived must only arrive after
        // _txtActiveID and _flowManager are set below.
        EnableNFC(_nfcReturn);

        // This wait is released when the assignable tag type list arrives or the request fails.
        _indicator.Wait();
        _flowManager = new ActiveTagFlowManager(new IActiveTagFlowManager() {
            @Override
            public void AssignableTagTypeListReceived(List<MobileDataTypeTagTypeContract> dataList) {
                _indicator.Continue();
            }

            @Override
            public void TagExistsReceived(MobileActiveTagExistResponseContract responseContract) {
                _indicator.Continue();
                // A tag unknown to the server is dropped, so SaveAsset will not attach it.
                if(!responseContract.Exists){
                    _activeID = null; //not found
                    ShowToast(getResources().getString(R.string.tagNotRegistered));
                }else{
                    _txtActiveID.setText(_activeID);
                }

            }

            @Override
            public void ErrorRaised(String userMessage) {
                _indicator.Continue();
                ShowToast(userMessage);
                // Any error also clears the pending ID, so the save never includes a tag whose
                // check failed.
                _activeID = null;
            }
        },this); //CONTINUE and SAVE BEHAVIOURS INIT

        // 2001 is the asset data type, the same value SaveAsset writes into each identity's
        // DataType.
        _flowManager.GetAssignableTagTypeList(2001); // Enable and Disables tags (asset data type)

        _txtCategory = (TextView)findViewById(R.id.txt_fixed_asset_insert_category);
        // The selector is opened with startActivity rather than for a result, so the chosen
        // category reaches this screen only through this subscribed listener.
        CategorySelectorActivity.Subscribe(new TabDialogPicker.ICategorySelection(){

            @Override
            public void onCategorySelection() {

            }

            @Override
            public void onCategorySelected(CategoryTreeItemHelper item) {
                _txtCategory.setText(item.Item.ItemName);
                _selectedCategoryID = item.Item.ID;
            }
        });
        CategorySelectorActivity.MakeAllItemsSelectable();

        _txtCategory.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(FixedAssetInsertActivity.this,CategorySelectorActivity.class);
                startActivity(i);
            }
        });

        _txtModel = (TextView)findViewById(R.id.txt_fixed_asset_insert_model);
        _txtModel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Clicking model does nothing until a brand is chosen, because the model list is
                // loaded for _selectedBrandID.
                if(_selectedBrandID != 0) {
                    _indicator.Wait();
                    final DataConnector<MobileDataTypeHolderContract> dataConnector = new DataConnector<>(ServiceMethods.GetModelList(), _selectedBrandID, MobileDataTypeHolderContract.class);
                    dataConnector.Execute(new IDataReceived<MobileDataTypeHolderContract>() {
                        @Override
                        public void DataReceived(List<MobileDataTypeHolderContract> dataList) {
                            _indicator.Continue();


                            List<MobileSearchResultContract> _result = new ArrayList<>();
                            // Each model holder is mapped to a search row (ID to DataID, ItemName
                            // to Header, Description to Detail), so SearchResultActivity can show
                            // it like any search result; the pick returns under code 200.
                            for (int i = 0; i < dataList.size(); i++) //DataTypeHolder TO SearchResult Trasformation
                            {
                                MobileSearchResultContract _sr = new MobileSearchResultContract();
                                _sr.DataID = dataList.get(i).ID;
                                _sr.DataType = dataList.get(i).DataType;
                                _sr.Header = dataList.get(i).ItemName;
                                _sr.Detail = dataList.get(i).Description;
                                _result.add(_sr);
                            }

                            Intent i = new Intent(FixedAssetInsertActivity.this, SearchResultActivity.class);
                            i.putExtra(IntentKeys.SERACH_RESULT_LIST, new Gson().toJson(_result)); //search list sent to SearchResultActivity
                            startActivityForResult(i, 200);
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

        _txtBrand = (TextView)findViewById(R.id.txt_fixed_asset_insert_brand);
        _txtBrand.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Each search typed into the dialog queries data type 201 and opens the results
                // list. The chosen brand returns under code 100, where the model is also reset.
                SearchPicker _picker = new SearchPicker(FixedAssetInsertActivity.this);
                _picker.show();
                _picker.Subscribe(new SearchPicker.IPersonnelSearch() {
                    @Override
                    public void OnSearchRequest(String txt) {
                        MobileSearchFilterContract _filter = new MobileSearchFilterContract();
                        _filter.RelatedDataTypes = new ArrayList<>();
                        _filter.RelatedDataTypes.add(201); //brand data type
                        _filter.SearchedText = txt;
                        _filter.SetLastDetectionInfo = false;

                        _indicator.Wait();
                        DataConnector<MobileSearchResultContract> dataConnector = new DataConnector<MobileSearchResultContract>(ServiceMethods.GetSearch(),_filter,MobileSearchResultContract.class);
                        dataConnector.Execute(new IDataReceived<MobileSearchResultContract>() {
                            @Override
                            public void DataReceived(List<MobileSearchResultContract> dataList) {
                                _indicator.Continue();
                                Intent i = new Intent(FixedAssetInsertActivity.this, SearchResultActivity.class);
                                i.putExtra(IntentKeys.SERACH_RESULT_LIST,new Gson().toJson(dataList)); //search list sent to SearchResultActivity
                                startActivityForResult(i, 100);
                            }

                            @Override
                            public void ErrorRaised(String userMessage) {
                                _indicator.Continue();
                                ShowToast(userMessage);
                            }
                        });


                    }
                });
            }
        });

        _txtLocation = (TextView)findViewById(R.id.txt_fixed_asset_insert_default_location);
        _txtLocation.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Same flow as brand, but it searches data type 111 and returns under code 300, so
                // the choice fills the default location.
                SearchPicker _picker = new SearchPicker(FixedAssetInsertActivity.this);
                _picker.show();
                _picker.Subscribe(new SearchPicker.IPersonnelSearch() {
                    @Override
                    public void OnSearchRequest(String txt) {
                        MobileSearchFilterContract _filter = new MobileSearchFilterContract();
                        _filter.RelatedDataTypes = new ArrayList<>();
                        _filter.RelatedDataTypes.add(111); //location data type
                        _filter.SearchedText = txt;
                        _filter.SetLastDetectionInfo = false;

                        _indicator.Wait();
                        DataConnector<MobileSearchResultContract> dataConnector = new DataConnector<MobileSearchResultContract>(ServiceMethods.GetSearch(),_filter,MobileSearchResultContract.class);
                        dataConnector.Execute(new IDataReceived<MobileSearchResultContract>() {
                            @Override
                            public void DataReceived(List<MobileSearchResultContract> dataList) {
                                _indicator.Continue();
                                Intent i = new Intent(FixedAssetInsertActivity.this, SearchResultActivity.class);
                                i.putExtra(IntentKeys.SERACH_RESULT_LIST,new Gson().toJson(dataList)); //search list sent to SearchResultActivity
                                startActivityForResult(i, 300);
                            }

                            @Override
                            public void ErrorRaised(String userMessage) {
                                _indicator.Continue();
                                ShowToast(userMessage);
                            }
                        });


                    }
                });
            }
        });

        _txtCode = (TextView)findViewById(R.id.txt_fixed_asset_insert_code);
        _txtName = (TextView)findViewById(R.id.txt_fixed_asset_insert_name);
        _txtSerial = (TextView)findViewById(R.id.txt_fixed_asset_insert_serial);
        _lhSerialNo = (TextView)findViewById(R.id.txt_fixed_asset_insert_lhserial);
        // Scans a QR into the LH serial field; lhFlag set to true routes the result there instead
        // of the RFID field.
        _lhSerialNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lhFlag = true;
                QRClicked();

            }
        });//------------------
        //RFID AREA
        //------------------

        _btnReadTag = (Button)findViewById(R.id.btn_fixed_asset_insert_read_tag);
        // Scans the QR identity into _txtRFID, which CheckValues requires before saving.
        _btnReadTag.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                lhFlag = false;
                QRClicked();
            }
        });

        _txtRFID = (TextView)findViewById(R.id.txt_fixed_asset_insert_RFID);
        _txtActiveID = (TextView)findViewById(R.id.txt_fixed_asset_insert__active_RFID);

        _btnDeleteActiveID = (Button)findViewById(R.id.btn_fixed_asset_insert_delete_active_ID);
        // Removing the active ID makes the next save send only the RFID identity.
        _btnDeleteActiveID.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                _activeID = null;
                _txtActiveID.setText("");
            }
        });

        _btnSave = (Button)findViewById(R.id.btn_fixed_asset_save);
        // Saves and then closes the screen once the server replies.
        _btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveAsset(true);
            }
        });

        _btnSaveAndContinue = (Button)findViewById(R.id.btn_fixed_asset_save_and_continue);
        // Saves but keeps the screen open for entering another asset.
        _btnSaveAndContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveAsset(false);
            }
        });
    }

    /**
     * Nothing is sent when CheckValues fails. On success close decides between finishing and
     * clearing part of the form; on a server error the form keeps its values so the user can
     * retry.
     */
    private void SaveAsset(final boolean close){
        if(!CheckValues()){
            ShowToast(getResources().getString(R.string.fillAllAreas));
        }else{
            final FixedAssetContract _asset = new FixedAssetContract();
            _asset.Code = _txtCode.getText().toString();
            _asset.Name = _txtName.getText().toString();
            _asset.SerialNo = _txtSerial.getText().toString();

            // Each reference is sent as a holder with only its ID filled; the location ID can
            // still be 0, because CheckValues does not test it.
            _asset.Brand = new MobileDataTypeHolderContract();
            _asset.Brand.ID  = _selectedBrandID;

            _asset.DefaultLocation = new MobileDataTypeHolderContract();
            _asset.DefaultLocation.ID  = _selectedLocationID;

            _asset.Model = new MobileDataTypeHolderContract();
            _asset.Model.ID = _selectedModelID;

            _asset.Category = new MobileDataTypeHolderContract();
            _asset.Category.ID = _selectedCategoryID;

            MobileDataIdentityContract _dataIdentity;
            _asset.DataIdentityContractList = new ArrayList<>();

            // The first identity is always present: the scanned RFID text under the asset data
            // type, with fixed tag type 1001 and tracking type 3.
            _dataIdentity = new MobileDataIdentityContract();
            _dataIdentity.DataType = 2001; //asset data type
            _dataIdentity.Identity = _txtRFID.getText().toString();
            _dataIdentity.TagTypeID = 1001;
            _dataIdentity.TrackingType = 3;
            // The LH serial is sent as shown on screen and may be empty, because CheckValues does
            // not test it.
            _asset.LHSerialNo =  _lhSerialNo.getText().toString();

            _asset.DataIdentityContractList.add(_dataIdentity);

            // A second identity is added only when an NFC tag passed the existence check or is
            // still waiting for it; it uses TrackingTypes.IR and the tag type from the last
            // TagReceived.
            if(_activeID != null){

                _dataIdentity = new MobileDataIdentityContract();
                _dataIdentity.Identity = _activeID;
                _dataIdentity.DataType = 2001; //asset data type
                _dataIdentity.TrackingType = TrackingTypes.IR;
                _dataIdentity.TagTypeID = _tagType;

                _asset.DataIdentityContractList.add(_dataIdentity);

            }

            _indicator.Wait();
            DataConnector<FixedAssetContract> dataConnector = new DataConnector<FixedAssetContract>(ServiceMethods.SaveAsset(),_asset,FixedAssetContract.class);
            dataConnector.Execute(new IDataReceived<FixedAssetContract>() {
                @Override
                public void DataReceived(List<FixedAssetContract> dataList) {
                    _indicator.Continue();
                    if(close)
                        finish();
                    else{
                        // Only code and serial are cleared, so name, RFID, active ID and every
                        // pick carry over. For example, saving two assets of the same model only
                        // needs a new code and serial. The same RFID text is also sent again
                        // unless it is rescanned.
                        _txtCode.setText("");
                        _txtSerial.setText("");
                        ShowToast(getResources().getString(R.string.assetSaved));
                    }
                }

                @Override
                public void ErrorRaised(String userMessage) {
                    _indicator.Continue();
                    ShowToast(userMessage);
                }
            });
        }

    }

    /**
     * Every check compares with the empty string, so whitespace-only text passes.
     */
    private boolean CheckValues(){
        int firmID = LighthouseContextContainer.getCurrent().getUser().getFirmId();

        // code is optional for these firms
        if(firmID != 11  && firmID != 13 && firmID != 18 && firmID != 1) {
            if (_txtCode.getText().toString().equals(""))
                return false;
        }
        // Name and the scanned RFID are required for every firm.
        if(_txtName.getText().toString().equals(""))
            return false;
        if(_txtRFID.getText().toString().equals(""))
            return false;
        // Picks are checked by ID, not by text, so a field can show a name while its ID is still
        // 0; after a brand change, for example, the model ID is 0 again.
        if(_selectedCategoryID == 0)
            return false;
        if(_selectedModelID == 0)
            return false;
        if(_selectedBrandID == 0)
            return false;

        return  true;
    }
}
