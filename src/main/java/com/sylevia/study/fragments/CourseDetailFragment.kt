/*
 * Shows a course's details, buy, collect and rating controls, and a horizontal list of recommended
 * courses, and works only inside CourseDetailPlayerActivity. The host pushes each loaded course in
 * through onCourseDetail, which stores it on the view model, requests recommendations and fills
 * every view. Button taps go either to the view model (cart, collect, grading) or to the activity
 * (joining, switching course). Taps on recommended items wait one second in a Handler before the
 * activity switches course. initViews must run before setListener, because setListener reads the
 * view model and adapter created there.
 */
package com.sylevia.study.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.cydadex.library.base.BaseFragment
import com.cydadex.library.exceptions.AppException
import com.sylevia.study.https.HttpUtils
import com.cydadex.library.image.ImageLoader
import com.cydadex.library.interfaces.AppResultCallback
import com.cydadex.library.interfaces.OnItemClickListener
import com.cydadex.library.utils.StringUtils
import com.sylevia.study.R
import com.sylevia.study.activity.CourseDetailPlayerActivity
import com.sylevia.study.activity.H5WebActivity
import com.sylevia.study.adapters.CourseDetailAdapter
import com.sylevia.study.databinding.FragmentCourseDetailBinding
import com.sylevia.study.dialogs.OfflineTrainCommentDialog
import com.sylevia.study.entity.CourseDetail
import com.sylevia.study.entity.From
import com.sylevia.study.viewmodel.CourseDetailViewModel
import com.sylevia.study.viewmodel.callbacks.CourseDetailViewModelCallBacks

/**
 * description：课程详情
 */
class CourseDetailFragment : BaseFragment<CourseDetailViewModel, FragmentCourseDetailBinding>() {

    /**
     * Message code for a pending recommendation tap; the same code is used to clear an earlier tap
     * before a new one is queued.
     */
    private var VIDEO_ITEM_CLICK: Int = 0

    companion object {

        fun getNewFragment(): CourseDetailFragment {
            return CourseDetailFragment()
        }
    }

    private var mCourseDetailPlayerActivity: CourseDetailPlayerActivity? = null
    /**
     * Created with the no-argument Handler constructor, so messages are handled on the looper of
     * the thread that constructs the fragment.
     */
    private var handler: MyHandler = MyHandler()
    override fun getLayoutId(): Int {
        return R.layout.fragment_course_detail
    }

    override fun initViews() {
        // The cast throws if the fragment is hosted by any other activity; every later use of the
        // activity relies on it.
        mCourseDetailPlayerActivity = activity as CourseDetailPlayerActivity
        val layoutManager = LinearLayoutManager(application)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.mHorizontalListView.layoutManager = layoutManager

        // The view model gets the list's adapter, so the recommendations it loads show up in
        // mHorizontalListView.
        viewModel = CourseDetailViewModel()
        val adapter = CourseDetailAdapter()
        binding.mHorizontalListView.adapter = adapter
        viewModel!!.adapter = adapter
    }

    override fun setListener() {
        binding.btnAddShopping.setOnClickListener(OnBtnClickListener())
        binding.btnNowPay.setOnClickListener(OnBtnClickListener())
        binding.textCollect.setOnClickListener(OnBtnClickListener())
        binding.btnPrice.setOnClickListener(OnBtnClickListener())
        // Both the view model and its adapter must already be set by initViews, or these force
        // unwraps throw.
        viewModel!!.adapter!!.setOnItemClickListener(OnMyItemClickListener())
        viewModel!!.setOnViewModelCallback(OnCourseDetailViewModelCallBacks())
    }

    private inner class OnBtnClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            when (view.id) {
                R.id.btnAddShopping -> viewModel!!.addShoping(null)
                R.id.btnNowPay -> nowPay()
                R.id.textCollect -> viewModel!!.collect()
                // btnPrice has three roles: it does nothing when joining is not enabled, opens the
                // rating dialog when enrolled, and offers to join otherwise. A reviewRate of 80
                // counts as rated and shows 80 / 20 = 4.0 stars read-only; anything below 20
                // counts as not rated and opens an editable dialog.
                R.id.btnPrice -> if (!mCourseDetailPlayerActivity!!.AddedCourseEnable()) {
                    //不显示任何东西
                } else if (mCourseDetailPlayerActivity!!.isAlreadyAddedCourseEnable()) {//已报名
                    val score = viewModel!!.mCourseDetail!!.reviewRate
                    if (score >= 20) {//已经评分
                        GradeDialog(true, score / 20)
                    } else {//去评分
                        GradeDialog(false, 0.0)
                    }

                } else {//未报名
                    addCourseDialog()
                }
            }
        }
    }

    fun nowPay() {
        // Same cart call as btnAddShopping but with a callback. A non-empty result opens the
        // shopping cart web page, and errors are ignored.
        viewModel!!.addShoping(object : AppResultCallback<String?> {
            override fun onError(ae: AppException?) {

            }

            override fun onSuccess(value: String?) {
                if (!TextUtils.isEmpty(value)) {
                    H5WebActivity.start(activity, HttpUtils.H5Url.MY_SHOPING_CART())
                }
            }
        })
    }

    /**
     * 评分确认框
     *
     * @param grade
     */
    private fun GradeDialog(isIndicator: Boolean, grade: Double) {
        // In indicator mode the dialog only displays the rating. The completion listener is set
        // only in editable mode, so a rating is submitted only when none exists yet.
        val dialog = OfflineTrainCommentDialog(activity)
        dialog.setIsIndicator(isIndicator)
        if (isIndicator)
            dialog.setRating(grade.toFloat())
        else
            dialog.setOnCommentCompleteListener(MyOnCommentCompleteListener())

        dialog.show()
    }

    /**
     * 加入课程确认框
     *
     */
    private fun addCourseDialog() {
        val dialog = AlertDialog.Builder(activity).create()
        dialog.setMessage("未加入课程，是否加入课程?")
        // Joining goes through the activity; success comes back through joinCourseSuccess, which
        // reloads the course.
        dialog.setButton(AlertDialog.BUTTON_POSITIVE,
                "加入",
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        dialog!!.cancel()
                        mCourseDetailPlayerActivity!!.joinCourse()//加入课程
                    }
                })
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                dialog!!.cancel()
            }
        })
        dialog.show()
    }

    private inner class MyOnCommentCompleteListener : OfflineTrainCommentDialog.OnCommentCompleteListener {
        override fun onComment(mRatingNum: Float) {
            // The view model submits the rating; onGradeSuccess then reloads the current course.
            viewModel!!.settingGrade(mRatingNum)
        }

    }

    /**
     * Called by the host for each loaded course. Every branch below sets its views, so a reused
     * fragment keeps nothing from the previous course.
     */
    fun onCourseDetail(mCourseDetail: CourseDetail) {
        viewModel!!.mCourseDetail = mCourseDetail
        viewModel!!.getRecommendCourse()
        binding.textCourseName.text = viewModel!!.mCourseDetail!!.courseName
        binding.textCourseIntroducation.text = viewModel!!.mCourseDetail!!.courseIntroduce
        binding.textName.text = viewModel!!.mCourseDetail!!.userAccountName
        binding.textStudentNum.text = "" + viewModel!!.mCourseDetail!!.learnNumber
        ImageLoader.displayQxuImage(binding.imageAvatar, mCourseDetail.headImage, mCourseDetail.userAccountName, StringUtils.getColorValue(R.color.white), StringUtils.getColorValue(R.color.bg_66c6ea))

        if (mCourseDetail.courseGradeCount > 0) {
            // Share of good grades, e.g. 30 good out of 40 grades gives 30 / 40 * 100 = 75.0%. The
            // count check avoids dividing by zero.
            val goodGrade: Float = mCourseDetail.goodCourseGrade.toFloat() / mCourseDetail.courseGradeCount * 100
            binding.textGoodReputation.text = StringUtils.doubleToString(goodGrade, "0.0") + "%"
        } else {
            binding.textGoodReputation.text = "0%"
        }

        // The score text uses courseGrade divided by 10, and the rating bar uses courseGrade
        // divided by 20, rounded up.
        binding.textScore.text = "" + StringUtils.doubleToString((mCourseDetail.courseGrade / 10).toFloat(), "0.0")
        binding.mCommentRatingBar.rating = Math.ceil((mCourseDetail.courseGrade / 20).toDouble()).toFloat()

        val tag = mCourseDetail.courseCollectionId
        // The course counts as collected only when its collection id has more than 10 characters;
        // null, empty or shorter ids mean not collected.
        if (TextUtils.isEmpty(tag) || tag!!.length <= 10) {
            viewModel!!.isCollection = false
        } else {
            viewModel!!.isCollection = true
        }
        updateCollectionView()


        var from: From = mCourseDetail.from

        // The From flags decide which purchase buttons appear. The bar holding them is hidden when
        // neither button is visible, and the buy button reads "续费" for a renewal.
        binding.btnAddShopping.visibility = if (from.showAddCart) View.VISIBLE else View.GONE
        binding.btnNowPay.text = if (from.showReNewOrder) "续费" else "立即购买"
        binding.btnNowPay.visibility = if (from.showNewOrder || from.showReNewOrder) View.VISIBLE else View.GONE
        binding.linearTest.visibility = if (binding.btnAddShopping.visibility == View.VISIBLE || binding.btnNowPay.visibility == View.VISIBLE) View.VISIBLE else View.GONE

        if (from.showPrice) {
            binding.btnPrice.text = "¥ " + StringUtils.doubleToString(mCourseDetail.coursePriceOfStudent.toFloat(), "0.00") + "/月"
            // When a price is shown, btnPrice is just a label and its click listener is removed.
            // The branch below gives it back.
            binding.btnPrice.setOnClickListener(null)
        } else if (mCourseDetailPlayerActivity!!.AddedCourseEnable()) {
            binding.btnPrice.setOnClickListener(OnBtnClickListener())
            if (mCourseDetailPlayerActivity!!.isAlreadyAddedCourseEnable()) {//已报名
                // Uses the same 20 threshold as the click handler, so the label matches the dialog
                // that opens.
                if (mCourseDetail.reviewRate >= 20) {
                    binding.btnPrice.text = "我的评分"
                } else {
                    binding.btnPrice.text = "评分"
                }
            } else {//未报名
                binding.btnPrice.text = "加入课程"
            }
        } else {
            // Neither price nor join/rate applies, so a label left by an earlier course is cleared.
            binding.btnPrice.text = ""
        }
    }

    /**
     * Sets the icon and label from viewModel.isCollection. It runs after each course load and
     * whenever the view model reports a collect change.
     */
    private fun updateCollectionView() {
        if (viewModel!!.isCollection) {
            binding.textCollect.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.details_collect_pre, 0, 0, 0)
            binding.textCollect.text = "已收藏"

        } else {
            binding.textCollect.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.details_collect, 0, 0, 0)
            binding.textCollect.text = "收藏"
        }
    }

    private inner class OnMyItemClickListener : OnItemClickListener {
        override fun onItemClick1(position: Int, entity: Any?) {
            val courseDetail = entity as CourseDetail
            // Debounce: an earlier pending tap is dropped, so only the last tap within one second
            // reaches the activity.
            handler.removeMessages(VIDEO_ITEM_CLICK)
            val msg = Message()
            msg.what = VIDEO_ITEM_CLICK
            msg.obj = courseDetail
            handler.sendMessageDelayed(msg, 1000)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A pending recommendation tap is dropped, so it cannot reach the activity once it is gone.
        handler.removeCallbacksAndMessages(null)
    }

    private inner class MyHandler : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == VIDEO_ITEM_CLICK) {
                val courseDetail = msg.obj as CourseDetail
                // Recommended-course taps pass true, while the reloads after grading or joining
                // pass false.
                mCourseDetailPlayerActivity!!.onCourseItemSelect(courseDetail.id,true)//推荐视频详情跳转
            }
        }

    }

    private inner class OnCourseDetailViewModelCallBacks : CourseDetailViewModelCallBacks() {
        override fun updateCollectView() {
            updateCollectionView()
        }

        override fun showRecommendCourse(showRecommendCourse: Boolean) {
            // The recommendation section is hidden whenever the view model reports there is
            // nothing to recommend.
            binding.linearTestInfo.visibility = if (showRecommendCourse) View.VISIBLE else View.GONE
        }

        override fun onGradeSuccess() {//评分成功
            // After a successful rating, the activity reselects the current course by id, so the
            // new rating is loaded.
            mCourseDetailPlayerActivity!!.onCourseItemSelect(viewModel!!.mCourseDetail!!.id,false)
        }

        override fun joinCourseSuccess() {
            mCourseDetailPlayerActivity!!.onCourseItemSelect(viewModel!!.mCourseDetail!!.id,false)//加入课程刷新
        }

    }
}
