/*
 * Shows the class course layout backed by a ClassCourseViewModel created in initViews, with no
 * listeners attached.
 */
package com.sylevia.study.fragments

import android.os.Bundle
import com.cydadex.library.base.BaseFragment
import com.sylevia.study.databinding.FragmentClassCourseBinding
import com.sylevia.study.R
import com.sylevia.study.viewmodel.ClassCourseViewModel

class ClassCourseFragment : BaseFragment<ClassCourseViewModel, FragmentClassCourseBinding>() {

    override fun initViews() {
        viewModel = ClassCourseViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_class_course
    }

    override fun setListener() {}

    companion object {

        /**
         * Stores the given id in the fragment's arguments under "key1".
         */
        fun getNewFragment(id: String): ClassCourseFragment {
            val fragment = ClassCourseFragment()
            val bundle = Bundle()
            bundle.putString("key1", id)
            fragment.arguments = bundle

            return fragment
        }
    }
}
