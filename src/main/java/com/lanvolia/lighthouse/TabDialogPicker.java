/*
 * Shows a title-less dialog where the user either types search text or picks a category, then
 * passes the request to a subscribed listener. The two mode buttons set _searchType, swap their
 * colors and clear the edit text. In category mode a tap on the edit text asks the
 * ICategorySelection listener to choose a category, and the host returns the choice through
 * SetCategoryItem. The find button checks the input for the current mode before calling the
 * ISearchRequest listener, and any listener left unsubscribed makes its action do nothing.
 */
package com.lanvolia.lighthouse;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.lanvolia.lighthouse.entities.item_helpers.CategoryTreeItemHelper;
import com.lanvolia.lighthouse.entities.search.MobileSearchTypes;
import com.lanvolia.lighthouse.system.ApplicationInfo;

public class TabDialogPicker extends Dialog {
    public Dialog dialog;
    /**
     * Follows the checkbox state on every change; it stays false until the box is toggled.
     */
    public boolean NoIdentity;
    public BaseActivity _activity;
    
    public static interface ICategorySelection{
    	void onCategorySelected(CategoryTreeItemHelper Category);
    	void onCategorySelection();
    }
    
    public static interface ISearchRequest{
    	void onSearchRequest(String SearchCriteria,int SearchType);
    }
    
    public static interface IScanTagRequest{
    	void onScanTagRequest();
    }
    
    private ICategorySelection _listener=null;
    private EditText _editText = null;
    private CategoryTreeItemHelper _selectedCategoryItem;
    private ISearchRequest _searchRequestListener;
    private IScanTagRequest _scanRequestListener;
    
    /**
     * Local mode codes kept in _searchType, separate from the MobileSearchTypes values handed to
     * the search listener.
     */
    private final int SEARCH = 1;
    private final int CATEOGORY = 2;
    private int _searchType=0;
    private Button _btnSerch, _btnCategory, _btnScanTag, _btnFind;
    CheckBox _chkNoIdentity;
    public void Subscribe(ICategorySelection listener){
    	this._listener=listener;
    }
    public void SubscribeForSearchResult(ISearchRequest listener){
        this._searchRequestListener=listener;
    }
    public void SubscribeForScanTag(IScanTagRequest listener){
        this._scanRequestListener=listener;
    }
    /**
     * The activity supplies resources, system services and the toast context; views are looked up
     * only in onCreate, so SetCategoryItem must not run before the dialog is created.
     */
    public TabDialogPicker(BaseActivity a) {
		super(a);
		this._activity = a;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_tab);

        _btnSerch=(Button)findViewById(R.id.btn_dialog_tab_search);
        _btnSerch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                _searchType=SEARCH;
                _btnSerch.setBackgroundColor(_activity.getResources().getColor(R.color.Black));
                _btnSerch.setTextColor(_activity.getResources().getColor(R.color.White));
                _btnCategory.setBackgroundColor(_activity.getResources().getColor(R.color.White));
                _btnCategory.setTextColor(_activity.getResources().getColor(R.color.Black));
                _editText.setText("");
            }
        });
		_btnCategory = (Button) findViewById(R.id.btn_dialog_tab_category);
		_btnCategory.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				_searchType=CATEOGORY;
				_btnCategory.setBackgroundColor(_activity.getResources().getColor(R.color.Black));
				_btnCategory.setTextColor(_activity.getResources().getColor(R.color.White));
				_btnSerch.setBackgroundColor(_activity.getResources().getColor(R.color.White));
				_btnSerch.setTextColor(_activity.getResources().getColor(R.color.Black));
				_editText.setText("");
                // Category mode takes no typed input, so the soft keyboard is closed.
                InputMethodManager imm = (InputMethodManager) _activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(_editText.getWindowToken(), 0);
			}
		});
		
		_editText = (EditText)findViewById(R.id.edit_text_dialog_tab);
		_editText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// In text mode a tap edits normally; in category mode it closes the keyboard and
				// starts category selection through the listener.
				if(_searchType==CATEOGORY)
				{
	                InputMethodManager imm = (InputMethodManager) _activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	                imm.hideSoftInputFromWindow(_editText.getWindowToken(), 0);
					if(_listener!=null)
						_listener.onCategorySelection();					
				}
			}
		});

		_chkNoIdentity=(CheckBox)findViewById(R.id.chk_tab_dialog);
        _chkNoIdentity.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                NoIdentity=b;
            }
        });
        // This runs after _btnCategory and _editText are assigned because the search handler uses
        // both; it moves _searchType from 0 into text mode with the matching colors.
        _btnSerch.callOnClick();
        _btnFind=(Button)findViewById(R.id.btn_dialog_tab_find);
        _btnFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(_searchType==CATEOGORY){
                    // The inner if-else is the body of this unbraced check, so with no search
                    // listener neither the toast nor the request happens. Both tests matter: a
                    // mode switch clears the text but keeps _selectedCategoryItem, so empty text
                    // means no category was chosen since the switch.
                    if(_searchRequestListener!=null)
                        if(_editText.getText().length()==0 || _selectedCategoryItem==null){
                            Toast.makeText(_activity,_activity.getResources().getString(R.string.selectCategory),Toast.LENGTH_LONG).show();

                        }
                        else
                            _searchRequestListener.onSearchRequest(String.valueOf(_selectedCategoryItem.Item.ID),MobileSearchTypes.CATEGORY);
                }
                else if(_searchType==SEARCH){
                    if(_searchRequestListener!=null) {
                        // Text needs at least three characters: "ab" shows the toast, while "abc"
                        // is sent as a TEXT search.
                        if (_editText.getText().toString().length() < 3){
                            Toast.makeText(_activity,_activity.getResources().getString(R.string.atLeastThreeChar),Toast.LENGTH_LONG).show();

                        }
                        else
                            _searchRequestListener.onSearchRequest(_editText.getText().toString(), MobileSearchTypes.TEXT);
                    }
                }
            }
        });
        _btnScanTag=(Button)findViewById(R.id.btn_dialog_tab_scan_tag);
        _btnScanTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(_scanRequestListener!=null)
                    _scanRequestListener.onScanTagRequest();
            }
        });
	}
	/**
	 * The host calls this after a category is chosen. It stores the item whose ID the find button
	 * sends and shows its name, which makes the text non-empty for the find check. It also sets
	 * ApplicationInfo.CurrentActivity to this dialog's activity.
	 */
	public void SetCategoryItem(CategoryTreeItemHelper item)
	{
        ApplicationInfo.CurrentActivity=_activity;
		_selectedCategoryItem = item;
		_editText.setText(item.Item.ItemName);
	}

}
