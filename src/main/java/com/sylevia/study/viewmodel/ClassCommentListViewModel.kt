/*
 * Loads and pages the reviews of one class into a ClassCommentListAdapter, posts a new review and
 * joins the class. getListData fills the adapter on a refresh or a load-more, then tells the
 * attached callback which of the two finished. comment and joinClass post forms through params. A
 * successful joinClass can chain into comment, which in turn reloads the first page of reviews.
 * The adapter must be assigned before any list response arrives, because each response
 * dereferences it with !!.
 */
package com.sylevia.study.viewmodel

import android.content.Intent

import com.cydadex.library.application.AppManager
import com.cydadex.library.dialogs.AppProgressDialog
import com.sylevia.study.https.HttpUtils
import com.cydadex.library.utils.ToastUtils
import com.cydadex.library.viewmodel.OnViewModelCallback
import com.cydadex.library.viewmodel.ViewModel
import com.cydadex.okhttp.exceptions.HttpException
import com.cydadex.okhttp.http.HttpRequest
import com.cydadex.okhttp.http.RequestCallBack
import com.sylevia.study.activity.H5WebActivity
import com.sylevia.study.adapters.ClassCommentListAdapter
import com.sylevia.study.app.ChangDuApplication
import com.sylevia.study.entity.ClassComment

import okhttp3.Request

/**
 * id is the class whose reviews are handled, and it is sent in each request as condition.classId,
 * RelationId or ClassId.
 */
class ClassCommentListViewModel(var id: String) : ViewModel<OnViewModelCallback>() {

    /**
     * The owner must set this before the response to the first request from init comes back, or
     * the !! in onResponse throws.
     */
    var adapter: ClassCommentListAdapter? = null

    override fun init() {
        getListData(false)
    }

    /**
     * page is kept across calls: a refresh resets it to 1 and a load-more advances it by one. For
     * example, a load-more after page 2 asks for pageIndex 3.
     */
    override fun getListData(more: Boolean) {
        if (more) {
            page++
        } else {
            page = 1
        }

        // The same four keys are put on every call, so pageIndex always carries the page just
        // computed above.
        sParams.put("pageIndex", "" + page)
        sParams.put("pageSize", "" + MAX_RESULT_COUNT)
        sParams.put("condition.classId", id)
        sParams.put("condition.type", "1")
        HttpRequest.getInstance().getRequest(HttpUtils.AddressUrl.USER_CLASS_REVIEW, sParams, object : RequestCallBack<List<ClassComment>>() {

            override fun onResponse(response: List<ClassComment>?) {
                // A response that arrives with no callback attached is dropped and the adapter
                // keeps its rows. Otherwise a load-more appends the rows and a refresh replaces
                // them.
                if (onViewModelCallback != null) {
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
                // Ends the refresh or the load-more that started this request, chosen by the same
                // more flag.
                if (onViewModelCallback != null) {
                    if (more) {
                        onViewModelCallback?.onLoadMoreComplete(true)
                    } else {
                        onViewModelCallback?.onRefreshComplete()
                    }
                }
            }
        })
    }

    /**
     * 评论课程
     *
     * @param text
     */
    fun comment(text: String) {
        // params is not cleared first, so when this is reached from joinClass it still holds the
        // ClassId entry put there, alongside these four fields.
        params.put("Type", "2")
        params.put("ReviewType", "1")
        params.put("RelationId", id)
        params.put("ReviewContent", text)
        HttpRequest.getInstance().postRequest(HttpUtils.AddressUrl.ADD_COMMENT, params, object : RequestCallBack<String>() {

            override fun onResponse(response: String?) {
                // After a review is posted, page 1 is reloaded and action.update.comment.list is
                // broadcast for any receiver listening for that action.
                getListData(false)
                ToastUtils.showToast("评论成功，正在审核中")
                application.sendBroadcast(Intent("action.update.comment.list"))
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
     * 加入课程
     *
     * @param textComment
     * @param openClass   为true时加入成功后提交评论
     */
    fun joinClass(textComment: String, openClass: Boolean) {
        // The progress dialog is shown on whichever activity is on top when the call is made, and
        // onComplete dismisses it.
        AppProgressDialog.showDialog(AppManager.getInstance().topActivity, "提交中...")
        // Cleared so that only ClassId goes to the join endpoint.
        params.clear()
        params.put("ClassId", id)
        HttpRequest.getInstance().postRequest(HttpUtils.AddressUrl.APP_CREATE_CLASS_USER, params, object : RequestCallBack<String>() {

            override fun onResponse(response: String?) {
                if (onViewModelCallback != null) {
                    onViewModelCallback?.onSuccess()
                    ChangDuApplication.getApp().sendBroadcast(Intent(H5WebActivity.UPDATE_RELOAD_WEB))
                    // With openClass true, the review is posted only after the join succeeds and
                    // only while a callback is attached, so a failed join never submits the text.
                    if (openClass) {
                        comment(textComment)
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
}
