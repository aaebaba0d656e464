/*
 * Loads a course's comments page by page into a list adapter and posts new comments, optionally
 * after enrolling the user in the course. mCourseDetail must be set before any request, and
 * adapter before the first list response arrives. getListData keeps a running page number and
 * either replaces or appends adapter data, then tells the view callback whether a refresh or a
 * load-more finished. joinCourse chains into comment, and a successful comment reloads the first
 * page so the list shows the new state.
 */
package com.sylevia.study.viewmodel

import android.content.Intent
import com.cydadex.library.application.AppManager
import com.cydadex.library.dialogs.AppProgressDialog
import com.sylevia.study.https.HttpUtils
import com.cydadex.library.utils.ToastUtils
import com.cydadex.library.viewmodel.ViewModel
import com.cydadex.okhttp.exceptions.HttpException
import com.cydadex.okhttp.http.HttpRequest
import com.cydadex.okhttp.http.RequestCallBack
import com.sylevia.study.activity.H5WebActivity
import com.sylevia.study.adapters.ClassCommentListAdapter
import com.sylevia.study.app.ChangDuApplication
import com.sylevia.study.entity.ClassComment
import com.sylevia.study.entity.CourseDetail
import com.sylevia.study.viewmodel.callbacks.CourseCommentListViewModelCallBacks
import okhttp3.Request

class CourseCommentListViewModel : ViewModel<CourseCommentListViewModelCallBacks>() {

    /**
     * The course whose comments are listed; getListData does nothing while it is null, but comment
     * and joinCourse dereference it with !!.
     */
    var mCourseDetail: CourseDetail? = null
    var adapter: ClassCommentListAdapter? = null

    /**
     * With more=false the page resets to 1 and the adapter data is replaced; with more=true the
     * page advances and results are appended, e.g. after pages 1 and 2 a load-more sends pageIndex
     * 3 with pageSize MAX_RESULT_COUNT.
     */
    override fun getListData(more: Boolean) {
        if (mCourseDetail == null) {
            return
        }
        if (more) {
            page++
        } else {
            page = 1
        }
        sParams.put("pageIndex", page.toString() + "")
        sParams.put("pageSize", MAX_RESULT_COUNT.toString() + "")

        sParams.put("condition.classId", mCourseDetail!!.id)
        sParams.put("condition.type", "2")

        HttpRequest.getInstance().getRequest<List<ClassComment>>(HttpUtils.AddressUrl.USER_CLASS_REVIEW, sParams, object : RequestCallBack<List<ClassComment>>() {
            override fun onResponse(response: List<ClassComment>?) {
                // The adapter is touched only while a view callback is attached, so a response
                // arriving after the view detaches is dropped.
                if (getOnViewModelCallback() != null) {
                    if (more) {
                        adapter!!.addData(response)
                    } else {
                        adapter!!.setData(response)
                    }
                    adapter!!.notifyDataSetChanged()
                }
            }

            override fun onError(request: Request?, e: HttpException?) {
                super.onError(request, e)
                // A failed load-more gives its page back, so the next one asks for it again.
                if (more) page--
            }

            override fun onComplete() {
                super.onComplete()
                if (getOnViewModelCallback() != null) {
                    if (more) {
                        // Load-more completion is always reported with true, whatever the page
                        // returned.
                        getOnViewModelCallback().onLoadMoreComplete(true)
                    } else {
                        getOnViewModelCallback().onRefreshComplete()
                    }
                }
            }
        })
    }

    /**
     * Sends the text as a review of this course and, on success, reloads from page 1 before
     * showing the confirmation toast; failures only toast the error message.
     */
    fun comment(text: String) {
        params.put("Type", "2")
        params.put("ReviewType", "2")
        params.put("RelationId", mCourseDetail!!.id)
        params.put("ReviewContent", text)
        HttpRequest.getInstance().postRequest<String>(HttpUtils.AddressUrl.ADD_COMMENT, params, object : RequestCallBack<String>() {
            override fun onResponse(response: String?) {
                getListData(false)
                ToastUtils.showToast("评论成功，正在审核中")
            }

            override fun onError(request: Request?, e: HttpException?) {
                super.onError(request, e)
                ToastUtils.showToast(e!!.message)
            }

            override fun onComplete() {
                super.onComplete()
            }
        })
    }

    /**
     * Enrols the user first and posts the comment only after enrolment succeeds with a view
     * attached, also broadcasting a web reload; the progress dialog shown here is closed in
     * onComplete.
     */
    fun joinCourse(text: String) {
        AppProgressDialog.showDialog(AppManager.getInstance().topActivity, "提交中...")
        // Cleared so the enrolment request carries only CourseId.
        params.clear()
        params.put("CourseId", mCourseDetail!!.id)
        HttpRequest.getInstance().postRequest<String>(HttpUtils.AddressUrl.ADD_COURSE_USER_MAP, params, object : RequestCallBack<String>() {
            override fun onResponse(response: String?) {
                if (getOnViewModelCallback() != null) {
                    getOnViewModelCallback().joinCourseSuccess()
                    ChangDuApplication.getApp().sendBroadcast(Intent(H5WebActivity.UPDATE_RELOAD_WEB))
                    comment(text)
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
}
