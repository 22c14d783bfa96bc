/*
 * Declares the roles of the download screen. The View receives pages of records, plus each
 * record's progress and its finished file. The Model loads a page of records into an Observer and
 * opens a file download as a stream of ResponseBody. The Presenter adds nothing beyond the base
 * presenter.
 */
package com.eldatro.riskconsult.ui.download;

import com.dratetix.lib_common.entity.BaseEntity;
import com.dratetix.lib_common.entity.BaseListBeen;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.ui.download.entity.DownloadRecordBeen;

import java.io.File;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

public interface DownloadContract {
    interface View extends BaseContract.BaseView {
        void showDownloadRecords(@NotNull List<DownloadRecordBeen> records);

        /**
         * progress is a percent from 0 to 100, or -1 after a failed download.
         */
        void onDownloadProgress(@NotNull DownloadRecordBeen record, int progress);

        void onDownloadFinish(@NotNull DownloadRecordBeen record, @NotNull File file);
    }

    interface Model extends BaseContract.BaseModel {
        void loadDownloadRecords(@NotNull Observer<BaseEntity<BaseListBeen<DownloadRecordBeen>>> observer, int current);

        @NotNull
        Observable<ResponseBody> downloadFile(@NotNull String url);
    }

    interface Presenter extends BaseContract.BasePresenter {
    }
}
