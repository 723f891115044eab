/*
 * Asks for a password in a title-less dialog and, on submit, passes the entered text to the
 * InputListener only when it is neither null nor empty; the dialog does not dismiss itself.
 * setInputListener has to be called before a non-empty submit reaches the listener call.
 */
package com.lanvolia.lighthouse;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.lanvolia.core.util.StringUtil;
import com.lanvolia.lighthouse.v2.BaseV2Activity;

public class CheckPasswordDialog extends Dialog {

    protected EditText editTextKeyword;
    protected Button submitButton;

    public interface InputListener {
        void inputSent(String text);
    }

    BaseV2Activity activity;

    InputListener listener;

    public CheckPasswordDialog(BaseV2Activity activity) {
        super(activity);
        this.activity = activity;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this order is
        // required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_check_password);
        editTextKeyword = (EditText)findViewById(R.id.txt_dialog_check_password);
        submitButton = (Button)findViewById(R.id.btn_dialog_check_password);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = editTextKeyword.getText().toString();
                if(!StringUtil.isNullOrEmpty(password)){
                    listener.inputSent(password);
                }

            }
        });
    }

    public void setInputListener(InputListener _listener){
        this.listener = _listener;
    }
}
