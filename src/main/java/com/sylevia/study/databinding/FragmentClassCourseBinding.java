/*
 * Base binding for fragment_class_course, exposing no child views, so callers reach the content
 * only through the root view. The inflate overloads inflate R.layout.fragment_class_course through
 * DataBindingUtil, and the bind overloads wrap a root that is already inflated. The overloads
 * without a component forward to the ones that take one, filling in DataBindingUtil's default
 * component.
 */
package com.sylevia.study.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylevia.study.R;

/**
 * Base type for fragment_class_course, which has no views with ids.
 */
public abstract class FragmentClassCourseBinding extends ViewDataBinding {
    /**
     * Only the root is held, so there are no view parameters to store.
     */
    protected FragmentClassCourseBinding(DataBindingComponent component, View root, int localFieldCount
    ) {
        super(component, root, localFieldCount);
    }
    @NonNull
    public static FragmentClassCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentClassCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent component) {
        // When attachToRoot is true the view is added to root; when it is false, root only
        // supplies layout parameters.
        return DataBindingUtil.<FragmentClassCourseBinding>inflate(inflater, R.layout.fragment_class_course, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentClassCourseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentClassCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent component) {
        // Inflates without a parent, so the result is detached and has no layout parameters
        // derived from a parent.
        return DataBindingUtil.<FragmentClassCourseBinding>inflate(inflater, R.layout.fragment_class_course, null, false, component);
    }
    public static FragmentClassCourseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must come from fragment_class_course, because the result is cast to this type.
     */
    public static FragmentClassCourseBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent component) {
        // The layout id lets DataBindingUtil pick the binding class before the result is cast.
        return (FragmentClassCourseBinding)bind(component, view, R.layout.fragment_class_course);
    }

}
