// Stand-in for PictureSelector 2.2.x, the app's in-house copy (not served): one picked image as a local file.
package com.luck.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratetix.lib_common.entity.MultipleFileIm;

public class LocalMedia implements MultipleFileIm, Parcelable {
    private final String path;
    private final String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    /** 开启 compress 时才有，否则为 null */
    public String getCompressPath() {
        return compressPath;
    }

    @Override
    public String getPathStr() {
        return compressPath != null ? compressPath : path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the two paths are parcelled; the library's LocalMedia also parcels fields such as
        // mime type, duration, width and height.
        dest.writeString(path);
        dest.writeString(compressPath);
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel source) {
            return new LocalMedia(source.readString(), source.readString());
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
