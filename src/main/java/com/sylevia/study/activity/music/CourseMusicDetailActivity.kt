/*
 * Course detail screen for audio lessons: it shows cover, name and introduction, lists the lessons
 * with a collapsible footer, and hands the lesson list to the shared media player. initViews reads
 * the course id and chapter id, then builds the view model and the adapter. setListener wires
 * callbacks onto that adapter through !!, so it relies on initViews having created it. Course
 * detail arrives in onCourseDetail, which then requests play permission for the chapter. Lesson
 * clicks check that permission before reusing or rebuilding the player's playlist and opening
 * MusicPlayActivity, and two broadcasts refresh the comments or the detail.
 */
package com.sylevia.study.activity.music

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.cydadex.library.base.MTitleBaseActivity
import com.cydadex.library.image.ImageLoader
import com.cydadex.library.interfaces.OnItemClickListener
import com.cydadex.media.entity.MediaAdditionInfo
import com.cydadex.media.media.AliMediaManage.Companion.instance
import com.cydadex.media.media.MediaHandler
import com.cydadex.media.media.MediaList
import com.sylevia.study.R
import com.sylevia.study.activity.ManuscriptDetailActivity
import com.sylevia.study.adapters.music.MusicCourseAdapter
import com.sylevia.study.databinding.ActivityCourseMusicDetailBinding
import com.sylevia.study.db.DBManage
import com.sylevia.study.entity.CourseDetail
import com.sylevia.study.entity.VideoItem
import com.sylevia.study.viewmodel.MusicDetailViewModel
import com.sylevia.study.viewmodel.callbacks.MusicDetailViewModelCallBacks

class CourseMusicDetailActivity :
    MTitleBaseActivity<MusicDetailViewModel, ActivityCourseMusicDetailBinding>() {

    /**
     * False means the adapter is limited to three lessons; only the footer's toggle flips it.
     */
    private var isExpandCourseList = false
    private var mCourseListFooterView: View? = null
    private var dbManage: DBManage? = null

    private var dialog: AlertDialog? = null
    private var mMediaHandler: MediaHandler? = null
    private var mAliMediaManage = instance
    override fun onInit(intent: Intent?) {
        viewModel.init()
    }

    override fun initViews() {
        registerBroadcastAddAction(
            "action.update.comment.list",
            "action.update.grade.info"
        )
        dbManage = DBManage.getInstance(application)
        val id: String = getIntent().getStringExtra("key1")
        // The chapter id is read with !! only in onCourseDetail, so if "key2" is missing the
        // failure shows up there rather than here.
        chapterId = getIntent().getStringExtra("key2")
        viewModel = MusicDetailViewModel(id)
        // The adapter and the footer are created only in this branch, yet setListener dereferences
        // the adapter with !!.
        if (dbManage != null) {
            val adapter = MusicCourseAdapter(
                dbManage!!
            )
            //添加课程列表底部布局
            addCourseListFooterView()
            binding.mCourseListView.adapter = adapter
            viewModel.mMusicCourseAdapter = adapter
            initMedia()
        }
    }

    private var chapterId: String? = null
    override fun setListener() {
        viewModel.setOnViewModelCallback(OnMusicDetailViewCallBacks())
        viewModel.mMusicCourseAdapter!!.setOnManuscriptClickListener(OnCourseManuscriptClickListener())
        binding.imageBack.setOnClickListener(OnBtnClickListener())
        viewModel.mMusicCourseAdapter!!.onItemClickListener = OnCourseItemClickListener()
    }


    private fun addCourseListFooterView() {
        mCourseListFooterView =
            layoutInflater.inflate(R.layout.music_course_list_footer, null, false)
        binding.mCourseListView.addFooterView(mCourseListFooterView);
        val textListExpandCollapse =
            mCourseListFooterView!!.findViewById<TextView>(R.id.textListExpandCollapse)
        // The footer toggle shares OnBtnClickListener with the back image, and that listener tells
        // them apart by view id.
        textListExpandCollapse.setOnClickListener(OnBtnClickListener())
    }

    private inner class OnCourseManuscriptClickListener :
        MusicCourseAdapter.OnManuscriptClickListener {
        override fun onClick(mVideoItem: VideoItem) {
            val id: String = mVideoItem.id
            // This needs the course detail to have loaded, otherwise the !! throws.
            val courseName: String = viewModel.mCourseDetail!!.courseName
            ManuscriptDetailActivity.start(id,courseName,activity)
        }
    }


    private inner class OnMusicDetailViewCallBacks : MusicDetailViewModelCallBacks() {
        override fun onCourseDetail(mCourseDetail: CourseDetail) {
            ImageLoader.displayImage(binding.imageCover, mCourseDetail.appImgUrl)
            binding.textCourseName.text = mCourseDetail.courseName
            binding.textFlexible.text = mCourseDetail.courseIntroduce
            // Permission is requested only once detail has arrived, so isPlayPermission reflects
            // that request when a lesson is clicked later.
            viewModel.getPlayPermission(chapterId!!)
        }

        override fun onMusicCourseTotalCount(total: Int) {
            // The collapsed list already shows up to three lessons, so with two or three there is
            // nothing to expand and the footer is removed.
            if (total <= 3) {
                binding.mCourseListView.removeFooterView(mCourseListFooterView)
            }
        }

        override fun onCommentTotalCount(total: Int) {}
        override fun updateCollectView() {}

        override fun onCourseJoinSuccess() {
            // Reloading the detail runs onCourseDetail again, which re-sets the header and repeats
            // the permission request.
            viewModel.getCourseDetail(false)
        }

        override fun onPlayPermission(isPlay: Boolean) {}
    }

    private inner class OnBtnClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            when (v!!.id) {
                R.id.imageBack -> finish()
                R.id.textListExpandCollapse -> {
                    val textView = v as TextView
                    if (isExpandCourseList) { //收缩
                        isExpandCourseList = false
                        // Collapsing limits the adapter back to three rows, and
                        // notifyDataSetChanged redraws the list with that limit.
                        viewModel.mMusicCourseAdapter!!.setTotalCount(3)
                        viewModel.mMusicCourseAdapter!!.notifyDataSetChanged()
                        textView.text = "展开全部"
                        textView.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.mipmap.icon_text_expand,
                            0
                        )
                    } else { //展现全部
                        // Zero is passed in the branch the code labels as showing everything.
                        viewModel.mMusicCourseAdapter!!.setTotalCount(0)
                        viewModel.mMusicCourseAdapter!!.notifyDataSetChanged()
                        isExpandCourseList = true
                        textView.text = "收起全部"
                        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_text_pack, 0)
                    }
                }
            }
        }

    }

    /**
     * Returns false; back navigation on this screen comes from imageBack in the layout, wired in
     * setListener.
     */
    override fun isCreateTitle(): Boolean {
        return false
    }


    override fun onResume() {
        super.onResume()
    }


    //课程播放列表点击
    inner class OnCourseItemClickListener : OnItemClickListener {

        override fun onItemClick1(position: Int, entity: Any?) {
            val isPlayPermission = viewModel.isPlayPermission
            // Without permission, a dialog that cannot be cancelled shows a single OK button that
            // only dismisses it, and nothing is played.
            if (!isPlayPermission) {
                dialog = AlertDialog.Builder(activity).create()
                dialog!!.setCancelable(false)
                dialog!!.setMessage("无权限播放!")
                dialog!!.setButton(
                    AlertDialog.BUTTON_POSITIVE,
                    "确定"
                ) { dialog, which ->
                    dialog!!.dismiss()
                }
                dialog!!.show()
                return
            } else {
                val mVideoItem = entity as VideoItem

                val mediaAdditionInfo = instance!!.mMediaAdditionInfo
                // If the player already holds this course's own playlist (not a local one from
                // the offline cache), it is kept and only the position changes.
                if (mediaAdditionInfo != null && !mediaAdditionInfo.localCourse
                    && mediaAdditionInfo.id == viewModel.mCourseDetail!!.id
                ) {
                    instance!!.mediaOperation!!.selectPosition(position)
                    MusicPlayActivity.start(activity)
                } else {

                    // The playlist is rebuilt from the adapter's listData in order, one MediaList
                    // per lesson, so the clicked position indexes the same lesson. For example,
                    // clicking position 2 of five lessons selects the third entry.
                    instance!!.clearPlayList()
                    for (item in viewModel.mMusicCourseAdapter!!.listData) {
                        val mediaList = MediaList()
                        mediaList.id = item.id
                        mediaList.courseId = item.courseId
                        mediaList.courseName = item.courseVideoName
                        mediaList.courseVideoUrl = item.courseVideoUrl
                        mediaList.courseVideoLength = item.courseVideoLength
                        mediaList.imgUrl = item.imgUrl
                        instance!!.addMediaPlayMedia(mediaList)
                    }

                    // Its id is the course id compared in the check above, so a later click in
                    // this course can take the reuse branch and only move the position.
                    val mMediaAdditionInfo = MediaAdditionInfo()
                    mMediaAdditionInfo.imageUrl = viewModel.mCourseDetail!!.appImgUrl
                    mMediaAdditionInfo.reviewRate = viewModel.mCourseDetail!!.reviewRate
                    mMediaAdditionInfo.courseName = viewModel.mCourseDetail!!.courseName
                    mMediaAdditionInfo.courseIntroduction = viewModel.mCourseDetail!!.courseIntroduce
                    mMediaAdditionInfo.id = viewModel.mCourseDetail!!.id
                    mMediaAdditionInfo.isAddedCourseEnable = true
                    mMediaAdditionInfo.isAlreadyAddedCourseEnable = true
                    instance!!.mMediaAdditionInfo = mMediaAdditionInfo
                    // The position is selected only after the list and the addition info are in
                    // place, then the player screen opens.
                    instance!!.mediaOperation!!.selectPosition(position)
                    MusicPlayActivity.start(activity)
                }
            }
        }

    }


    override fun getLayoutId(): Int {
        return R.layout.activity_course_music_detail
    }

    override fun onReceiveBroadcast(action: String?, intent: Intent?, context: Context?) {
        // These are the two actions registered in initViews. A comment update reloads the comment
        // list, and a grade update reloads the course detail.
        if (action == "action.update.comment.list") {
            viewModel.getCourseCommentList()
        } else if (action == "action.update.grade.info") { //评分
            viewModel.getCourseDetail(false)
        }
    }


    private fun initMedia() {
        // Caches the shared player's media handler from the singleton.
        mMediaHandler = mAliMediaManage!!.mediaHandler
    }

    companion object {
        /**
         * The course id goes in "key1" and the chapter id in "key2", matching what initViews
         * reads.
         */
        fun start(activity: Activity, courseId: String, chapterId: String) {
            val intent = Intent()
            intent.setClass(activity, CourseMusicDetailActivity::class.java)
            intent.putExtra("key1", courseId)
            intent.putExtra("key2", chapterId)
            activity.startActivity(intent)
        }
    }
}
