/*
 * Shows a dialog with no title and two buttons that report the user's choice of NFC or QR through
 * the INfcQrPickerSelected callback. Subscribe must be called before a button is pressed, because
 * each click calls the stored listener directly. The dialog does not dismiss itself on a click.
 */
package com.lanvolia.lighthouse;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class NfcQrPicker extends Dialog {
    INfcQrPickerSelected _listener;

    Button _btnNfc, _btnQr;
    BaseActivity _activity;

    public NfcQrPicker(BaseActivity activity) {
        super(activity);
        _activity = activity;
    }

    public void Subscribe(INfcQrPickerSelected listener) {
        _listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_nfc_qr_picker);

        _btnNfc = (Button) findViewById(R.id.btn_dialog_nfc);
        _btnQr = (Button) findViewById(R.id.btn_dialog_qr);

        _btnNfc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _listener.OnNfcSelected();
            }
        });

        _btnQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _listener.OnQrSelected();
            }
        });
    }


    /**
     * Receives the button choice. The implementor decides what follows, including whether to
     * dismiss the dialog.
     */
    public interface INfcQrPickerSelected {
        public void OnNfcSelected();

        public void OnQrSelected();
    }

}
