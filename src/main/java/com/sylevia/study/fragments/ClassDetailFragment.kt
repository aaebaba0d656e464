/*
 * Shows a class's detail screen inside ClassDetailActivity: cover, admin, introduction, a
 * four-stage timeline, study-time statistics, exam info, a comment list and an expandable
 * course-video list. The host activity reports whether the user has joined, and it receives video
 * picks, comment navigation and join requests. ClassDetailViewModel holds the class id and both
 * list adapters, and it sends study-time and exam data back through
 * OnClassDetailViewModelCallBacks. Class data arrives through onClassDetail, which decides which
 * statistics, test and summary controls are visible. The shared media handler's prepared callback
 * marks the playing video in the list, and opening an H5 page hides the floating player window
 * until onResume restores it.
 */
package com.sylevia.study.fragments

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ExpandableListView
import com.cydadex.library.base.BaseFragment
import com.sylevia.study.https.HttpUtils
import com.cydadex.library.image.ImageLoader
import com.cydadex.library.utils.DateUtils
import com.cydadex.library.utils.StringUtils
import com.cydadex.media.media.AliMediaManage
import com.cydadex.media.media.MediaHandler
import com.cydadex.media.media.MediaList
import com.cydadex.media.media.MediaOperation
import com.cydadex.media.media.interfaces.OnPreparedListener
import com.sylevia.study.R
import com.sylevia.study.activity.ClassDetailActivity
import com.sylevia.study.activity.H5WebActivity
import com.sylevia.study.adapters.ClassCommentListAdapter
import com.sylevia.study.adapters.ClassVideoListAdapter
import com.sylevia.study.databinding.FragmentClassDetailBinding
import com.sylevia.study.entity.ClassCourseTime
import com.sylevia.study.entity.ClassDetail
import com.sylevia.study.entity.ClassUserExam
import com.sylevia.study.media.QxyMusicService
import com.sylevia.study.viewmodel.ClassDetailViewModel
import com.sylevia.study.viewmodel.callbacks.ClassDetailViewModelCallBacks

class ClassDetailFragment : BaseFragment<ClassDetailViewModel, FragmentClassDetailBinding>() {
    companion object {
        /**
         * Stores the class id under "key1", the key initViews reads back. A fragment created
         * without these arguments fails at the bundle!! in initViews.
         */
        fun getNewFragment(id: String): ClassDetailFragment {
            val fragment = ClassDetailFragment()
            val bundle = Bundle()
            bundle.putString("key1",id)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Set while an H5 page is open, so the floating player window is restored on resume
    private var isEntityH5 = false
    /**
     * Assigned in initViews by casting the host activity, so the host must be a
     * ClassDetailActivity or that cast throws. Every later !! on this field relies on initViews
     * having run first.
     */
    var mClassDetailPlayerActivity: ClassDetailActivity? = null
    private var mMediaHandler: MediaHandler? = null
    private var mMediaOperation: MediaOperation? = null
    /**
     * Taken from the AliMediaManage singleton. initMedia pulls the shared handler and operation
     * objects from it.
     */
    private var mAliMediaManage: AliMediaManage? = AliMediaManage.getInstance()
    /**
     * A single instance is kept so that setListener and onDestroyView add and remove the same
     * listener object.
     */
    private val mOnMediaPreparedListener = OnMediaPreparedListener()

    override fun onInit() {
        viewModel.init()
    }

    /**
     * Builds the view model from the "key1" argument and creates both adapters. Each adapter is
     * attached to its list view and also handed to the view model, so later data loads fill what
     * is on screen.
     */
    override fun initViews() {
        mClassDetailPlayerActivity=activity as ClassDetailActivity
        val bundle=arguments
        val id=bundle!!.getString("key1")
        viewModel= ClassDetailViewModel(id)

        // This horizontal layout manager is created but never given to a list.
        val mLinearLayoutManager = LinearLayoutManager(application)
        mLinearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        val mClassCommentListAdapter = ClassCommentListAdapter()
        binding.mCourseCommentList.adapter = mClassCommentListAdapter
        viewModel.mClassCommentListAdapter = mClassCommentListAdapter
        binding.mCourseListView.setGroupIndicator(null)
        binding.mCourseListView.setOverScrollMode(View.OVER_SCROLL_NEVER)
        val mClassVideoListAdapter = ClassVideoListAdapter()
        binding.mCourseListView.setAdapter(mClassVideoListAdapter)
        viewModel.mClassVideoListAdapter = mClassVideoListAdapter

        // Must run after the video adapter is set on the view model, because initMedia writes the
        // playing video id into that adapter.
        initMedia()
    }

    /**
     * The last line relies on initMedia having already filled mMediaHandler; if it is still null,
     * the !! throws.
     */
    override fun setListener() {
        viewModel.onViewModelCallback= OnClassDetailViewModelCallBacks()
        binding.btnJoinClass.setOnClickListener(OnJoinClassClickListener())
        binding.btnRandomTest.setOnClickListener(OnBtnClickListener())
        binding.btnSummary.setOnClickListener(OnBtnClickListener())
        binding.textStartTest.setOnClickListener(OnBtnClickListener())
        binding.textCommentMore.setOnClickListener(OnBtnClickListener())
        binding.mCourseListView.setOnGroupClickListener(MyGroupClickListener())
        binding.mCourseListView.setOnChildClickListener(MyChildClickListener())
        mMediaHandler!!.addPreparedListener(mOnMediaPreparedListener)
    }

    /**
     * If something is already playing when the screen opens, the adapter is told the current video
     * URL so that video is marked before any new prepared callback arrives.
     */
    private fun initMedia() {
        mMediaHandler = mAliMediaManage!!.mediaHandler
        mMediaOperation = mAliMediaManage!!.mediaOperation
        if (mMediaHandler!!.isPlaying) {
            viewModel.mClassVideoListAdapter!!.mPlayVideoVid = mMediaHandler!!.media!!.courseVideoUrl!!
        }
    }

    /**
     * Removes the listener added in setListener, so the shared handler stops calling back into
     * this fragment's binding after its view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mMediaHandler!!.removePreparedListener(mOnMediaPreparedListener)
    }

    fun setExamInfo(mClassUserExam: ClassUserExam){

    }

    /**
     * Formats the class begin and end times to dates for the timeline, then places the timeline
     * marker from the class's process label. The label's position in the four-item list, counted
     * from 1, becomes the point value: a process equal to the third label gives 3f. A null or
     * unmatched process leaves the timeline points unset.
     */
    private fun setupOpenClass(mClassDetail: ClassDetail?) {
        val startDate =
            DateUtils.fromDate(mClassDetail!!.classBeginTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
        val endDate =
            DateUtils.fromDate(mClassDetail.classEndTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
        binding.mTimeLineView.setClassBeginTimeOrClassEndTime(startDate, endDate)
        val status = ArrayList<String>()
        status.add("待开")
        status.add("开班")
        status.add("学习")
        status.add("结业")
        val process=mClassDetail.process
        if(process.equals("待开")){
            binding.mTimeLineView.setPointStrings(status,1f);
        }else if(process.equals("开班")){
            binding.mTimeLineView.setPointStrings(status,2f);
        }else if(process.equals("学习")){
            binding.mTimeLineView.setPointStrings(status,3f);
        }else if(process.equals("结业")){
            binding.mTimeLineView.setPointStrings(status,4f);
        }
    }

    /**
     * Passes the detail to the view model, fills the header views, then shows either the join
     * button or the member-only sections, depending on ClassDetailActivity.isJoinClass.
     */
    fun onClassDetail(mClassDetail: ClassDetail) {
        viewModel.onClassDetail(mClassDetail)
        setupOpenClass(mClassDetail)
        ImageLoader.displayImage(binding.imageCover, mClassDetail.appImgUrl)
        binding.textClassAdminName.text = mClassDetail.classAdminName
        binding.textClassName.text = mClassDetail.className
        binding.textClassIntroduce.text = mClassDetail.classIntroduce
        ImageLoader.displayQxuImage(binding.imageAvatar, mClassDetail.classAdminImage,
            mClassDetail.classAdminName, StringUtils.getColorValue(R.color.white), StringUtils.getColorValue(R.color.bg_66c6ea))
        if (mClassDetailPlayerActivity!!.isJoinClass()) {
            binding.btnJoinClass.visibility = View.GONE
            // now, start and end stay as formatted strings because both DateUtils checks below
            // take strings or convert them back with the same pattern.
            val now = DateUtils.fromDate(
                mClassDetail.serviceNowTime,
                "yyyy-MM-dd HH:mm:ss",
                "yyyy-MM-dd HH:mm:ss"
            )
            val start = DateUtils.fromDate(
                mClassDetail.classBeginTime,
                "yyyy-MM-dd HH:mm:ss",
                "yyyy-MM-dd HH:mm:ss"
            )
            val end =
                DateUtils.fromDate(mClassDetail.classEndTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss")
            // When DateUtils.dataBefore on now and start returns true, the statistics, divider and
            // test info sections are hidden. Otherwise they are shown.
            val isFutureDate = DateUtils.dataBefore("yyyy-MM-dd HH:mm:ss", now, start)
            if (!isFutureDate) {
               binding.linearStatistics.visibility=View.VISIBLE
                binding.divider1.visibility=View.VISIBLE
                binding.linearTestInfo.visibility=View.VISIBLE

                // The summary button needs both the isSummary flag and a non-empty theSumId,
                // because the summary click builds its URL from that id.
                if(mClassDetail.isSummary){
                    if( !TextUtils.isEmpty(mClassDetail.theSumId)){
                        binding.btnSummary.visibility=View.VISIBLE
                    }
                }
                // The random test button is shown only when isEffectiveDate accepts now against
                // the class's start and end and the class has isTest set.
                val isEffectiveDate=DateUtils.isEffectiveDate(DateUtils.stringToDate(now,
                    "yyyy-MM-dd HH:mm:ss"), DateUtils.stringToDate(start, "yyyy-MM-dd HH:mm:ss"),
                    DateUtils.stringToDate(end, "yyyy-MM-dd HH:mm:ss"))
                if (isEffectiveDate) {
                    if(mClassDetail.isTest){
                        binding.btnRandomTest.visibility=View.VISIBLE
                        // The divider between the two buttons appears only when both are visible.
                        // This is why the summary button's visibility must be decided before this
                        // point.
                        if(binding.btnSummary.visibility==View.VISIBLE){
                            binding.divider.visibility=View.VISIBLE
                        }
                    }
                }
            } else {
                binding.linearStatistics.visibility=View.GONE
                binding.divider1.visibility=View.GONE
                binding.linearTestInfo.visibility=View.GONE
            }
        } else {
            binding.btnJoinClass.visibility = View.VISIBLE
        }

        // This check must stay after both button branches above, because it reads the visibility
        // they leave behind. This method never sets either button to GONE, so it relies on the
        // layout's starting state; the row shows again once either button does, as after joining.
        if(binding.btnSummary.visibility==View.GONE&&binding.btnRandomTest.visibility==View.GONE){
           binding.linearTest.visibility=View.GONE
        } else {
            binding.linearTest.visibility=View.VISIBLE
        }
    }

    /**
     * action is nullable, but a null action is harmlessly unequal, so only the comment-update
     * broadcast reloads the comment list.
     */
    override fun onReceiveBroadcast(action: String?, intent: Intent?, context: Context?) {
        if(action.equals("action.update.comment.list")){
            viewModel.getCourseCommentList()
        }
    }

    /**
     * Asks for confirmation first. Only the positive button calls joinClass on the host activity,
     * and both buttons close the dialog.
     */
    inner class OnJoinClassClickListener:View.OnClickListener{
        override fun onClick(v: View?) {
            val dialog=AlertDialog.Builder(activity).create()
            dialog.setMessage("未加入当前班级，是否加入?")
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "加入",
                DialogInterface.OnClickListener { dialog, which ->
                    dialog!!.cancel()
                    mClassDetailPlayerActivity!!.joinClass()
                })
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
                DialogInterface.OnClickListener { dialog, which ->
                    dialog!!.cancel()
                })
            dialog.show()
        }
    }

    private inner class OnClassDetailViewModelCallBacks : ClassDetailViewModelCallBacks() {
        /**
         * Converts totals to hours by dividing by 3600. For example, a userCourseTime of 5400
         * gives 1.5, shown with the "0.00" pattern as 1.50. The class average divides the class
         * total by the member count first: 72000 over 10 members gives 7200, then 2.00. Negative
         * results are clamped to zero.
         */
        override fun onClassCourseTime(mClassCourseTime: ClassCourseTime) {
            var myCourseTime = (mClassCourseTime.userCourseTime / 3600f).toDouble()
            if (myCourseTime < 0) myCourseTime = 0.0
            binding.textMyStudyNum.text = StringUtils.doubleToString(myCourseTime, "0.00")
            var averageCourseTime = (mClassCourseTime.classUserCourseTime / mClassCourseTime.classUserCount / 3600f).toDouble()
            if (averageCourseTime < 0) averageCourseTime = 0.0
            binding.textAgerageStudyNum.text = StringUtils.doubleToString(averageCourseTime, "0.00")
            var classPersonNum = mClassCourseTime.classUserCount
            if (classPersonNum < 0) classPersonNum = 0
            binding.textClassPersonNum.text = "" + classPersonNum
        }

        /**
         * A null exam hides the exam block. Otherwise the start and end times are shown to the
         * minute, with the duration in minutes.
         */
        override fun onClassUserExam(mClassUserExam: ClassUserExam?) {
            if (mClassUserExam != null) {
                binding.linearExamInfo.visibility=View.VISIBLE
                val nowDate = mClassUserExam.serviceNowTime
                val startDate = DateUtils.fromDate(
                    mClassUserExam.examBeginTime,
                    "yyyy-MM-dd HH:mm:ss",
                    "yyyy-MM-dd HH:mm:ss"
                )
                val endDate = DateUtils.fromDate(
                    mClassUserExam.examEndTime,
                    "yyyy-MM-dd HH:mm:ss",
                    "yyyy-MM-dd HH:mm:ss"
                )
                binding.textTestTime.text =
                    "测试时间: " + DateUtils.stringToString(startDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm") + "至" + DateUtils.stringToString(
                        endDate,
                        "yyyy-MM-dd HH:mm:ss",
                        "yyyy-MM-dd HH:mm"
                    )
                binding.textTimeLimit.text = "时限: " + mClassUserExam.examDuration + "分钟"
                val isEffectiveDate =
                    DateUtils.isEffectiveDate(
                        DateUtils.stringToDate(nowDate, "yyyy-MM-dd HH:mm:ss"), DateUtils.stringToDate(
                            startDate,
                            "yyyy-MM-dd HH:mm:ss"
                        ),
                        DateUtils.stringToDate(endDate, "yyyy-MM-dd HH:mm:ss")
                    )
                // State 0 shows a count of 1, and the start-test link appears only while the
                // current time is inside the exam window. States 1 and 2 show a count of 0 and
                // hide the link, and state 2 shows the score. Any other state leaves these views
                // as they were.
                if (mClassUserExam.examState == 0) {
                    binding.textCount.text = "1"
                    binding.textTestState.text = "未测试"
                    if (isEffectiveDate)
                        binding.textStartTest.visibility=View.VISIBLE
                    else
                        binding.textStartTest.visibility=View.GONE
                } else if (mClassUserExam.examState == 1) {
                    binding.textCount.text = "0"
                    binding.textTestState.text = "待阅卷"
                    binding.textStartTest.visibility=View.GONE
                } else if (mClassUserExam.examState == 2) {
                    binding.textCount.text = "0"
                    binding.textStartTest.visibility=View.GONE
                    binding.textTestState.text = "" + mClassUserExam.score
                }
            } else {
                binding.linearExamInfo.visibility=View.GONE
            }
        }
    }

    /**
     * Registered with the shared media handler. Each prepared media list records its video URL as
     * the playing item, then redraws the video list so the mark moves.
     */
    private inner class OnMediaPreparedListener : OnPreparedListener {
        override fun onPrepared(totalDuration: Int, playPosition: Int, mediaList: MediaList) {
            viewModel.mClassVideoListAdapter!!.mPlayVideoVid = mediaList.courseVideoUrl!!
            viewModel.mClassVideoListAdapter!!.notifyDataSetChanged()
        }

        override fun onPrepared(totalDuration: Int) {

        }
    }

    /**
     * Passes the clicked child's whole group, plus the child index, to the host activity to start
     * playback. Returning true marks the click as handled.
     */
    private inner class MyChildClickListener : ExpandableListView.OnChildClickListener {
        override fun onChildClick(
            parent: ExpandableListView?,
            v: View?,
            groupPosition: Int,
            childPosition: Int,
            id: Long
        ): Boolean {
            val mCourseVideoList = viewModel.mClassVideoListAdapter!!.mGroupList[groupPosition]
            mClassDetailPlayerActivity!!.onVideoItemSelect(mCourseVideoList, childPosition)
            return true
        }
    }

    /**
     * Returning false leaves the ExpandableListView's default expand and collapse behaviour in
     * place.
     */
    private inner class MyGroupClickListener : ExpandableListView.OnGroupClickListener {
        override fun onGroupClick(
            parent: ExpandableListView?,
            v: View?,
            groupPosition: Int,
            id: Long
        ): Boolean {
            print("")
            return false
        }
    }

    /**
     * Dispatches on the clicked view's id. Each branch that opens an H5 page also hides the
     * floating player window and sets isEntityH5, so onResume can restore the window.
     */
    private inner class OnBtnClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            when (v!!.id) {
                R.id.imageBack -> activity!!.finish()
                R.id.textCommentMore -> mClassDetailPlayerActivity!!.openCommentFragment()
                // Fills the follow-up test URL template with the view model's class id.
                R.id.btnRandomTest -> {
                    val followUpTexUrl = String.format(
                        HttpUtils.H5Url.FOLLOW_UP_TEXT(),
                        viewModel.id
                    )
                    Log.i("H5", "url$followUpTexUrl")

                    H5WebActivity.start(activity as Activity , followUpTexUrl)
                    QxyMusicService.getInstance()!!.hideWindow()
                    isEntityH5=true
                }
                // A theSumId that is non-empty with an audit state of 0 opens the write-report
                // page. In that case the host activity is also asked to reload the class detail on
                // resume, so the new report state is shown. Any other combination opens the
                // report-info page for the same id.
                R.id.btnSummary -> {
                    var url: String
                    val isWriteReport = viewModel.mClassDetail!!.theSumAuditState
                    if (!TextUtils.isEmpty(viewModel.mClassDetail!!.theSumId)&& isWriteReport==0) {
                        url = String.format(
                            HttpUtils.H5Url.WRITE_REPORT(),
                            viewModel.mClassDetail!!.theSumId
                        )
                        H5WebActivity.start(activity as Activity , url)
                        mClassDetailPlayerActivity!!.setResumeUPdateClassDetail(true)
                    } else {
                        url = String.format(
                            HttpUtils.H5Url.REPORT_INFO(),
                            viewModel.mClassDetail!!.theSumId
                        )
                        H5WebActivity.start(activity as Activity , url)
                    }
                    QxyMusicService.getInstance()!!.hideWindow()
                    isEntityH5=true
                }
                // Fills the begin-testing URL with the exam's id and paper id. This link is only
                // shown after onClassUserExam has received a non-null exam.
                R.id.textStartTest->{
                    val url = String.format(
                        HttpUtils.H5Url.BEGIN_TESTING(),
                        viewModel.mClassUserExam!!.id,viewModel.mClassUserExam!!.examPaperId
                    )
                    H5WebActivity.start(activity as Activity , url)
                    QxyMusicService.getInstance()!!.hideWindow()
                    isEntityH5=true
                }
            }
        }
    }

    /**
     * The flag is cleared before the window is reloaded, so each H5 visit restores the floating
     * window once.
     */
    override fun onResume() {
        super.onResume()
        if(isEntityH5) {
            isEntityH5=false
            QxyMusicService.getInstance()!!.reloadWindow()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_class_detail
    }

}
