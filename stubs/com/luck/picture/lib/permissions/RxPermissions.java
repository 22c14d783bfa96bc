// Stand-in for PictureSelector 2.2.x's RxPermissions, the app's in-house copy (not served): the same permission request as RxPermissions2.
package com.luck.picture.lib.permissions;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

public class RxPermissions extends com.tbruyelle.rxpermissions2.RxPermissions {
    public RxPermissions(@NonNull FragmentActivity activity) {
        super(activity);
    }
}
