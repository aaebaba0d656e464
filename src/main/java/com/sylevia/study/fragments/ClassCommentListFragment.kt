/*
 * Shows a class's comment list with pull-to-refresh and load-more, plus a back header and a
 * comment input box placed into the containers of the shared list layout. initViews builds the
 * view model from the "key1" argument, adds both extra views and hands one adapter to both the
 * list and the view model; setListener then wires refresh, view-model callbacks and the send
 * button. Sending a comment depends on the host ClassDetailActivity's join status and on whether
 * the class has started by server time. The host activity must be a ClassDetailActivity, and
 * initViews must run before setListener.
 */
package com.sylevia.study.fragments

import android.app.AlertDialog
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.cydadex.library.base.BaseFragment
import com.cydadex.library.databinding.ActivityListBinding
import com.cydadex.library.utils.DateUtils
import com.cydadex.library.utils.ToastUtils
import com.cydadex.library.viewmodel.OnViewModelCallback
import com.sylevia.study.R
import com.sylevia.study.activity.ClassDetailActivity
import com.sylevia.study.adapters.ClassCommentListAdapter
import com.sylevia.study.databinding.ClassCommentEditBinding
import com.sylevia.study.entity.ClassDetail
import com.sylevia.study.viewmodel.ClassCommentListViewModel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener

class ClassCommentListFragment : BaseFragment<ClassCommentListViewModel, ActivityListBinding>() {

    /**
     * Host activity, used to read the current class detail and join status, to navigate back and
     * to reload the detail after a successful view-model action.
     */
    private var mClassDetailPlayerActivity: ClassDetailActivity? = null
    private var mClassDetail: ClassDetail? = null
    /**
     * Set only by addCommentInputView; setListener and the click handler dereference it with !!,
     * so it is null until initViews has run.
     */
    var commentDatabinding: ClassCommentEditBinding? = null

    override fun onInit() {
        viewModel.init()
    }

    override fun initViews() {
        mClassDetailPlayerActivity = activity as ClassDetailActivity
        // Reads the id stored by getNewFragment; the !! throws if the fragment was created without
        // arguments.
        var id = arguments!!.getString("key1")
        viewModel = ClassCommentListViewModel(id)

        addCommentInputView()
        addBackHeadView()

        val adapter = ClassCommentListAdapter()
        binding.mListView.adapter = adapter
        // The view model gets the same adapter instance so it can push loaded comments straight
        // into the list.
        viewModel.adapter = adapter
    }

    override fun setListener() {
        binding.mRefreshLayout.setOnRefreshLoadmoreListener(OnListRefreshLoadmoreListener())
        viewModel.setOnViewModelCallback(OnListViewModelCallBack())
        commentDatabinding!!.btnSend.setOnClickListener(OnBtnClickListener())
    }


    private fun addBackHeadView() {
        val rootView = layoutInflater.inflate(R.layout.red_title_layout, null, false)

        (rootView.findViewById(R.id.textBack) as TextView).setOnClickListener(OnBtnClickListener())

        binding.linearContentMore1.addView(rootView)
    }

    private fun addCommentInputView() {
        commentDatabinding = DataBindingUtil.inflate(activity!!.layoutInflater, R.layout.class_comment_edit, null, false)
        binding.linearContentMore2.addView(commentDatabinding!!.root)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_list
    }


    public fun onClassDetail(mClassDetail: ClassDetail) {
    }

    inner class OnBtnClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            val id = v!!.id
            if (id == R.id.btnSend) {
                // Read again on every click so the check uses the detail as last updated by the
                // host.
                mClassDetail = mClassDetailPlayerActivity!!.classDetail
                val msg = commentDatabinding!!.editComment.text.toString()
                val trim = msg.trim()
                // Empty or whitespace-only input is ignored without feedback.
                if (!TextUtils.isEmpty(trim)) {
                    // Both times use the same pattern for input and output, so they reach
                    // dataBefore in one consistent format.
                    val serviceNowTime = DateUtils.fromDate(mClassDetail!!.serviceNowTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss")
                    val classBeginTime = DateUtils.fromDate(mClassDetail!!.classBeginTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss")

                    // The class has started once its begin time lies before the server's current time
                    val isClassBegin = DateUtils.dataBefore("yyyy-MM-dd HH:mm:ss", classBeginTime, serviceNowTime)

                    val judgeIsJoinClass = mClassDetailPlayerActivity!!.isJoinClass()

                    if (judgeIsJoinClass) {
                        if (isClassBegin) {
                            viewModel.comment(trim)
                            // The input is cleared only once the comment is handed to the view
                            // model; when the class hasn't started, the text stays for a later
                            // try.
                            commentDatabinding!!.editComment.setText("")
                        } else {
                            ToastUtils.showToast("当前未开班");
                        }
                    } else {
                        // If the user is not in the class, a confirm dialog is shown; accepting
                        // passes the trimmed text and the start flag to joinClass.
                        val builder = AlertDialog.Builder(activity).create()
                        builder.setMessage("未加入当前班级，是否加入?")
                        builder.setButton(AlertDialog.BUTTON_POSITIVE, "加入") { dialog, which ->
                            dialog!!.cancel()

                            viewModel.joinClass(trim, isClassBegin)
                            commentDatabinding!!.editComment.setText("")
                        }
                        builder.setButton(AlertDialog.BUTTON_NEGATIVE, "取消") { dialog, which ->
                            dialog!!.cancel()
                        }
                        builder.show()
                    }
                }
            } else if (id == R.id.textBack) {
                mClassDetailPlayerActivity!!.openClassDetail()
            }
        }
    }

    private inner class OnListRefreshLoadmoreListener : OnRefreshLoadmoreListener {
        override fun onRefresh(refreshlayout: RefreshLayout?) {
            // The flag tells the view model whether this is a fresh refresh (false) or a next-page
            // load (true).
            viewModel.getListData(false)
        }

        override fun onLoadmore(refreshlayout: RefreshLayout?) {
            viewModel.getListData(true)
        }
    }

    private inner class OnListViewModelCallBack : OnViewModelCallback() {
        override fun onRefreshComplete() {
            binding.mRefreshLayout.finishRefresh()
        }

        override fun onLoadMoreComplete(hasMoreData: Boolean) {
            binding.mRefreshLayout.finishLoadmore()
        }

        override fun onSuccess() {
            super.onSuccess()
            // After the view model reports success, the host reloads the class detail so join
            // status and times stay current.
            mClassDetailPlayerActivity!!.updateClassDetail()
        }
    }

    companion object {
        /**
         * Stores the id under "key1", the key that initViews reads back.
         */
        fun getNewFragment(id: String): ClassCommentListFragment {
            val fragment = ClassCommentListFragment()
            val bundle = Bundle()
            bundle.putString("key1", id)
            fragment.arguments = bundle

            return fragment
        }
    }
}
