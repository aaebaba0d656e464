/*
 * Turns a course's video list into rows for a course-list adapter and tracks which row is
 * selected. setPlayList rebuilds every row from a CourseVideoList, while select only moves the
 * highlight. The adapter must be assigned before either method is called.
 */
package com.sylevia.study.viewmodel

import com.cydadex.library.viewmodel.ViewModel
import com.sylevia.study.adapters.CourseListAdapter
import com.sylevia.study.entity.CourseVideoItem
import com.sylevia.study.entity.CourseVideoList
import com.sylevia.study.entity.VideoItem
import com.sylevia.study.viewmodel.callbacks.CourseListViewModelCallBacks

class VideoPlayViewModel : ViewModel<CourseListViewModelCallBacks>() {
    var adapter: CourseListAdapter? = null
    /***
     * 视频列表数据
     */
    private val mCourseVideoItems: MutableList<CourseVideoItem> = ArrayList()
    override fun init() {}

    /***
     * 设置播放列表
     * @param mCourseVideoList 后台返回的视频列表实体类
     */
    fun setPlayList(mCourseVideoList: CourseVideoList, playPosition: Int) {
        val mCourseId = mCourseVideoList.courseId
        val list: List<VideoItem>? = mCourseVideoList.videos
        // Cleared first, so a null video list leaves the adapter with no rows.
        mCourseVideoItems.clear()
        if (list != null) {
            val size = list.size
            for (i in 0 until size) {
                val courseVideoItem = CourseVideoItem()
                val videoItem = list[i]
                // Each VideoItem passed in is changed in place to carry the course id.
                videoItem.courseId = mCourseId
                // Every row built here is a video row, never a title row.
                courseVideoItem.isTitle = false
                courseVideoItem.videoItem = videoItem
                mCourseVideoItems.add(courseVideoItem)
            }
        }
        // The selection is set before the data, so the single notify below redraws both.
        adapter!!.selectPosition = playPosition
        adapter!!.setData(mCourseVideoItems)
        adapter!!.notifyDataSetChanged()
    }

    /***
     * 选中某一条
     */
    fun select(position: Int) {
        adapter!!.selectPosition = position
        adapter!!.notifyDataSetChanged()
    }
}
