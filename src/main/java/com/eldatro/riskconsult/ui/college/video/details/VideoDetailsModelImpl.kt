/*
 * Chooses between two parallel sets of CollegeApi endpoints based on the type passed in, 1 for the
 * short-video set and anything else for the lecture set. Each method wraps the chosen Observable
 * with the base class's subscribe, so the caller's observer receives the result. Paged responses
 * are repackaged with asItems so both endpoint families give the same list item interfaces.
 */
package com.eldatro.riskconsult.ui.college.video.details

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.ui.college.CollegeApi
import com.eldatro.riskconsult.ui.college.comment.entity.CommentItemIm
import com.eldatro.riskconsult.ui.college.entity.RQLectureVideoCommentBeen
import com.eldatro.riskconsult.ui.college.entity.RQVideoCommentAllBeen
import com.eldatro.riskconsult.ui.college.entity.RQVideoCommentBeen
import com.eldatro.riskconsult.ui.college.video.VideoDetailsIm
import io.reactivex.Observable
import io.reactivex.Observer

/**
 * type 1 为小视频，2 为讲座视频章节
 */
class VideoDetailsModelImpl(private val type: Int) : BaseModelImpl<CollegeApi>() {
    /**
     * The Retrofit-style service is created on first use from the shared NetManager.
     */
    override val api: CollegeApi by lazy { NetManager.getInstance().create(CollegeApi::class.java) }
    /**
     * Any type other than 1 selects the lecture endpoints.
     */
    private val small get() = type == 1

    // 把分页里的条目换成列表用的接口类型
    private fun <T, R> Observable<BaseEntity<BaseListBeen<T>>>.asItems() = map { entity ->
        BaseEntity<BaseListBeen<R>>().apply {
            // Copies code and message unchanged so observers can still judge success on the
            // wrapped entity.
            code = entity.code
            msg = entity.msg
            // A null page stays null, and only current, pages and records are carried into the new
            // page object.
            result = entity.result?.let { page ->
                BaseListBeen<R>().apply {
                    current = page.current
                    pages = page.pages
                    // The cast is unchecked because of erasure. If the records do not really
                    // implement R, the error only shows up later, where an item is read.
                    @Suppress("UNCHECKED_CAST")
                    records.addAll(page.records as List<R>)
                }
            }
        }
    }

    /**
     * The cast assumes both detail responses implement VideoDetailsIm.
     */
    @Suppress("UNCHECKED_CAST")
    fun loadVideoDetails(observer: Observer<BaseEntity<VideoDetailsIm>>, id: String) =
        subscribe(observer, (if (small) api.getSmallVideoInfo(id) else api.getChapterInfo(id)).map { it as BaseEntity<VideoDetailsIm> })

    /**
     * Page size is fixed at 20 and current is the page number.
     */
    fun loadVideoComments(observer: Observer<BaseEntity<BaseListBeen<CommentItemIm>>>, id: String, current: Int) =
        subscribe(observer, (if (small) api.getSmallVideoCommentPage(id, current, 20) else api.getLectureCommentPage(id, current, 20)).asItems())

    fun loadReplies(observer: Observer<BaseEntity<BaseListBeen<CommentItemIm.ReplyItemIm>>>, id: String, current: Int) =
        subscribe(observer, (if (small) api.getSmallVideoReplayPage(id, current, 20) else api.getLectureReplayPage(id, current, 20)).asItems())

    /**
     * Both request types are built from the same fields of the combined request.
     */
    fun submitVideoComment(observer: Observer<BaseEntity<Boolean>>, been: RQVideoCommentAllBeen) = subscribe(observer,
        if (small) api.postSmallVideoComment(RQVideoCommentBeen(been.targetId, been.content, been.replyId, been.imageList, been.voiceUrl))
        else api.postLectureComment(RQLectureVideoCommentBeen(been.targetId, been.content, been.replyId, been.imageList, been.voiceUrl)))

    /**
     * Branch order matters. The bare "small" case is reached only when like is false, so it means
     * unthumb.
     */
    fun setVideoLike(observer: Observer<BaseEntity<Boolean>>, commentId: String, like: Boolean) = subscribe(observer, when {
        small && like -> api.thumbSmallVideoComment(commentId)
        small -> api.unthumbSmallVideoComment(commentId)
        like -> api.thumbLectureComment(commentId)
        else -> api.unthumbLectureComment(commentId)
    })

    /**
     * Same four-way choice as setVideoLike, but for thumbing the video itself and not a comment.
     */
    fun setVideoThumb(observer: Observer<BaseEntity<Boolean>>, id: String, thumb: Boolean) = subscribe(observer, when {
        small && thumb -> api.thumbSmallVideo(id)
        small -> api.unthumbSmallVideo(id)
        thumb -> api.thumbLectureVideo(id)
        else -> api.unthumbLectureVideo(id)
    })

    fun deleteVideoComment(observer: Observer<BaseEntity<Boolean>>, id: String) =
        subscribe(observer, if (small) api.deleteSmallVideoComment(id) else api.deleteLectureComment(id))
}
