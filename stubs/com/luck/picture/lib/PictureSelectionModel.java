// Stand-in for PictureSelector 2.2.x, the app's in-house copy (not served): the picker settings chain, started with forResult.
package com.luck.picture.lib;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

public class PictureSelectionModel {
    private static final String[] MIME_TYPES = {"*/*", "image/*", "video/*", "audio/*"};
    private final PictureSelector selector;
    private final int mimeType;
    private final boolean camera;
    final Context context;
    int maxSelectNum = 9;
    boolean multiple = true, isGif, compress;

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        this.selector = selector;
        this.mimeType = mimeType;
        this.camera = camera;
        context = selector.getActivity().getApplicationContext();
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** 1 单选，2 多选 */
    public PictureSelectionModel selectionMode(int selectionMode) {
        multiple = selectionMode == 2;
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        this.isGif = isGif;
        return this;
    }

    /** 开启时结果带 compressPath（所选图片的本地副本） */
    public PictureSelectionModel compress(boolean compress) {
        // Nothing is compressed here: the compressPath given to each result is the same
        // uncompressed local copy as path, whereas the library writes a smaller compressed file
        // there.
        this.compress = compress;
        return this;
    }

    // 以下几项只作用于自带的相册、裁剪和预览界面；系统选择器没有这些界面，故不起作用
    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int size) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean isZoomAnim) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean enabled) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean showCropFrame) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean showCropGrid) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean openClickSound) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean previewImage) {
        return this;
    }

    /** 打开系统相册（或相机），结果回到 onActivityResult(requestCode)，用 obtainMultipleResult 读取 */
    public void forResult(int requestCode) {
        // In camera mode the intent is always a still-photo capture, so openCamera ignores its
        // mime type; the library records video when openCamera is asked for video.
        Intent intent = camera ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                : new Intent(Intent.ACTION_GET_CONTENT).setType(MIME_TYPES[mimeType]).addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple && maxSelectNum > 1);
        PictureSelector.lastModel = this;
        selector.startActivityForResult(intent, requestCode);
    }
}
