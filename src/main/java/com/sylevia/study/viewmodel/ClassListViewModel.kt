/*
 * Loads a class's courses and videos over HTTP and flattens them into one row list for
 * CourseListAdapter: each course gives a title row followed by one row per video. The adapter and
 * the view model callback must both be set before a response arrives, or the response is ignored.
 * While the list is built, the first video of the first course is reported through onVideoItem.
 * select moves the adapter's highlighted row by its index in that list.
 */
package com.sylevia.study.viewmodel

import com.cydadex.library.viewmodel.ViewModel
import com.cydadex.okhttp.exceptions.HttpException
import com.cydadex.okhttp.http.HttpRequest
import com.cydadex.okhttp.http.RequestCallBack
import com.sylevia.study.adapters.CourseListAdapter
import com.sylevia.study.entity.CourseVideoItem
import com.sylevia.study.entity.CourseVideoList
import com.sylevia.study.viewmodel.callbacks.CourseListViewModelCallBacks
import okhttp3.Request

/*
    Fragment上的视频内容
*/
class ClassListViewModel(var id: String) : ViewModel<CourseListViewModelCallBacks>() {

    var adapter: CourseListAdapter? = null
    /**
     * The row list handed to the adapter through setData and rebuilt from each response.
     */
    private var mCourseVideoItems: MutableList<CourseVideoItem> = arrayListOf()

    override fun init() {
        getListData(false)
    }

    override fun getListData(more: Boolean) {
        // The class id goes into the inherited sParams as classId.
        sParams.put("classId", id)
        HttpRequest.getInstance().getRequest("https://api.course-platform.example/api/ClassInfo/ClassCourseAndVideoList", sParams, object : RequestCallBack<List<CourseVideoList>>() {
            override fun onResponse(response: List<CourseVideoList>?) {
                if (adapter != null  && response != null && onViewModelCallback != null) {
                    // Rows of an earlier load are dropped, so a reload replaces them.
                    mCourseVideoItems.clear()
                    val size = response.size
                    for (i in 0 until size) {
                        val mCourseVideoItem = CourseVideoItem()
                        val mCourseVideoList = response[i]
                        mCourseVideoItem.isTitle = true
                        mCourseVideoItem.courseVideoList =mCourseVideoList
                        val CourseId = mCourseVideoList.courseId
                        mCourseVideoItems.add(mCourseVideoItem)
                        val Videos = response[i].videos
                        if (Videos != null) {
                            val videoCount = Videos.size
                            for (videoIndex in 0 until videoCount) {
                                val mCourseVideoItem =CourseVideoItem()
                                val mVideoItem = Videos[videoIndex]
                                // Each video gets its course's courseId so the course is known
                                // when the video is selected later.
                                mVideoItem.courseId=CourseId
                                mCourseVideoItem.isTitle=false
                                mCourseVideoItem.videoItem=mVideoItem
                                mCourseVideoItems.add(mCourseVideoItem)
                                // Fires only for the first video row; if the first course has no
                                // videos, no video is reported.
                                if (i == 0 && videoIndex == 0) {
                                    onViewModelCallback.onVideoItem(mCourseVideoItem.videoItem)
                                }
                            }
                        }
                    }
                    // Example: two courses with 2 and 1 videos give 5 rows: title, video, video,
                    // title, video.
                    adapter!!.setData(mCourseVideoItems)
                    adapter!!.notifyDataSetChanged()
                }
            }

            override fun onError(request: Request?, e: HttpException?) {
                // Errors go only to the base callback; the current rows stay as they are.
                super.onError(request, e)
            }

            override fun onComplete() {
                super.onComplete()
            }
        })
    }

    /**
     * position is an index into the row list, without the header that the list view adds.
     */
    fun select(position: Int) {
        adapter!!.selectPosition = position
        adapter!!.notifyDataSetChanged()
    }
}
