/*
 * A dialog without a title that collects search text and hands it to one subscribed listener.
 * Subscribe sets the IPersonnelSearch callback, and the Find button calls it only when the text
 * has at least two characters.
 */
package com.lanvolia.lighthouse;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class SearchPicker extends Dialog {


    EditText _txtSearch;
    Button _btnFind;
    BaseActivity _activity;
    Dialog _dialog;
    private IPersonnelSearch _listener;

    public SearchPicker(BaseActivity activity) {
        super(activity);
        this._activity=activity;
    }

    public void Subscribe(IPersonnelSearch listener) {
        this._listener=listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_personnel_picker);

        _txtSearch=(EditText)findViewById(R.id.txt_dialog_personnel_picker);

        _btnFind=(Button)findViewById(R.id.btn_dialog_personnel_picker_find);
        _btnFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: "a" shows the too-short toast and leaves the dialog open, while "ab"
                // dismisses it and passes "ab" on; with no listener subscribed, a valid text does
                // nothing.
                if(_txtSearch.getText().toString().length()<2)
                {
                    Toast.makeText(_activity,
                            _activity.getResources().getString(R.string.atLeastTwoChar),
                            Toast.LENGTH_LONG).show();

                }
                else if(_listener!=null)
                {
                    // The dialog is dismissed before the callback runs, so whatever the listener
                    // opens is not shown beneath it.
                    SearchPicker.this.dismiss();
                    _listener.OnSearchRequest(_txtSearch.getText().toString());
                }
            }
        });
    }

    public interface IPersonnelSearch{
        void OnSearchRequest(String searchText);
    }
}
