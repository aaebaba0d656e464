/*
 * Backs the course detail screen. It loads up to six recommended courses of the same course type
 * into the adapter, toggles whether the course is collected, posts a rating, and adds the course
 * to the cart. Every method reads mCourseDetail with !!, so the screen must set it before calling
 * any of them, and must also set adapter before asking for recommendations. The three POST actions
 * share one pattern: show a blocking progress dialog, rebuild the shared params map, post, show a
 * toast on error, and dismiss the dialog in onComplete. Results reach the screen through
 * onViewModelCallback, except for the cart, which reports to a callback the caller passes in.
 */
package com.sylevia.study.viewmodel

import android.content.Intent
import android.text.TextUtils
import com.cydadex.library.application.AppManager
import com.cydadex.library.dialogs.AppProgressDialog
import com.sylevia.study.https.HttpUtils
import com.cydadex.library.interfaces.AppResultCallback
import com.cydadex.library.utils.ToastUtils
import com.cydadex.library.viewmodel.ViewModel
import com.cydadex.okhttp.exceptions.HttpException
import com.cydadex.okhttp.http.HttpRequest
import com.cydadex.okhttp.http.RequestCallBack
import com.sylevia.study.activity.H5WebActivity
import com.sylevia.study.adapters.CourseDetailAdapter
import com.sylevia.study.app.ChangDuApplication
import com.sylevia.study.entity.CourseDetail
import com.sylevia.study.viewmodel.callbacks.CourseDetailViewModelCallBacks
import okhttp3.Request

/**
 * 课程详情
 */
class CourseDetailViewModel : ViewModel<CourseDetailViewModelCallBacks>() {
    /**
     * The course being shown. Its courseTypeId and id feed every request here, and each method
     * dereferences it with !!.
     */
    var mCourseDetail: CourseDetail? = null
    var adapter: CourseDetailAdapter? = null
    /**
     * Whether the course is currently collected. It picks the CollectionType that collect() sends,
     * and it is flipped only after a non-empty server reply.
     */
    var isCollection = false

    fun getRecommendCourse() {
        // Asks for page 1 with six items, filtered to resource type 0 and to the current course's
        // type.
        sParams.put("condition.courseResourceType", "0")
        sParams.put("condition.courseTypeId", mCourseDetail!!.courseTypeId)
        sParams.put("pageSize", "6")
        sParams.put("pageIndex", "1")
        HttpRequest.getInstance().getRequest(HttpUtils.AddressUrl.ALL_PAGE_LIST, sParams, object : RequestCallBack<List<CourseDetail>?>() {
            override fun onResponse(response: List<CourseDetail>?) {
                // A null response leaves the adapter and the recommendation section untouched. An
                // empty list clears the adapter and hides the section.
                if (response != null) {
                    adapter!!.setData(response)
                    adapter!!.notifyDataSetChanged()
                    if (onViewModelCallback != null) {
                        if (response.size > 0) {
                            onViewModelCallback.showRecommendCourse(true)
                        } else {
                            onViewModelCallback.showRecommendCourse(false)
                        }
                    }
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

    fun collect() {
        // The dialog opens before the request and closes in onComplete, so it stays up until the
        // request ends, whether it succeeds or fails.
        AppProgressDialog.showDialog(AppManager.getInstance().topActivity, "提交中...")
        params.clear()
        params.put("CourseId", mCourseDetail!!.id)
        // CollectionType 2 is sent when the course is already collected and 1 when it is not, so
        // one call acts as a toggle.
        if (isCollection) {
            params.put("CollectionType", 2)
        } else {
            params.put("CollectionType", 1)
        }
        HttpRequest.getInstance().postRequest<String>(HttpUtils.AddressUrl.ADD_APP_COURSE_COLLECTION, params, object : RequestCallBack<String>() {
            override fun onResponse(response: String?) {
                if (!TextUtils.isEmpty(response)) {
                    // The local flag flips only on a non-empty reply. An empty body leaves both
                    // the state and the view as they were.
                    isCollection = !isCollection
                    if (onViewModelCallback != null) {
                        onViewModelCallback.updateCollectView()
                        // The web-reload broadcast goes out only when a view callback is attached,
                        // together with the view refresh.
                        ChangDuApplication.getApp().sendBroadcast(Intent(H5WebActivity.UPDATE_RELOAD_WEB))
                    }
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

    fun settingGrade(mRatingNum: Float) {
        AppProgressDialog.showDialog(AppManager.getInstance().topActivity, "提交中...")
        params.clear()
        params.put("Type", 1)
        params.put("ReviewType", 2)
        params.put("RelationId", mCourseDetail!!.id)
        // The star value is scaled by 20, so 4.5 stars is sent as 90 and 5 stars as 100.
        params.put("ReviewRate", mRatingNum * 20)
        HttpRequest.getInstance().postRequest<String>(HttpUtils.AddressUrl.COURSE_REVIEW_ADD, params, object : RequestCallBack<String>() {
            override fun onResponse(response: String?) {
                // Both the success callback and the toast depend on a view callback still being
                // attached.
                if (onViewModelCallback != null) {
                    onViewModelCallback.onGradeSuccess()
                    ToastUtils.showToast("评分成功!")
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
     * Unlike the other actions, success is reported to the passed callback rather than to
     * onViewModelCallback. A null callback still gets the toast.
     */
    fun addShoping(mAppResultCallback: AppResultCallback<String?>?) {
        AppProgressDialog.showDialog(AppManager.getInstance().topActivity, "提交中...")
        params.clear()
        params.put("CourseId", mCourseDetail!!.id)
        HttpRequest.getInstance().postRequest<String>(HttpUtils.AddressUrl.ADD_CART, params, object : RequestCallBack<String>() {
            override fun onResponse(response: String?) {
                print("")
                ToastUtils.showToast("加入购物车成功!")
                if (mAppResultCallback != null) {
                    mAppResultCallback.onSuccess(response)
                }
            }

            override fun onComplete() {
                super.onComplete()
                AppProgressDialog.onDismiss()
            }

            override fun onError(request: Request?, e: HttpException?) {
                super.onError(request, e)
                ToastUtils.showToast("" + e!!.message)
            }
        })
    }
}
