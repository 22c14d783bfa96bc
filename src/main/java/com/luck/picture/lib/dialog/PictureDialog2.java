/*
 * Shows a dialog with one text message: the constructor stores the text and sets the style and
 * window animation, and onCreate inflates the layout and puts the text into its TextView.
 */
package com.luck.picture.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.luck.picture.lib.R;

public class PictureDialog2 extends Dialog {
    public String text;

    public PictureDialog2(Context context, String text) {
        super(context, R.style.picture_alert_dialog);
        // The text is applied only in onCreate, which Dialog runs once on first show, so later
        // changes to this field are not displayed.
        this.text=text;
        setCancelable(true);
        // The back button dismisses the dialog, but a touch outside it does not.
        setCanceledOnTouchOutside(false);
        getWindow().setWindowAnimations(R.style.DialogWindowStyle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_alert_dialog2);
        ((TextView) findViewById(R.id.mTextView)).setText(text);
    }
}
