/*
 * Shows a course's name and introduction. The host passes each loaded course to onCourseDetail,
 * which stores it on a locally created view model and writes both text views. It registers no
 * listeners and loads nothing itself. The binding must already be inflated when onCourseDetail is
 * called.
 */
package com.sylevia.study.fragments

import com.cydadex.library.base.BaseFragment
import com.sylevia.study.R
import com.sylevia.study.databinding.FragmentCourseVideoIntruductionBinding
import com.sylevia.study.entity.CourseDetail
import com.sylevia.study.viewmodel.CourseDetailViewModel

/**
 * description：课程简介
 */
class CourseVideoIntruductionFragment : BaseFragment<CourseDetailViewModel, FragmentCourseVideoIntruductionBinding>() {

    companion object {
        fun getNewFragment(): CourseVideoIntruductionFragment {
            return CourseVideoIntruductionFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_course_video_intruduction
    }

    override fun initViews() {
        viewModel = CourseDetailViewModel()
    }

    override fun setListener() {

    }

    fun onCourseDetail(mCourseDetail: CourseDetail) {
        viewModel!!.mCourseDetail = mCourseDetail
        binding.textCourseName.text = viewModel!!.mCourseDetail!!.courseName
        binding.textCourseIntroducation.text = viewModel!!.mCourseDetail!!.courseIntroduce
    }
}
