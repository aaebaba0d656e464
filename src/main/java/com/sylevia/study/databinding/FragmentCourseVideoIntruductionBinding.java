/*
 * Base binding for fragment_course_video_intruduction, holding final references to its two text
 * views with ids, textCourseIntroducation and textCourseName. The subclass supplies both through
 * the constructor. The inflate overloads inflate R.layout.fragment_course_video_intruduction
 * through DataBindingUtil, and the bind overloads wrap a root that is already inflated. The
 * overloads without a component forward with DataBindingUtil's default component.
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
import android.widget.TextView;

import com.sylevia.study.R;

/**
 * Base type for fragment_course_video_intruduction, the course introduction: name and introduction
 * text.
 */
public abstract class FragmentCourseVideoIntruductionBinding extends ViewDataBinding {
    @NonNull
    public final TextView textCourseIntroducation;
    @NonNull
    public final TextView textCourseName;

    /**
     * Parameters follow alphabetical field order, and both are TextViews: passing them swapped
     * would compile but put each view in the other field.
     */
    protected FragmentCourseVideoIntruductionBinding(DataBindingComponent component, View root, int localFieldCount
        , TextView textCourseIntroducation
        , TextView textCourseName
    ) {
        // localFieldCount goes unchanged to ViewDataBinding as the number of observable fields it
        // tracks.
        super(component, root, localFieldCount);
        this.textCourseIntroducation = textCourseIntroducation;
        this.textCourseName = textCourseName;
    }
    @NonNull
    public static FragmentCourseVideoIntruductionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCourseVideoIntruductionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent component) {
        // When attachToRoot is true the view is added to root; when it is false, root only
        // supplies layout parameters.
        return DataBindingUtil.<FragmentCourseVideoIntruductionBinding>inflate(inflater, R.layout.fragment_course_video_intruduction, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentCourseVideoIntruductionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCourseVideoIntruductionBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent component) {
        // Inflates detached, with no parent layout parameters, so the caller attaches the root.
        return DataBindingUtil.<FragmentCourseVideoIntruductionBinding>inflate(inflater, R.layout.fragment_course_video_intruduction, null, false, component);
    }
    public static FragmentCourseVideoIntruductionBinding bind(@NonNull View view) {
        // The default component is null unless installed with DataBindingUtil.setDefaultComponent.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must come from fragment_course_video_intruduction, because the result is cast to this type.
     */
    public static FragmentCourseVideoIntruductionBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent component) {
        // DataBindingUtil resolves the binding for this layout id, and the result is then cast.
        return (FragmentCourseVideoIntruductionBinding)bind(component, view, R.layout.fragment_course_video_intruduction);
    }

}
