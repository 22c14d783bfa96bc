// Stand-in for RxPermissions 0.10.x (not served): asks for runtime permissions and reports whether all are granted.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;
    private final Fragment fragment;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(@NonNull Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /** 全部已授予时立即发出 true；否则向用户申请，结果回来后发出是否全部授予 */
    public Observable<Boolean> request(String... permissions) {
        // The check and the system dialog happen as soon as request is called, not on subscription
        // as in the library; a second call before the answer replaces the subject, so the first
        // subscriber never gets a result.
        Context context = activity != null ? activity : fragment.requireContext();
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) return Observable.just(true);
        FragmentManager manager = activity != null ? activity.getSupportFragmentManager() : fragment.getChildFragmentManager();
        RxPermissionsFragment requester = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (requester == null) {
            requester = new RxPermissionsFragment();
            manager.beginTransaction().add(requester, TAG).commitNow();
        }
        return requester.request(permissions);
    }

    /** 无界面的 Fragment，用来接收权限申请的结果 */
    public static class RxPermissionsFragment extends Fragment {
        private PublishSubject<Boolean> result;

        Observable<Boolean> request(String[] permissions) {
            result = PublishSubject.create();
            requestPermissions(permissions, 42);
            return result;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (result == null) return;
            boolean granted = grantResults.length > 0;
            for (int grant : grantResults) granted &= grant == PackageManager.PERMISSION_GRANTED;
            result.onNext(granted);
            result.onComplete();
        }
    }
}
