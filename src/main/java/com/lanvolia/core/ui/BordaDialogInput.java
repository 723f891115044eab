/*
 * Base for title-less dialogs that collect one line of text: a subclass supplies the layout and
 * the ids of a title, a message, a float-label input and a send button, which the constructor
 * finds once. The setters write into those views, and setButton wires the send button so each
 * click hands the current input text to an InputListener.
 */
package com.lanvolia.core.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public abstract class BordaDialogInput extends Dialog {

    private TextView textViewTitle;

    private TextView textViewText;

    private BordaFloatEditText floatEditTextInput;

    private BordaButton buttonSend;

    protected abstract int getLayoutResourceId();

    protected abstract int getTitleId();

    protected abstract int getMessageId();

    protected abstract int getInputId();

    protected abstract int getSendButtonId();

    /**
     * The id getters run before subclass fields are initialized, so they must not depend on them;
     * each id must also resolve to a view of the cast type.
     */
    public BordaDialogInput(final Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutResourceId());

        textViewTitle = (TextView) findViewById(getTitleId());
        textViewText = (TextView) findViewById(getMessageId());
        floatEditTextInput = (BordaFloatEditText) findViewById(getInputId());
        buttonSend = (BordaButton) findViewById(getSendButtonId());
    }

    @Override
    public void setTitle(CharSequence title) {
        textViewTitle.setText(title);
    }

    @Override
    public void setTitle(int resourceId) {
        textViewTitle.setText(resourceId);
    }

    public void setText(CharSequence text) {
        textViewText.setText(text);
    }

    public void setInputHint(CharSequence hint) {
        floatEditTextInput.setLabel(hint);
    }

    public void setInputType(int type) {
        floatEditTextInput.getEditText().setInputType(type);
    }

    public void setButton(final CharSequence text, final InputListener listener) {
        buttonSend.setText(text);
        buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the raw text with surrounding whitespace kept, because getText(false)
                // skips trimming; the listener is read at click time, so a null listener throws
                // then.
                listener.inputSent(floatEditTextInput.getText(false));
            }
        });
    }

    public void setInputAsRequired() {
        // A new watcher is created on every call, with the input and then the send button attached
        // to it.
        BordaTextWatcher textWatcher = new BordaTextWatcher();
        textWatcher.attach(floatEditTextInput);
        textWatcher.attach(buttonSend, true);
    }

    public interface InputListener {

        void inputSent(String input);

    }

}
