/*
 * Loads what the class detail screen shows: study hours, exam info, the course and video list, and
 * a single review. init fires all four requests back to back. The three GET requests share
 * sParams, and each one clears it before filling in its own keys. Results go either to the
 * callback or directly into the two adapters. The owner must assign both adapters before the
 * responses arrive, since they are dereferenced with !!.
 */
package com.sylevia.study.viewmodel

import com.sylevia.study.https.HttpUtils
import com.cydadex.library.viewmodel.ViewModel
import com.cydadex.okhttp.exceptions.HttpException
import com.cydadex.okhttp.http.HttpRequest
import com.cydadex.okhttp.http.RequestCallBack
import com.sylevia.study.adapters.ClassCommentListAdapter
import com.sylevia.study.adapters.ClassVideoListAdapter
import com.sylevia.study.entity.ClassComment
import com.sylevia.study.entity.ClassCourseTime
import com.sylevia.study.entity.ClassDetail
import com.sylevia.study.entity.ClassUserExam
import com.sylevia.study.entity.CourseVideoList
import com.sylevia.study.viewmodel.callbacks.ClassDetailViewModelCallBacks

import okhttp3.Request

/**
 * id is the class id sent with every request.
 */
class ClassDetailViewModel(var id: String) : ViewModel<ClassDetailViewModelCallBacks>() {

    /**
     * Filled only by onClassDetail, from a detail supplied by the caller.
     */
    var mClassDetail: ClassDetail? = null
    var mClassUserExam: ClassUserExam? = null
    var mClassCommentListAdapter: ClassCommentListAdapter? = null

    var mClassVideoListAdapter: ClassVideoListAdapter? = null

    override fun init() {
        getClassCourseTime()
        getExamInfo()
        getCourseVideoList()
        getCourseCommentList()
    }

    /**
     * 获取课程学时
     */
    fun getClassCourseTime() {
        // Unlike the other requests, params is not cleared here, so any entries already in it are
        // posted along with ClassId.
        params.put("ClassId", id)
        HttpRequest.getInstance().postRequest(HttpUtils.AddressUrl.APP_CLASS_COURSE_TIME, params, object : RequestCallBack<ClassCourseTime>() {

            override fun onResponse(response: ClassCourseTime?) {
                // Nothing is delivered for a null body or when no callback is attached.
                if (response == null || onViewModelCallback == null) {
                    return
                }
                onViewModelCallback!!.onClassCourseTime(response)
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
     * 获取考试数据
     */
    fun getExamInfo() {
        // Cleared because init calls the GET methods one after another on the same sParams, so
        // only classId is in it when this request is built.
        sParams.clear()
        sParams.put("classId", id)
        HttpRequest.getInstance().getRequest(HttpUtils.AddressUrl.GET_CLASS_USER_EXAM, sParams, object : RequestCallBack<ClassUserExam>() {

            override fun onResponse(response: ClassUserExam?) {
                // A null exam body is still stored and passed on, which overwrites any earlier
                // mClassUserExam.
                if (onViewModelCallback != null) {
                    mClassUserExam = response
                    onViewModelCallback?.onClassUserExam(response)
                }
            }

            override fun onError(request: Request?, e: HttpException?) {
                super.onError(request, e)
            }

            override fun onComplete() {
                super.onComplete()
            }
        })
    }


    fun onClassDetail(mClassDetail: ClassDetail) {
        this.mClassDetail = mClassDetail
    }


    /**
     * 获取播放列表
     */
    private fun getCourseVideoList() {
       sParams.clear()
        sParams.put("classId", id)
        HttpRequest.getInstance().getRequest(HttpUtils.AddressUrl.CLASS_COURSE_AND_VIDEO_LIST, sParams, object : RequestCallBack<List<CourseVideoList>>() {

            override fun onResponse(response: List<CourseVideoList>?) {

                if (response == null) {
                    return
                }
                val size = response.size
                // Each course is added as a group and then its videos are added as that group's
                // children. For example, three courses make three addGroup and addChild pairs in
                // order.
                for (i in 0 until size) {
                    val courseVideoList = response[i]
                    mClassVideoListAdapter!!.addGroup(courseVideoList)
                    val videos = courseVideoList.videos
                    mClassVideoListAdapter!!.addChild(videos)
                }

                // The adapter is refreshed once, after all groups are added. Unlike the other
                // handlers, this runs whether or not a callback is attached.
                mClassVideoListAdapter!!.notifyDataSetChanged()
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
     * 获取课程评论数据
     */
    fun getCourseCommentList() {
        sParams.clear()
        // Page 1 with a page size of 1, so only the first review is requested.
        sParams.put("pageIndex", "1")
        sParams.put("pageSize", "1")
        sParams.put("condition.classId", id)
        sParams.put("condition.type", "1")
        HttpRequest.getInstance().getRequest(HttpUtils.AddressUrl.USER_CLASS_REVIEW, sParams, object : RequestCallBack<List<ClassComment>>() {

            override fun onResponse(response: List<ClassComment>?) {
                // The response goes into the adapter only while a callback is attached.
                if (onViewModelCallback != null) {
                    mClassCommentListAdapter!!.setData(response)
                    mClassCommentListAdapter!!.notifyDataSetChanged()
                }
            }

            override fun onError(request: Request?, e: HttpException?) {
                super.onError(request, e)
            }
        })
    }
}
