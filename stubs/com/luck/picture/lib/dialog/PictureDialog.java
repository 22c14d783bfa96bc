// Stand-in for PictureSelector 2.2.x (in-house copy): its loading dialog.
package com.luck.picture.lib.dialog;

import android.app.Dialog;
import android.content.Context;

import com.luck.picture.lib.R;

public class PictureDialog extends Dialog {
    public PictureDialog(Context context) {
        super(context, R.style.picture_alert_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        getWindow().setWindowAnimations(R.style.DialogWindowStyle);
        setContentView(R.layout.picture_alert_dialog);
    }
}
