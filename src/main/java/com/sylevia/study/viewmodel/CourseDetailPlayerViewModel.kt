/*
 * Backs a course detail and player screen: it fetches the course detail, enrols the user, records
 * watching, checks chapter play permission and refetches the detail after a successful payment. id
 * and mCourseType must be set before init() starts the fetch, and mCourseDetail, filled by that
 * response, is dereferenced with !! by every later request. getVideoPlayerInfo must run before
 * addCourseVideoRecord, since it stores the item whose id is recorded. A listener is registered
 * with the PayManage singleton at construction and removed in onDestroy.
 */
package com.sylevia.study.viewmodel

import android.content.Intent
import com.cydadex.library.account.UserManage
import com.cydadex.library.application.AppManager
import com.cydadex.library.dialogs.AppProgressDialog
import com.sylevia.study.https.HttpUtils
import com.cydadex.library.utils.ToastUtils
import com.cydadex.okhttp.exceptions.HttpException
import com.cydadex.okhttp.http.HttpRequest
import com.cydadex.okhttp.http.RequestCallBack
import com.cydadex.pay.alipay.PayResult
import com.cydadex.pay.manage.PayManage
import com.cydadex.pay.weixin.WeiXinResp
import com.sylevia.study.activity.H5WebActivity
import com.sylevia.study.app.ChangDuApplication
import com.sylevia.study.entity.CourseDetail
import com.sylevia.study.entity.VideoItem
import com.sylevia.study.viewmodel.callbacks.CourseDetailPlayerViewModelCallBacks
import okhttp3.Request

/**
 * mCourseType picks which detail URL template getCourseDetail formats.
 */
class CourseDetailPlayerViewModel(var mCourseType: Int) : PlayerViewModel<CourseDetailPlayerViewModelCallBacks>() {

    private val mPayManage: PayManage
    var id: String? = null
    private val mMyPayStateChangeListener: MyPayStateChangeListener

    var mVideoCurrentItem: VideoItem? = null
    var mCourseDetail: CourseDetail? = null
    /**
     * Set to false just before a payment-triggered refetch; nothing in this class sets it back to
     * true.
     */
    var updatePlayerMedia = true

    /**
     * Registering here means payments finishing while this view model lives cause a detail
     * refetch; onDestroy undoes it.
     */
    init {
        mMyPayStateChangeListener = MyPayStateChangeListener()
        mPayManage = PayManage.getPayManage()
        mPayManage.addPayStateChangeListener(mMyPayStateChangeListener)
    }

    override fun init() {
        getCourseDetail()
    }

    /**
     * A non-negative type is formatted with the id into COURSE_INFO_DETAIL, e.g. type 0 gives the
     * id and "0"; a negative type uses COURSE_INFO_DETAIL_2 with the id alone.
     */
    private fun getCourseDetail() {
        var rv_url: String
        if (mCourseType >= 0) {
            rv_url = String.format(HttpUtils.AddressUrl.COURSE_INFO_DETAIL, id, mCourseType.toString() + "")
        } else {
            rv_url = String.format(HttpUtils.AddressUrl.COURSE_INFO_DETAIL_2, id)
        }

        HttpRequest.getInstance().getRequest<CourseDetail>(rv_url, null, object : RequestCallBack<CourseDetail>() {
            override fun onResponse(result: CourseDetail?) {
                // A null result or a missing callback leaves the previous mCourseDetail in place.
                if (result != null && getOnViewModelCallback() != null) {
                    mCourseDetail = result
                    getOnViewModelCallback().onCourseDetail(mCourseDetail ?: return)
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

    /**
     * Stores the item for addCourseVideoRecord, then requests play authorisation for its video
     * URL.
     */
    fun getVideoPlayerInfo(mVideoItem: VideoItem) {
        mVideoCurrentItem = mVideoItem
        getVideoPlayAuth(mVideoItem.courseVideoUrl)
    }

    /**
     * Same enrolment request as the comment list's joinCourse, but it only notifies the view and
     * broadcasts a web reload; the dialog is closed in onComplete.
     */
    fun joinCourse() {
        AppProgressDialog.showDialog(AppManager.getInstance().topActivity, "提交中...")
        params.clear()
        params.put("CourseId", mCourseDetail!!.id)
        HttpRequest.getInstance().postRequest<String>(HttpUtils.AddressUrl.ADD_COURSE_USER_MAP, params, object : RequestCallBack<String>() {
            override fun onResponse(response: String?) {
                if (getOnViewModelCallback() != null) {
                    getOnViewModelCallback().onCourseJoinSuccess()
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
     * Sends a watch record for the current course and video with ShowTime fixed at 30; success
     * broadcasts a web reload, and errors go only to the base handling.
     */
    fun addCourseVideoRecord() {
        params.clear()
        params.put("CourseId", mCourseDetail!!.id)
        params.put("CourseVideoId", mVideoCurrentItem!!.id)
        params.put("ShowTime", 30)
        HttpRequest.getInstance().postRequest<String>(HttpUtils.AddressUrl.ADD_VIDEO_USER_RECORD, params, object : RequestCallBack<String>() {
            override fun onResponse(response: String?) {
                print("")
                ChangDuApplication.getApp().sendBroadcast(Intent(H5WebActivity.UPDATE_RELOAD_WEB))
            }

            override fun onError(request: Request?, e: HttpException?) {
                super.onError(request, e)
            }

        })
    }

    /**
     * sParams is cleared first so only the course, chapter and user ids are sent; the Boolean
     * result is forwarded with !!, so a null body would throw.
     */
    fun getPlayPermission(chapterId: String) {
        sParams.clear()
        sParams.put("command.courseId", mCourseDetail!!.id)
        sParams.put("command.chapterId", chapterId)
        sParams.put("command.userId", UserManage.getInstance().getUserInfo().getUserId())

        HttpRequest.getInstance().getRequest<Boolean>(HttpUtils.AddressUrl.CHECK_MY_STUDY_WAY_HAS_COURSE , sParams, object : RequestCallBack<Boolean>() {
            override fun onResponse(result: Boolean?) {
                println("")
                if (getOnViewModelCallback() != null) {
                    getOnViewModelCallback().onPlayPermission(result!!)
                }
            }

            override fun onError(request: Request?, e: HttpException?) {
                super.onError(request, e)
            }
        })
    }

    /**
     * A successful WeChat or Alipay payment clears updatePlayerMedia and refetches the course, so
     * the view receives the updated detail; failed payments are ignored.
     */
    private inner class MyPayStateChangeListener : PayManage.OnPayStateChangeListener {
        override fun onWeiXinCompleted(isSuccess: Boolean, payResult: WeiXinResp?) {
            if (isSuccess) {
                updatePlayerMedia = false
                getCourseDetail()
            }
        }

        override fun onAlipayCompleted(isSuccess: Boolean, payResult: PayResult?) {
            if (isSuccess) {
                updatePlayerMedia = false
                getCourseDetail()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener from the singleton so no later payment reaches this destroyed view
        // model.
        mPayManage.removeListener(mMyPayStateChangeListener)
    }
}
