// Stand-in for PictureSelector 2.2.x, the app's in-house copy (not served): picks images with the system picker or camera and reads the result back.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    /** 最近一次 forResult 的设置，取结果时用 */
    static PictureSelectionModel lastModel;
    private final WeakReference<Activity> activity;
    private final WeakReference<Fragment> fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = new WeakReference<>(activity);
        this.fragment = new WeakReference<>(fragment);
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.requireActivity(), fragment);
    }

    /** mimeType：0 全部，1 图片，2 视频，3 音频 */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    Activity getActivity() {
        return activity.get();
    }

    void startActivityForResult(Intent intent, int requestCode) {
        if (fragment.get() != null) fragment.get().startActivityForResult(intent, requestCode);
        else if (activity.get() != null) activity.get().startActivityForResult(intent, requestCode);
    }

    /** 选择结果：系统相册返回的 Uri（可多选），或相机返回的缩略图；都存成本地文件 */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        // The settings come from the static lastModel, not from the intent alone, unlike the
        // library, which reads the picked list from the intent's extras; when lastModel is null,
        // as in a fresh process, the list is empty.
        PictureSelectionModel model = lastModel;
        if (data == null || model == null) return result;
        Context context = model.context;
        File dir = new File(context.getCacheDir(), "picture_selector");
        dir.mkdirs();
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        try {
            // With no output Uri given to the capture intent, the camera returns only a small
            // thumbnail bitmap in the data extra, so camera shots are low resolution here, unlike
            // the library's full-size capture.
            Bitmap photo = data.getParcelableExtra("data");
            if (photo != null) {
                File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                uris.add(Uri.fromFile(file));
            }
            for (Uri uri : uris) {
                if (result.size() >= model.maxSelectNum) break;
                if (!model.isGif && "image/gif".equals(context.getContentResolver().getType(uri))) continue;
                String path = uri.getPath();
                if (!"file".equals(uri.getScheme())) {
                    File file = new File(dir, Integer.toHexString(uri.toString().hashCode()) + ".jpg");
                    try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    }
                    path = file.getPath();
                }
                result.add(new LocalMedia(path, model.compress ? path : null));
            }
        } catch (Exception e) {
            android.util.Log.e("PictureSelector", "读取所选图片失败", e);
        }
        return result;
    }
}
