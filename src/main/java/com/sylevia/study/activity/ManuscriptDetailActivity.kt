/*
 * Shows one manuscript as HTML in a WebView, with its course name above it. start puts the
 * manuscript id and course name into the extras "key1" and "key2". initViews reads them back,
 * builds the view model from the id and sets the name text. The callback registered in setListener
 * receives the HTML through onContent and loads it into the WebView.
 */
package com.sylevia.study.activity

import android.app.Activity
import android.content.Intent
import com.cydadex.library.base.MTitleBaseActivity
import com.sylevia.study.R
import com.sylevia.study.databinding.ActivityManuscriptDetailBinding
import com.sylevia.study.viewmodel.ManuscriptDetailViewModel
import com.sylevia.study.viewmodel.callbacks.ManuscriptDetailViewModelCallBacks

class ManuscriptDetailActivity : MTitleBaseActivity<ManuscriptDetailViewModel, ActivityManuscriptDetailBinding>() {


    override fun getLayoutId(): Int {
        return R.layout.activity_manuscript_detail
    }

    override fun onInit(intent: Intent?) {
        viewModel.init()
    }

    override fun initViews() {
        setToolbarBackgroundColor(R.color.white)
        setBackIcon(R.mipmap.arrows_left_icon)
        addLeftText("文稿内容", R.color.text_26313E, 14)
        val id: String = getIntent().getStringExtra("key1")
        // The view model is rebuilt here from the id in "key1", replacing the instance the base
        // class held, so it must exist before setListener attaches the callback to it.
        viewModel = ManuscriptDetailViewModel(id)
        val courseName = getIntent().getStringExtra("key2")
        binding.textCourseName.text = courseName
    }

    override fun setListener() {
        viewModel.setOnViewModelCallback(OnManuscriptDetailViewModelCallBack())
    }

    private inner class OnManuscriptDetailViewModelCallBack : ManuscriptDetailViewModelCallBacks() {
        override fun onContent(content: String) {
            // With a null base URL the string is loaded as UTF-8 HTML, and relative links in it
            // have nothing to resolve against.
            binding.mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
        }
    }

    companion object {
        /**
         * courseName arrives as "key2" and is shown as the course name, not a file name.
         */
        fun start(
            id: String,
            courseName: String,
            activity: Activity
        ) {
            val intent = Intent()
            intent.putExtra("key1", id)
            intent.putExtra("key2", courseName)
            intent.setClass(activity, ManuscriptDetailActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
