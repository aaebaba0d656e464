/*
 * Drives the class detail screen that plays videos: it fetches the class detail, joins the class
 * and records watch progress for the current video. getCourseDetail caches the detail and hands it
 * to the callback. A successful joinClass fetches the detail again and broadcasts
 * H5WebActivity.UPDATE_RELOAD_WEB. addClassVideoRecord needs getVideoPlayerInfo to have set the
 * current video and the caller to have set mCurrentVideoPlayCourse first.
 */
package com.sylevia.study.viewmodel

import android.content.Intent

import com.cydadex.library.application.AppManager
import com.cydadex.library.dialogs.AppProgressDialog
import com.sylevia.study.https.HttpUtils
import com.cydadex.library.utils.ToastUtils
import com.cydadex.okhttp.exceptions.HttpException
import com.cydadex.okhttp.http.HttpRequest
import com.cydadex.okhttp.http.RequestCallBack
import com.sylevia.study.activity.H5WebActivity
import com.sylevia.study.app.ChangDuApplication
import com.sylevia.study.entity.ClassDetail
import com.sylevia.study.entity.CourseVideoList
import com.sylevia.study.entity.VideoItem
import com.sylevia.study.viewmodel.callbacks.ClassDetailPlayerViewModelCallBacks

import okhttp3.Request

/**
 * 课程详情
 */
class ClassDetailPlayerViewModel(var id: String) : PlayerViewModel<ClassDetailPlayerViewModelCallBacks>() {

    /**
     * Set by getVideoPlayerInfo, and addClassVideoRecord sends its id.
     */
    var mVideoCurrentItem: VideoItem? = null
    var mClassVideoDetail: ClassDetail? = null
    /**
     * Nothing in this class assigns this field. It must be set before addClassVideoRecord, which
     * reads its courseId with !!.
     */
    var mCurrentVideoPlayCourse: CourseVideoList? = null

    override fun init() {
        getCourseDetail()
    }

    fun getCourseDetail() {
        val url = HttpUtils.AddressUrl.USER_CLASS_DETAIL
        // The class id is substituted into the USER_CLASS_DETAIL template with String.format, and
        // the GET carries no extra parameters.
        val detailUrl = String.format(url, id)
        HttpRequest.getInstance().getRequest(detailUrl, null, object : RequestCallBack<ClassDetail>() {

            override fun onResponse(mClassDetail: ClassDetail?) {
                // A null body is ignored and a missing callback drops the result, so in both cases
                // mClassVideoDetail keeps its previous value.
                if (mClassDetail == null) {
                    return
                }
                if (onViewModelCallback != null) {
                    this@ClassDetailPlayerViewModel.mClassVideoDetail = mClassDetail
                    onViewModelCallback?.onClassDetail(mClassDetail)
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

    fun getVideoPlayerInfo(mVideoItem: VideoItem) {
        mVideoCurrentItem = mVideoItem
        // Stores the item first so later progress records use it, then passes its courseVideoUrl
        // to the inherited getVideoPlayAuth.
        getVideoPlayAuth(mVideoItem.courseVideoUrl)
    }

    /**
     * 提交加入课程
     */
    fun joinClass() {
        AppProgressDialog.showDialog(AppManager.getInstance().topActivity, "提交中...")
        params.clear()
        params.put("ClassId", id)
        HttpRequest.getInstance().postRequest(HttpUtils.AddressUrl.APP_CREATE_CLASS_USER, params, object : RequestCallBack<String>() {

            override fun onResponse(response: String?) {
                if (onViewModelCallback != null) {
                    // Reloads the detail after the join so the callback gets the detail as it
                    // stands after joining. Like the steps below, this runs only while a callback
                    // is attached.
                    getCourseDetail()
                    onViewModelCallback?.onJoinClassSuccess()
                    ChangDuApplication.getApp().sendBroadcast(Intent(H5WebActivity.UPDATE_RELOAD_WEB))
                }
            }

            override fun onError(request: Request?, e: HttpException?) {
                super.onError(request, e)
                ToastUtils.showToast(e!!.message)
            }

            override fun onComplete() {
                super.onComplete()
                AppProgressDialog.onDismiss()
            }
        })
    }

    /**
     * 添加播放记录
     */
    fun addClassVideoRecord() {
        // Cleared so that nothing from an earlier request is posted with these four fields.
        // ShowTime is always sent as 30.
        params.clear()
        params.put("ClassId", id)
        params.put("CourseId", mCurrentVideoPlayCourse!!.courseId)
        params.put("CourseVideoId", mVideoCurrentItem!!.id)
        params.put("ShowTime", 30)
        HttpRequest.getInstance().postRequest(HttpUtils.AddressUrl.ADD_VIDEO_USER_RECORD, params, object : RequestCallBack<String>() {

            override fun onResponse(response: String?) {
                print("")
                ChangDuApplication.getApp().sendBroadcast(Intent(H5WebActivity.UPDATE_RELOAD_WEB))
            }

            override fun onError(request: Request?, e: HttpException?) {
                super.onError(request, e)
            }
        })
    }
}
