/*
 * Drives a paged list of music comments for one class id. init loads page 1, and getListData
 * either restarts at page 1 or fetches the next page and appends it. The shared page counter
 * decides both which page is requested and whether an empty result shows the empty-data reminder.
 * settingGrade posts a rating and comment posts a review, and each announces success with an
 * app-wide broadcast. A new comment also reloads the list from page 1.
 */
package com.sylevia.study.viewmodel

import android.content.Intent
import com.cydadex.library.configs.EmptyConfig
import com.cydadex.library.dialogs.AppProgressDialog
import com.sylevia.study.https.HttpUtils
import com.cydadex.library.utils.ToastUtils
import com.cydadex.library.viewmodel.OnViewModelCallback
import com.cydadex.library.viewmodel.ViewModel
import com.cydadex.okhttp.exceptions.HttpException
import com.cydadex.okhttp.http.HttpRequest
import com.cydadex.okhttp.http.RequestCallBack
import com.sylevia.study.R
import com.sylevia.study.adapters.music.MusicCommentAdapter
import com.sylevia.study.entity.ClassComment
import okhttp3.Request

/**
 * 音乐评论列表
 */
class MusicCommentListViewModel(val id: String) : ViewModel<OnViewModelCallback>() {
    /**
     * Must be set before data arrives, because the response handler dereferences it with !!.
     */
    var mMusicCommentAdapter: MusicCommentAdapter? = null

    override fun init() {
        getListData(false)
    }

    override fun getListData(more: Boolean) {
        // The page counter is bumped before the request, so loading more from page 1 asks for page
        // 2.
        if (more) {
            page++
        } else {
            page = 1
        }
        sParams.put("pageIndex", "" + page)
        sParams.put("pageSize", "" + MAX_RESULT_COUNT)
        sParams.put("condition.classId", id)
        sParams.put("condition.type", "2")
        HttpRequest.getInstance().getRequest(HttpUtils.AddressUrl.USER_CLASS_REVIEW, sParams, object : RequestCallBack<List<ClassComment>?>() {
            override fun onResponse(response: List<ClassComment>?) {
                if (onViewModelCallback != null) {
                    // Only an empty first page shows the reminder; an empty later page is passed
                    // to the adapter instead. Nothing reaches the adapter while no view callback
                    // is attached.
                    if (page == 1 && (response == null || response.size <= 0)) {
                        onViewModelCallback.onReminder(EmptyConfig.createNewInstance("", R.mipmap.data_empty))
                    } else {
                        if (more) {
                            mMusicCommentAdapter!!.addData(response)
                        } else {
                            mMusicCommentAdapter!!.setData(response)
                        }
                        mMusicCommentAdapter!!.notifyDataSetChanged()
                    }
                }
            }

            override fun onError(request: Request?, e: HttpException?) {
                super.onError(request, e)
            }

            override fun onComplete() {
                super.onComplete()
                if (onViewModelCallback != null) {
                    // The more flag captured by this request, not the current page, decides which
                    // loading indicator to stop.
                    if (more) {
                        onViewModelCallback!!.onLoadMoreComplete(true)
                    } else {
                        onViewModelCallback!!.onRefreshComplete()
                    }
                }
            }
        })
    }

    fun settingGrade(mRatingNum: Float) {
        params.clear()
        params.put("Type", 1)
        params.put("ReviewType", 2)
        params.put("RelationId", id)
        // The rating is sent unscaled here, whereas the course detail screen multiplies it by 20.
        params.put("ReviewRate", mRatingNum)
        HttpRequest.getInstance().postRequest<String>(HttpUtils.AddressUrl.COURSE_REVIEW_ADD, params, object : RequestCallBack<String>() {
            override fun onResponse(response: String?) {
                if (onViewModelCallback != null) {
                    // Other screens learn of the new grade through this broadcast. It is sent only
                    // while a view callback is attached.
                    application.sendBroadcast(Intent("action.update.grade.info"))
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

    //音乐评论
    fun comment(text: String) {
        params.clear()
        params.put("Type", "2")
        params.put("ReviewType", "2")
        params.put("RelationId", id)
        params.put("ReviewContent", text)
        HttpRequest.getInstance().postRequest<String?>(HttpUtils.AddressUrl.ADD_COMMENT, params, object : RequestCallBack<String?>() {
            override fun onResponse(response: String?) {
                // After a successful post the list restarts from page 1, and the toast tells the
                // user the comment is awaiting review.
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
}
