/*
 * Loads the video list of a course and shows it in the adapter, wrapping each video as a non-title
 * CourseVideoItem. getVideoList resets the selection to the first row and reports the first video
 * to the view so playback can start there. select later moves the highlight without reloading.
 * Both adapter and mCourseDetail must be set before getVideoList runs.
 */
package com.sylevia.study.viewmodel

import com.sylevia.study.https.HttpUtils
import com.cydadex.library.viewmodel.ViewModel
import com.cydadex.okhttp.exceptions.HttpException
import com.cydadex.okhttp.http.HttpRequest
import com.cydadex.okhttp.http.RequestCallBack
import com.sylevia.study.adapters.CourseListAdapter
import com.sylevia.study.entity.CourseDetail
import com.sylevia.study.entity.CourseVideoItem
import com.sylevia.study.entity.VideoItem
import com.sylevia.study.viewmodel.callbacks.CourseListViewModelCallBacks
import okhttp3.Request

//课程视频列表
class CourseListViewModel : ViewModel<CourseListViewModelCallBacks>() {
    /**
     * The backing rows handed to the adapter. The same list instance is refilled on every
     * response.
     */
    private var mCourseVideoItems: MutableList<CourseVideoItem> = ArrayList()
    var adapter: CourseListAdapter? = null
    var mCourseDetail: CourseDetail? = null
    var updatePlayerMedia = true

    fun getVideoList() {
        // The selection is reset before the request returns, so the highlight points at row 0 of
        // whatever list is then shown.
        adapter!!.selectPosition = 0
        sParams.put("courseId", mCourseDetail!!.id)
        HttpRequest.getInstance().getRequest(HttpUtils.AddressUrl.GET_APP_VIDEO_LIST, sParams, object : RequestCallBack<List<VideoItem>?>() {
            override fun onResponse(response: List<VideoItem>?) {
                // The backing list is emptied per response, so a repeated or overlapping call
                // replaces the rows instead of appending to them.
                mCourseVideoItems.clear()
                if (adapter != null) {
                    if (response != null) {
                        val size = response.size
                        for (i in 0 until size) {
                            val dataBean = response[i]
                            // Null entries are skipped, so a row index can differ from its
                            // response index. The first-video callback fires only when entry 0 is
                            // non-null.
                            if (dataBean != null) {
                                val courseVideoItem = CourseVideoItem()
                                courseVideoItem.isTitle = false
                                courseVideoItem.setVideoItem(dataBean)
                                mCourseVideoItems.add(courseVideoItem)
                                if (i == 0) {
                                    if (onViewModelCallback != null) {
                                        onViewModelCallback.onVideoItem(dataBean)
                                    }
                                }
                            }
                        }
                    }
                }
                // A null response leaves the list empty, so the adapter is cleared rather than
                // kept.
                adapter!!.setData(mCourseVideoItems)
                adapter!!.notifyDataSetChanged()
            }

            override fun onError(request: Request?, e: HttpException?) {
                super.onError(request, e)
            }

            override fun onComplete() {
                super.onComplete()
            }
        })
    }

    /**
     * Only the highlight changes here. No request is made and the list data stays the same.
     */
    fun select(position: Int) {
        adapter!!.selectPosition = position
        adapter!!.notifyDataSetChanged()
    }
}
