/*
 * Lists the user's download records page by page and downloads a record's file when its progress
 * label is tapped. Records arrive from DownloadPresenterImpl into dataList. progressMap, keyed by
 * record id, drives the label: no entry shows 下载, 0 to 99 show a percent, and 100 or more shows
 * 已下载. The presenter reports back through onDownloadProgress and onDownloadFinish, which update
 * progressMap and redraw the row. A finished file is also recorded in the download database.
 */
package com.eldatro.riskconsult.ui.download

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.dratetix.lib_common.entity.DownloadFileBeen
import com.dratetix.lib_common.net.download.dao.DownloadDBManager
import com.dratetix.lib_common.utils.TimeUtils
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.ext.finishLoad
import com.eldatro.riskconsult.ui.download.entity.DownloadRecordBeen
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.activity_download.*
import java.io.File

/**
 * 我的下载：点击记录下载文件并显示进度
 */
class DownloadActivity : BaseMVPActivity<DownloadPresenterImpl>(), DownloadContract.View {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, DownloadActivity::class.java))
        }
    }

    private val mPresenter by lazy { DownloadPresenterImpl(this) }
    private val dataList = ArrayList<DownloadRecordBeen>()
    /**
     * Held only in memory, so after the screen is reopened every record shows 下载 again.
     */
    private val progressMap = HashMap<String, Int>()
    /**
     * Page number for the next load; showDownloadRecords checks for 1 to decide between replacing
     * and appending.
     */
    private var current = 1
    private val adapter = object : CommonAdapter<DownloadRecordBeen>(null, dataList) {
        override fun getItemViewType(position: Int) = R.layout.item_download_record

        override fun bindData(holder: ViewHolder, position: Int) {
            val item = dataList[position]
            holder.setText(R.id.tvTitle, item.title)
                .setText(R.id.tvTime, item.createTime.toLongOrNull()?.let { TimeUtils.formatTime(it) } ?: item.createTime)
                .setText(R.id.tvProgress, progressMap[item.id]?.let { if (it >= 100) "已下载" else "$it%" } ?: "下载")
            holder.getView<TextView>(R.id.tvProgress).setOnClickListener {
                // Any entry, even 0, means a download is running or done, so further taps start
                // nothing. Storing 0 before calling the presenter marks the row as running at
                // once.
                if (progressMap[item.id] == null) {
                    progressMap[item.id] = 0
                    notifyItemChanged(holder.adapterPosition)
                    // The file name is the part of fileUrl after its last slash, so a/b/report.pdf
                    // gives report.pdf. The file goes in the app's external download folder, or in
                    // filesDir when getExternalFilesDir returns null.
                    getPresenter().download(item, File(getExternalFilesDir("download") ?: filesDir, item.fileUrl.substringAfterLast('/')))
                }
            }
        }
    }

    override fun getPresenter() = mPresenter

    override fun getLayoutId() = R.layout.activity_download

    override fun getTitleText() = "我的下载"

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = adapter
    }

    override fun initData(savedInstanceState: Bundle?) = getPresenter().loadDownloadRecords(current)

    /**
     * Setting current back to 1 makes the reply replace the list instead of appending to it.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) = getPresenter().loadDownloadRecords(1.also { current = it })

    /**
     * Increments before the call, so page 2 is requested after page 1.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) = getPresenter().loadDownloadRecords(++current)

    override fun showDownloadRecords(records: List<DownloadRecordBeen>) {
        if (current == 1) dataList.clear()
        dataList.addAll(records)
        adapter.notifyDataSetChanged()
        // The size check compares against the page size of 20 that DownloadModelImpl requests.
        smartRefreshLayout?.finishLoad(true, records.size >= 20)
        if (dataList.isEmpty()) showEmpty() else showContent()
    }

    // 下载失败（progress 为 -1）时回到“下载”，可再点重试
    override fun onDownloadProgress(record: DownloadRecordBeen, progress: Int) {
        if (progress < 0) progressMap.remove(record.id) else progressMap[record.id] = progress
        // DownloadRecordBeen does not override equals, so indexOf finds the row only when it holds
        // the same instance that was passed to download.
        adapter.notifyItemChanged(dataList.indexOf(record))
    }

    // 记下已完成的文件，供断点续传判断
    override fun onDownloadFinish(record: DownloadRecordBeen, file: File) {
        onDownloadProgress(record, 100)
        // start and length are both the finished file's size and finish is 1, marking the whole
        // file as stored under the record id.
        DownloadDBManager.getInstance(this).saveDownloadFile(DownloadFileBeen().apply {
            id = record.id
            start = file.length()
            length = file.length()
            finish = 1
        })
        showToast("已下载到 ${file.path}")
    }

    override fun onRetryClick() = getPresenter().loadDownloadRecords(1.also { current = it })
}
