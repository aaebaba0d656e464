/*
 * Shows one music course's detail screen and lets the user join, favourite, rate, comment on,
 * download and play its videos. The course id comes in through the intent and builds the view
 * model; the view model loads data and reports back through OnMusicDetailViewCallBacks, which
 * fills the views and the rating bars. The view model also holds the two list adapters and the
 * current CourseDetail. Every button goes through OnBtnClickListener, whose branches read
 * mCourseDetail, so most actions wait until it has loaded. Two broadcasts registered in initViews
 * trigger a refresh of the comments or the course detail.
 */
package com.sylevia.study.activity.music

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.cydadex.library.base.MTitleBaseActivity
import com.cydadex.library.image.ImageLoader
import com.cydadex.library.interfaces.OnItemClickListener
import com.cydadex.library.utils.StringUtils
import com.cydadex.library.utils.ToastUtils
import com.cydadex.media.entity.MediaAdditionInfo
import com.cydadex.media.media.AliMediaManage
import com.cydadex.media.media.MediaHandler
import com.cydadex.media.media.MediaList
import com.sylevia.study.R
import com.sylevia.study.activity.ManuscriptDetailActivity
import com.sylevia.study.adapters.music.MusicCommentAdapter
import com.sylevia.study.adapters.music.MusicCourseAdapter
import com.sylevia.study.aliyun.QxuAliyunDownloadManage
import com.sylevia.study.databinding.ActivityMusicDetailBinding
import com.sylevia.study.db.DBManage
import com.sylevia.study.dialogs.MusicCourseCommentDialog
import com.sylevia.study.dialogs.MusicCourseGradeDialog
import com.sylevia.study.entity.CourseDetail
import com.sylevia.study.entity.VideoItem
import com.sylevia.study.media.MediaCacheInfo
import com.sylevia.study.viewmodel.MusicDetailViewModel
import com.sylevia.study.viewmodel.callbacks.MusicDetailViewModelCallBacks

/**
 * The join/download button at the bottom has two roles. While the course adapter is in download
 * mode it queues the selected videos; otherwise it joins the course.
 */
class MusicDetailActivity : MTitleBaseActivity<MusicDetailViewModel, ActivityMusicDetailBinding>() {

    /**
     * Set in initViews from the application context. Used to build the course adapter and to store
     * course info before a download.
     */
    private var dbManage: DBManage? = null
    /**
     * Footer holding the expand/collapse toggle. It is kept so onMusicCourseTotalCount can remove
     * the same view when three or fewer courses exist.
     */
    private var mCourseListFooterView: View? = null
    /**
     * Starts false to match the collapsed list, and textListExpandCollapse flips it on each tap.
     */
    private var isExpandCourseList = false
    private var mMusicCourseGradeDialog: MusicCourseGradeDialog? = null
    /**
     * Taken from the shared singleton at construction. Playback code further down calls
     * getInstance() again rather than this field.
     */
    private var mAliMediaManage: AliMediaManage? = AliMediaManage.getInstance()
    private var mMediaHandler: MediaHandler? = null

    companion object {
        /**
         * The id goes under "key1", the same key initViews reads. An intent without it makes
         * initViews throw at courseId!!.
         */
        fun start(activity: Activity, id: String) {
            val intent = Intent()
            intent.setClass(activity, MusicDetailActivity::class.java)
            intent.putExtra("key1", id)
            activity.startActivity(intent)
        }
    }

    override fun onInit(intent: Intent?) {
        viewModel.init()
    }

    override fun initViews() {
        // The two actions registered here are the only ones onReceiveBroadcast handles.
        registerBroadcastAddAction("action.update.comment.list", "action.update.grade.info")
        dbManage = DBManage.getInstance(application)
        val courseId = intent.getStringExtra("key1")

        // courseId!! throws if the launching intent lacked the "key1" extra.
        viewModel = MusicDetailViewModel(courseId!!)

        // The adapter exists only when dbManage is non-null. Only then are the footer, both
        // adapters and the media handler set up, and setListener dereferences mMusicCourseAdapter
        // with !!.
        val adapter = dbManage?.let { MusicCourseAdapter(it) }
        if (adapter != null) {
            // The footer is added before setAdapter, so the toggle row is part of the list from
            // the start.
            addCourseListFooterView()
            binding.mCourseListView.setAdapter(adapter)
            viewModel.mMusicCourseAdapter = adapter
            val commentAdapter = MusicCommentAdapter()
            binding.mCommentListView.setAdapter(commentAdapter)
            viewModel.mMusicCommentAdapter = commentAdapter
            initMedia()
        }
    }

    /**
     * A new instance is attached to each button. It keeps no state of its own and reads everything
     * through viewModel, so instances are interchangeable.
     */
    inner class OnBtnClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // v!! assumes Android always passes the clicked view.
            when (v!!.id) {
                R.id.imageBack -> {
                    finish()
                }
                R.id.layoutJoinCourse -> {
                    if (viewModel.mCourseDetail != null) {
                        // In download mode the same button acts as the download confirm, so this
                        // check must run before the join logic.
                        if (viewModel.mMusicCourseAdapter!!.isDownload) {
                            // 执行下载
                            val selectedItems = ArrayList<VideoItem>()
                            val selectMap = viewModel.mMusicCourseAdapter!!.selectMap
                            // selectMap maps adapter positions to a checked flag, and only entries
                            // whose value is true are downloaded. For example, {0=true, 2=false,
                            // 4=true} queues the items at positions 0 and 4.
                            for (index in selectMap.keys) {
                                if (selectMap[index]!!) {
                                    selectedItems.add(viewModel.mMusicCourseAdapter!!.getItem(index))
                                }
                            }
                            if (selectedItems.size > 0) {
                                // The course record is stored before the videos are queued. The
                                // selection is then cleared, and the click on textDownloadCourse
                                // toggles the adapter back out of download mode.
                                dbManage!!.insertCourseInfo(
                                    MediaCacheInfo.getMediaCacheInfo(
                                        viewModel.mCourseDetail!!.id,
                                        viewModel.mCourseDetail!!.courseName,
                                        viewModel.mCourseDetail!!.appImgUrl,
                                        viewModel.mCourseDetail!!.courseResourceType,
                                        viewModel.mCourseDetail!!.courseIntroduce
                                    )
                                )
                                QxuAliyunDownloadManage.getInstance(application).download(
                                    selectedItems,
                                    viewModel.mCourseDetail!!.courseResourceType
                                )
                                selectMap.clear()
                                binding.textDownloadCourse.performClick()
                            }
                            // Returns whether or not anything was selected, so a tap in download
                            // mode never falls through to joining.
                            return
                        }
                        // Joining needs addedEnable to be true. If the user is already in the
                        // course, the tap does nothing.
                        if (isAddedCourseEnable()) {
                            if (!isAlreadyAddedCourseEnable()) {
                                viewModel.joinCourse()
                            }
                        } else {
                            // Uses the default positive label, and the listener only dismisses, so
                            // both buttons just close this message.
                            courseDialog("暂不能加入课程!", mOnClickListener = object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface?, which: Int) {
                                    dialog!!.dismiss()
                                }
                            })
                        }
                    }
                }
                R.id.layoutWriteComment -> {
                    if (viewModel.mCourseDetail == null) return
                    if (isAlreadyAddedCourseEnable()) {
                        val reviewRate = viewModel.mCourseDetail!!.reviewRate
                        // A reviewRate of 20 or more is treated as an existing rating and turned
                        // into stars by dividing by 20, so 80 gives 4. The dialog then opens with
                        // ratingComment false, and the listener will not submit a new grade.
                        if (reviewRate >= 20) {
                            showTextCommentDialog((reviewRate / 20).toFloat(), false)
                        } else {
                            // With no prior rating the dialog starts at 0 stars as a rating
                            // comment, so the listener will require at least one star and also
                            // send the grade.
                            showTextCommentDialog(0f, true)
                        }
                    } else {
                        courseDialog("未加入课程不能评论，是否加入课程?", mOnClickListener = object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface?, which: Int) {
                                // Re-enters this listener through the join branch. The user is
                                // taken straight into the join flow and does not have to press the
                                // button again.
                                binding.layoutJoinCourse.performClick()
                                dialog!!.dismiss()
                            }
                        })
                    }
                }
                R.id.textCollect -> {
                    if (viewModel.mCourseDetail == null) return
                    // Only asks the view model to toggle. The label and icon change later, when
                    // the view model calls updateCollectView.
                    viewModel.collect()
                }
                R.id.textDownloadCourse -> {
                    if (viewModel.mCourseDetail == null) return
                    // Download mode is only offered to users who have joined; others get the join
                    // prompt instead.
                    if (isAlreadyAddedCourseEnable()) {
                        val isDownload = viewModel.mMusicCourseAdapter!!.isDownload
                        // Flipping the flag is what changes the bottom button's role in the
                        // layoutJoinCourse branch, and it is also what the click performed after a
                        // download reverses.
                        viewModel.mMusicCourseAdapter!!.isDownload = !isDownload
                        if (viewModel.mMusicCourseAdapter!!.isDownload) {
                            binding.textDownloadCourse.setText("完成")
                            binding.textDownloadCourse.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                            binding.textBtn.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_text_download, 0, 0, 0)
                            binding.textBtn.setText("下载")
                            // Collecting is hidden while picking videos and shown again when
                            // download mode ends.
                            binding.textCollect.setVisibility(View.GONE)
                        } else {
                            binding.textDownloadCourse.setText("下载课程")
                            binding.textDownloadCourse.setCompoundDrawablesWithIntrinsicBounds(
                                R.mipmap.icon_glay_doenload,
                                0,
                                0,
                                0
                            )
                            if (isAlreadyAddedCourseEnable()) {
                                binding.textBtn.setText("已加入")
                                binding.textBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                            } else {
                                binding.textBtn.setText("立即加入")
                                binding.textBtn.setCompoundDrawablesWithIntrinsicBounds(
                                    R.mipmap.icon_join_music_course,
                                    0,
                                    0,
                                    0
                                )
                            }
                            binding.textCollect.setVisibility(View.VISIBLE)
                        }
                        // Rows are redrawn so they pick up the new isDownload value.
                        viewModel.mMusicCourseAdapter!!.notifyDataSetChanged()
                    } else {
                        courseDialog("未加入课程，是否加入课程?", mOnClickListener = object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface?, which: Int) {
                                binding.layoutJoinCourse.performClick()
                                dialog!!.dismiss()
                            }
                        })
                    }
                }
                R.id.textGoCommentList -> {
                    if (viewModel.mCourseDetail != null) {
                        // Passes the joined flags and the reviewRate, so the comment list can
                        // apply the same join and rating rules as this screen.
                        MusicCommentListActivity.start(
                            activity,
                            viewModel.mCourseDetail!!.id,
                            isAlreadyAddedCourseEnable(),
                            isAddedCourseEnable(),
                            viewModel.mCourseDetail!!.reviewRate,
                            viewModel.mCourseDetail!!.courseName
                        )
                    }
                }
                // Collapsing passes 3 to setTotalCount to match the three-row threshold in
                // onMusicCourseTotalCount, while expanding passes 0 and labels the list as fully
                // shown.
                R.id.textListExpandCollapse -> {
                    val textView = v as TextView
                    if (isExpandCourseList) {
                        isExpandCourseList = false
                        viewModel.mMusicCourseAdapter!!.setTotalCount(3)
                        viewModel.mMusicCourseAdapter!!.notifyDataSetChanged()
                        textView.setText("展开全部")
                        textView.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.mipmap.icon_text_expand,
                            0
                        )
                    } else {
                        viewModel.mMusicCourseAdapter!!.setTotalCount(0)
                        viewModel.mMusicCourseAdapter!!.notifyDataSetChanged()
                        isExpandCourseList = true
                        textView.setText("收起全部")
                        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_text_pack, 0)
                    }
                }
            }
        }
    }

    /**
     * Inflated with a null parent and attached as a list footer. Its toggle gets its own
     * OnBtnClickListener, because setListener only wires the views held by the binding.
     */
    private fun addCourseListFooterView() {
        mCourseListFooterView = layoutInflater.inflate(R.layout.music_course_list_footer, null, false)
        binding.mCourseListView.addFooterView(mCourseListFooterView)
        val textView = mCourseListFooterView!!.findViewById<TextView>(R.id.textListExpandCollapse)
        textView.setOnClickListener(OnBtnClickListener())
    }

    /**
     * The dialog's third argument is the inverse of ratingComment. The same flag goes into
     * OnMusicCourseCommentListener, which decides whether a grade is submitted with the text.
     */
    private fun showTextCommentDialog(mRatingNum: Float, ratingComment: Boolean) {
        val dialog = MusicCourseCommentDialog(activity, mRatingNum, !ratingComment)
        dialog.setTitle(viewModel.mCourseDetail!!.courseName)
        dialog.setOnCommentCompleteListener(OnMusicCourseCommentListener(ratingComment))
        dialog.show()
    }

    /**
     * Needs initViews to have created the course adapter, since both adapter listeners are set
     * through !!.
     */
    override fun setListener() {
        viewModel.setOnViewModelCallback(OnMusicDetailViewCallBacks())
        viewModel.mMusicCourseAdapter!!.setOnManuscriptClickListener(OnCourseManuscriptClickListener())
        binding.layoutJoinCourse.setOnClickListener(OnBtnClickListener())
        binding.textCollect.setOnClickListener(OnBtnClickListener())
        binding.textDownloadCourse.setOnClickListener(OnBtnClickListener())
        binding.layoutWriteComment.setOnClickListener(OnBtnClickListener())
        binding.textGoCommentList.setOnClickListener(OnBtnClickListener())
        binding.imageBack.setOnClickListener(OnBtnClickListener())
        viewModel.mMusicCourseAdapter!!.onItemClickListener = OnCourseItemClickListener()


    }

    /**
     * Reads only viewModel.isCollection. It is called both after the detail loads and from the
     * updateCollectView callback after a collect toggle.
     */
    private fun updateCollectionView() {
        if (viewModel.isCollection) {
            binding.textCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_music_comment_select, 0, 0)
            binding.textCollect.setText("已收藏")
        } else {
            binding.textCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_music_comment_unselect, 0, 0)
            binding.textCollect.setText("收藏")
        }
    }

    /**
     * Receives view model results and writes them into the views. Each override only updates the
     * UI, except onCourseJoinSuccess, which reloads the detail.
     */
    private inner class OnMusicDetailViewCallBacks : MusicDetailViewModelCallBacks() {
        override fun onCourseDetail(mCourseDetail: CourseDetail) {
            ImageLoader.displayImage(binding.imageCover, mCourseDetail.appImgUrl)
            binding.textCourseName.setText(mCourseDetail.courseName)
            binding.textFlexible.setText(mCourseDetail.courseIntroduce)
            // For example, a courseGrade of 80 gives 4 stars here and a score of 8.0 in textScore.
            binding.mRatingBar.setRating(
                Math.ceil(
                    (mCourseDetail.courseGrade / 20).toDouble()
                ).toFloat()
            )
            binding.textScore.setText(
                "" + StringUtils.doubleToString(
                    (mCourseDetail.courseGrade / 10).toFloat(),
                    "0.0"
                )
            )
            val courseCollectionId = mCourseDetail.courseCollectionId
            // Collection state comes from the collection id alone: it counts as collected only if
            // the id is non-empty and longer than 10 characters.
            if (!TextUtils.isEmpty(courseCollectionId) && courseCollectionId.length > 10) {
                viewModel.isCollection = true
            } else {
                viewModel.isCollection = false
            }
            updateCollectionView()
            // The three counts are turned into shares of their total. For example, 6, 3 and 1 give
            // 60%, 30% and 10%; with 2, 1 and 0 the bars show 66%, 33% and 0%, because toInt
            // truncates.
            val totalGrade: Float =
                mCourseDetail.goodCourseGrade + mCourseDetail.middleCourseGrade + mCourseDetail.badCourseGrade
            // If all three counts are zero, each division yields NaN, which toInt turns into 0, so
            // every bar shows 0%.
            val goodRatio: Float = mCourseDetail.goodCourseGrade / totalGrade
            val mediumPercent: Float = mCourseDetail.middleCourseGrade / totalGrade * 100
            val badPercent: Float = mCourseDetail.badCourseGrade / totalGrade * 100

            val goodPercent = (goodRatio * 100).toInt()
            val mediumPercentInt = mediumPercent.toInt()
            val badPercentInt = badPercent.toInt()
            binding.progressGoodReputation.setProgress(goodPercent)
            binding.progressMediumReview.setProgress(mediumPercentInt)
            binding.progressNegativeComment.setProgress(badPercentInt)

            binding.textGoodReputation.setText(goodPercent.toString() + "%")
            binding.textMediumReview.setText(mediumPercentInt.toString() + "%")
            binding.textNegativeComment.setText(badPercentInt.toString() + "%")

            // Only switches the button to the joined state; it never switches it back in this
            // method.
            if (isAlreadyAddedCourseEnable()) {
                binding.textBtn.setText("已加入")
                binding.textBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }
            // Read from viewModel.mCourseDetail rather than the parameter, so the view model must
            // already hold the detail when this callback fires.
            val reviewRate = viewModel.mCourseDetail!!.reviewRate
            if (reviewRate >= 20) {
                binding.mCommentRatingBar.setRating((reviewRate / 20).toFloat())
            }
        }

        override fun onMusicCourseTotalCount(total: Int) {
            // With three or fewer courses the collapsed list already shows every row, so the
            // toggle footer is removed.
            if (total <= 3) {
                binding.mCourseListView.removeFooterView(mCourseListFooterView)
            }
        }

        override fun onCommentTotalCount(total: Int) {
            binding.textCommentNum.setText("${total}条评论")
        }

        override fun updateCollectView() {
            updateCollectionView()
        }

        override fun onCourseJoinSuccess() {
            // Reloads the detail so that added becomes true and the join button, comment and
            // download branches switch to their joined behaviour.
            viewModel.getCourseDetail(false)
        }

    }

    /**
     * Opens the manuscript screen for the tapped video under the course name; this needs
     * mCourseDetail to be loaded.
     */
    private inner class OnCourseManuscriptClickListener : MusicCourseAdapter.OnManuscriptClickListener {
        override fun onClick(mVideoItem: VideoItem) {
            ManuscriptDetailActivity.start(
                mVideoItem.id,
                viewModel.mCourseDetail!!.courseName,
                activity
            )
        }
    }

    /**
     * A rating chosen in the grade dialog is passed to the comment dialog as a rating comment, so
     * the text submitted afterwards also sets the grade.
     */
    private inner class OnMusicCourseGradeListener : MusicCourseGradeDialog.OnCommentCompleteListener {
        override fun onComment(mRatingNum: Float) {
            showTextCommentDialog(mRatingNum, true)
        }

    }

    /**
     * ratingComment is true when the comment also carries a new grade, and that case needs at
     * least one star.
     */
    private inner class OnMusicCourseCommentListener(val ratingComment: Boolean) :
        MusicCourseCommentDialog.OnCommentCompleteListener {
        override fun onComment(mRatingNum: Float, text: String?) {
            // Empty text is rejected before the star check, so a rating comment with no text and
            // no stars shows only the empty-text message.
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showToast("评论内容不能为空")
                return
            }
            if (ratingComment && mRatingNum < 1) {
                ToastUtils.showToast("请选择一星及以上评论!")
                return
            }
            // The comment is sent before the grade. The local rating bar is updated at once,
            // without waiting for the grade-info broadcast that reloads the detail.
            viewModel.comment(text!!)
            if (ratingComment) {
                viewModel.settingGrade(mRatingNum)
            }
            binding.mCommentRatingBar.setRating(mRatingNum)
        }
    }

    /**
     * Builds a prompt that cannot be cancelled, so only its two buttons close it. The caller's
     * listener decides what the positive button does, while the negative button only dismisses.
     */
    fun courseDialog(
        text: String,
        positiveText: String = "加入",
        mOnClickListener: DialogInterface.OnClickListener
    ) {
        val dialog: AlertDialog = AlertDialog.Builder(activity).create()
        dialog.setCancelable(false)
        dialog.setMessage(text)
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, positiveText, mOnClickListener)
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                dialog!!.dismiss()
            }
        })
        dialog.show()
    }

    /**
     * Dereferences mCourseDetail with !!, so it throws if the detail has not loaded. Click
     * branches check for null first; the item click listener and onCourseDetail do not.
     */
    fun isAlreadyAddedCourseEnable(): Boolean {
        return viewModel.mCourseDetail!!.added
    }

    /**
     * Says whether joining is allowed at all, as opposed to whether the user has already joined.
     */
    fun isAddedCourseEnable(): Boolean {
        return viewModel.mCourseDetail!!.addedEnable
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_music_detail
    }

    override fun isCreateTitle(): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
    }

    private fun initMedia() {
        // Caches the handler from the same player singleton that the item click listener fills
        // with a playlist.
        this.mMediaHandler = this.mAliMediaManage!!.mediaHandler
    }

    override fun onReceiveBroadcast(action: String?, intent: Intent?, context: Context?) {
        // Kotlin's equals on a nullable String returns false for a null action, so an unknown or
        // null action is ignored.
        if (action.equals("action.update.comment.list")) {
            viewModel.getCourseCommentList()
        } else if (action.equals("action.update.grade.info")) {
            viewModel.getCourseDetail(false)
        }
    }

    /**
     * Playing needs the user to have joined. The player either reuses the current playlist or is
     * rebuilt with this course's whole video list.
     */
    inner class OnCourseItemClickListener : OnItemClickListener {
        override fun onItemClick1(position: Int, entity: Any?) {
            if (!isAlreadyAddedCourseEnable()) {
                courseDialog("未加入课程不能播放，是否加入课程?", mOnClickListener = object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        binding.layoutJoinCourse.performClick()
                        dialog!!.dismiss()
                    }
                })
                return
            }
            val mediaInfo = entity as VideoItem
            if (mediaInfo != null) {
                val currentAdditionInfo = AliMediaManage.getInstance()!!.mMediaAdditionInfo
                // If the player already holds this course's own playlist (not a local one from
                // the offline cache), it only jumps to the tapped row. This keeps the current
                // playlist and state instead of rebuilding them.
                if (currentAdditionInfo != null && !currentAdditionInfo.localCourse && currentAdditionInfo.id == viewModel.mCourseDetail!!.id) {
                    AliMediaManage.getInstance()!!.mediaOperation!!
                        .selectPosition(position)
                    MusicPlayActivity.start(activity)
                    return
                }
                // The old playlist is cleared first so the new list starts at index 0, which keeps
                // adapter positions and player indices the same.
                AliMediaManage.getInstance()!!.clearPlayList()
                var dataList = viewModel.mMusicCourseAdapter!!.listData
                // Every row is added in adapter order, not only the tapped one, so
                // selectPosition(position) points to the tapped video and the other videos follow
                // in list order.
                for (i in 0 until dataList.size) {
                    val item = dataList[i]
                    val mediaList = MediaList()
                    mediaList.id = item.id
                    mediaList.courseId = item.courseId
                    mediaList.courseName = item.courseVideoName
                    mediaList.courseVideoUrl = item.courseVideoUrl
                    mediaList.courseVideoLength = item.courseVideoLength
                    mediaList.imgUrl = item.imgUrl
                    AliMediaManage.getInstance()!!.addMediaPlayMedia(mediaList)
                }
                // The addition info is what the reuse check above compares against next time, and
                // it carries the joined flags into the play screen.
                val mMediaAdditionInfo = MediaAdditionInfo()
                mMediaAdditionInfo.imageUrl = viewModel.mCourseDetail!!.appImgUrl
                mMediaAdditionInfo.reviewRate = viewModel.mCourseDetail!!.reviewRate
                mMediaAdditionInfo.courseName = viewModel.mCourseDetail!!.courseName
                mMediaAdditionInfo.courseIntroduction = viewModel.mCourseDetail!!.courseIntroduce
                mMediaAdditionInfo.id = viewModel.mCourseDetail!!.id
                mMediaAdditionInfo.isAddedCourseEnable = isAddedCourseEnable()
                mMediaAdditionInfo.isAlreadyAddedCourseEnable = isAlreadyAddedCourseEnable()
                AliMediaManage.getInstance()!!.mMediaAdditionInfo = mMediaAdditionInfo
                // The position is selected before the play screen opens, so that screen starts on
                // the tapped video.
                AliMediaManage.getInstance()!!.mediaOperation!!
                    .selectPosition(position)
                MusicPlayActivity.start(activity)
            }
        }
    }
}
