/*
 * Wraps music_course_list_footer, whose one bound view is the expand/collapse text, in a binding
 * that holds that view as a final field. MusicCourseListFooterBindingImpl maps the root and the
 * text view into a two-slot array and passes slot 1 to the protected constructor. The inflate and
 * bind overloads go through DataBindingUtil and use the default component when none is given.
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
 * Base type for music_course_list_footer, the expand/collapse footer of the lesson list.
 */
public abstract class MusicCourseListFooterBinding extends ViewDataBinding {
    @NonNull
    public final TextView textListExpandCollapse;

    /**
     * localFieldCount counts observed fields; the subclass passes 0, since the layout binds no
     * variables.
     */
    protected MusicCourseListFooterBinding(DataBindingComponent component, View root, int localFieldCount
        , TextView textListExpandCollapse
    ) {
        super(component, root, localFieldCount);
        this.textListExpandCollapse = textListExpandCollapse;
    }
    @NonNull
    public static MusicCourseListFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MusicCourseListFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent component) {
        // Root only lends layout parameters unless attachToRoot is true, in which case the footer
        // is added to it.
        return DataBindingUtil.<MusicCourseListFooterBinding>inflate(inflater, R.layout.music_course_list_footer, root, attachToRoot, component);
    }
    @NonNull
    public static MusicCourseListFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MusicCourseListFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent component) {
        // No parent is given, so the footer's XML layout parameters are not applied.
        return DataBindingUtil.<MusicCourseListFooterBinding>inflate(inflater, R.layout.music_course_list_footer, null, false, component);
    }
    public static MusicCourseListFooterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must come from music_course_list_footer, because the result is cast to this type.
     */
    public static MusicCourseListFooterBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent component) {
        return (MusicCourseListFooterBinding)bind(component, view, R.layout.music_course_list_footer);
    }

}
