/*
 * Loads one course's detail by the id given at construction, then fills two adapters with its
 * video list and its comment list. It also sends the user's actions on that course as HTTP
 * requests: collecting, rating, commenting, joining and checking play permission. Results reach
 * the screen through the inherited callback object, and most handlers skip their work when no
 * callback is attached. mCourseDetail is the shared state: init sets it through getCourseDetail,
 * and every later request reads its id with a non-null assertion. Those methods must therefore be
 * called only after the first detail reply has arrived.
 */
package com.sylevia.study.viewmodel

import android.content.Intent
import android.text.TextUtils
import com.cydadex.library.account.UserManage
import com.cydadex.library.application.AppManager
import com.cydadex.library.dialogs.AppProgressDialog
import com.sylevia.study.https.HttpUtils
import com.cydadex.library.utils.ToastUtils
import com.cydadex.library.viewmodel.ViewModel
import com.cydadex.okhttp.exceptions.HttpException
import com.cydadex.okhttp.http.HttpRequest
import com.cydadex.okhttp.http.RequestCallBack
import com.sylevia.study.activity.H5WebActivity
import com.sylevia.study.adapters.music.MusicCommentAdapter
import com.sylevia.study.adapters.music.MusicCourseAdapter
import com.sylevia.study.entity.ClassComment
import com.sylevia.study.entity.CourseDetail
import com.sylevia.study.entity.VideoItem
import com.sylevia.study.viewmodel.callbacks.MusicDetailViewModelCallBacks
import okhttp3.Request

class MusicDetailViewModel(
    val id: String
) : ViewModel<MusicDetailViewModelCallBacks>() {
    /**
     * Set only by a successful detail reply and null until then; every method below that reads its
     * id assumes it has been set.
     */
    var mCourseDetail: CourseDetail? = null
    /**
     * Local copy of the collect state: collect sends it to pick the request type and flips it only
     * after a non-empty reply.
     */
    var isCollection = false //『是否收藏』
    /**
     * The owner must assign this before the course list reply arrives, because that handler
     * dereferences it without a check.
     */
    var mMusicCourseAdapter: MusicCourseAdapter? = null
    /**
     * May stay null: the comment reply is then dropped.
     */
    var mMusicCommentAdapter: MusicCommentAdapter? = null
    /***  播放权限  */
    var isPlayPermission = false

    /**
     * Passing true makes a successful detail reply also start the video list and comment list
     * requests.
     */
    override fun init() {
        getCourseDetail(true)
    }

    /**
     * loadOther chooses whether a successful reply chains the two list requests; settingGrade
     * passes false, so a rating refresh updates only the detail.
     */
    fun getCourseDetail(loadOther: Boolean) {
        HttpRequest.getInstance()
            .getRequest(String.format(HttpUtils.AddressUrl.COURSE_INFO_DETAIL, id, "2"), null, object : RequestCallBack<CourseDetail?>() {
                override fun onResponse(response: CourseDetail?) {
                    if (response != null && onViewModelCallback != null) {
                        // Assigned before the list requests start, because both of them read
                        // mCourseDetail!!.id.
                        mCourseDetail = response
                        onViewModelCallback!!.onCourseDetail(mCourseDetail ?: return)
                        if (loadOther) {
                            getMusicCourseList()
                            // The two requests are sent one after the other without waiting for
                            // each other's reply.
                            getCourseCommentList()
                        }
                    }
                }

                override fun onError(request: Request?, e: HttpException?) {
                    super.onError(request, e)
                }
            })
    }

    /**
     * 获取音乐课程列表
     */
    private fun getMusicCourseList() {
        // sParams is inherited and shared with the other GET requests, so it is cleared first to
        // drop keys left by an earlier call.
        sParams.clear()
        sParams["courseId"] = mCourseDetail!!.id
        HttpRequest.getInstance()
            .getRequest(HttpUtils.AddressUrl.GET_APP_VIDEO_LIST, sParams, object : RequestCallBack<List<VideoItem>?>() {
                override fun onResponse(response: List<VideoItem>?) {
                    // A null or empty list leaves the adapter and the reported count untouched.
                    if (onViewModelCallback != null && response != null && response.isNotEmpty()) {
                        mMusicCourseAdapter!!.setData(response)
                        mMusicCourseAdapter!!.setTotalCount(3)
                        mMusicCourseAdapter!!.notifyDataSetChanged()
                        // Reports the number of items actually received, separately from the count
                        // set on the adapter above.
                        onViewModelCallback!!.onMusicCourseTotalCount(response.size)
                    }
                }

                override fun onTotalCount(totalCount: Int) {
                    super.onTotalCount(totalCount)
                }

                override fun onError(request: Request?, e: HttpException?) {
                    super.onError(request, e)
                }
            })
    }

    /**
     * Loads the current page of comments, with page and MAX_RESULT_COUNT taken from the base
     * class; comment calls it again after a post to refresh the list.
     */
    fun getCourseCommentList() {
        sParams.clear()
        sParams["pageIndex"] = page.toString() + ""
        sParams["pageSize"] = MAX_RESULT_COUNT.toString() + ""
        sParams["condition.classId"] = mCourseDetail!!.id
        sParams["condition.type"] = "2"
        HttpRequest.getInstance()
            .getRequest(HttpUtils.AddressUrl.USER_CLASS_REVIEW, sParams, object : RequestCallBack<List<ClassComment>?>() {
                override fun onResponse(response: List<ClassComment>?) {
                    if (onViewModelCallback != null && mMusicCommentAdapter != null) {
                        // Unlike the course list, a null or empty reply is handed to the adapter
                        // as it is.
                        mMusicCommentAdapter!!.setData(response)
                        mMusicCommentAdapter!!.notifyDataSetChanged()
                    }
                }

                override fun onError(request: Request?, e: HttpException?) {
                    super.onError(request, e)
                }

                // The total comment count comes through this separate hook and goes to the screen
                // as it is, not worked out from the page.
                override fun onTotalCount(totalCount: Int) {
                    if (onViewModelCallback != null) {
                        onViewModelCallback!!.onCommentTotalCount(totalCount)
                    }
                }
            })
    }

    /**
     * 收藏课程
     */
    fun collect() {
        // The dialog shown here is closed in onComplete.
        AppProgressDialog.showDialog(AppManager.getInstance().topActivity, "提交中...")
        params.clear()
        params["CourseId"] = mCourseDetail!!.id
        // The type sent follows the current state: 2 when the course is already collected and 1
        // when it is not. For example, an uncollected course sends 1 and becomes collected after a
        // successful reply.
        if (isCollection) {
            params["CollectionType"] = 2
        } else {
            params["CollectionType"] = 1
        }
        HttpRequest.getInstance()
            .postRequest(HttpUtils.AddressUrl.ADD_APP_COURSE_COLLECTION, params, object : RequestCallBack<String?>() {
                override fun onResponse(response: String?) {
                    // Only a non-empty body counts as success; an empty one keeps the old state
                    // and the view is not updated.
                    if (!TextUtils.isEmpty(response)) {
                        isCollection = !isCollection
                        if (onViewModelCallback != null) {
                            onViewModelCallback!!.updateCollectView()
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

    /**
     * 评分
     *
     * @param mRatingNum
     */
    fun settingGrade(mRatingNum: Float) {
        // params is the inherited map used for POST bodies, separate from sParams, and is cleared
        // before each use.
        params.clear()
        params["Type"] = 1
        params["ReviewType"] = 2
        params["RelationId"] = mCourseDetail!!.id
        // The rating is scaled by 20 before sending: 4.5 becomes 90.0 and 5 becomes 100.0.
        params["ReviewRate"] = mRatingNum * 20
        HttpRequest.getInstance()
            .postRequest(HttpUtils.AddressUrl.COURSE_REVIEW_ADD, params, object : RequestCallBack<String?>() {
                override fun onResponse(response: String?) {
                    if (onViewModelCallback != null) {
                        // Refreshes only the detail, with loadOther set to false, so the two lists
                        // are not reloaded.
                        getCourseDetail(false)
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
     * 评论课程
     *
     * @param text
     */
    fun comment(text: String) {
        params.clear()
        // These values are sent as strings, while settingGrade sends the same keys as integers.
        params["Type"] = "2"
        params["ReviewType"] = "2"
        params["RelationId"] = mCourseDetail!!.id
        params["ReviewContent"] = text
        HttpRequest.getInstance()
            .postRequest(HttpUtils.AddressUrl.ADD_COMMENT, params, object : RequestCallBack<String?>() {
                override fun onResponse(response: String?) {
                    // Reloads the comment list after any reply, without looking at its content.
                    getCourseCommentList()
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

    fun joinCourse() {
        // The dialog shown here is closed in onComplete.
        AppProgressDialog.showDialog(AppManager.getInstance().topActivity, "提交中...")
        params.clear()
        params["CourseId"] = mCourseDetail!!.id
        HttpRequest.getInstance()
            .postRequest(HttpUtils.AddressUrl.ADD_COURSE_USER_MAP, params, object : RequestCallBack<String?>() {
                override fun onResponse(response: String?) {
                    if (onViewModelCallback != null) {
                        onViewModelCallback!!.onCourseJoinSuccess()
                        // After telling the screen, broadcasts the reload action declared on
                        // H5WebActivity; both steps are skipped when no callback is attached.
                        application.sendBroadcast(Intent(H5WebActivity.UPDATE_RELOAD_WEB))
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
     * 是否有播放权限
     *
     * @param chapterId
     */
    fun getPlayPermission(chapterId: String) {
        sParams.clear()
        sParams["command.courseId"] = mCourseDetail!!.id
        sParams["command.chapterId"] = chapterId
        // Reads the signed-in user's id from UserManage without a null check on userInfo.
        sParams["command.userId"] = UserManage.getInstance().userInfo.userId
        HttpRequest.getInstance()
            .getRequest(HttpUtils.AddressUrl.CHECK_MY_STUDY_WAY_HAS_COURSE, sParams, object : RequestCallBack<Boolean?>() {
                override fun onResponse(response: Boolean?) {
                    println("")
                    if (onViewModelCallback != null) {
                        // The flag is stored before the callback fires, so callback code that
                        // reads isPlayPermission sees the new value.
                        isPlayPermission = response!!
                        onViewModelCallback!!.onPlayPermission(response)
                    }
                }

                override fun onError(request: Request?, e: HttpException?) {
                    super.onError(request, e)
                }
            })
    }
}
