/*
 * Keeps final references to the eight views of one music_course_item row: the whole-row layout,
 * the download check box, position, name, duration, file-download text, the extra layout and the
 * file type. MusicCourseItemBindingImpl looks the views up and passes them to the protected
 * constructor. The inflate and bind overloads create or attach a binding through DataBindingUtil,
 * and those without a component use the default one.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevia.study.R;

/**
 * Base type for music_course_item, one audio lesson row, with its download check box and
 * manuscript button.
 */
public abstract class MusicCourseItemBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox checkDownloadSelect;
    @NonNull
    public final LinearLayout layoutItem;
    @NonNull
    public final LinearLayout layoutMore;
    @NonNull
    public final TextView textDuration;
    @NonNull
    public final TextView textFileDownload;
    @NonNull
    public final TextView textFileType;
    @NonNull
    public final TextView textName;
    @NonNull
    public final TextView textPosition;

    /**
     * Parameters are ordered by field name, so the slot numbers jump: checkDownloadSelect is
     * bindings[2], layoutItem is bindings[1], and textPosition, the last parameter, is
     * bindings[3]. Adding a view means changing the id table in the subclass and this parameter
     * list together.
     */
    protected MusicCourseItemBinding(DataBindingComponent component, View root, int localFieldCount
        , CheckBox checkDownloadSelect
        , LinearLayout layoutItem
        , LinearLayout layoutMore
        , TextView textDuration
        , TextView textFileDownload
        , TextView textFileType
        , TextView textName
        , TextView textPosition
    ) {
        super(component, root, localFieldCount);
        this.checkDownloadSelect = checkDownloadSelect;
        this.layoutItem = layoutItem;
        this.layoutMore = layoutMore;
        this.textDuration = textDuration;
        this.textFileDownload = textFileDownload;
        this.textFileType = textFileType;
        this.textName = textName;
        this.textPosition = textPosition;
    }
    @NonNull
    public static MusicCourseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MusicCourseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent component) {
        // The layout id decides which binding class DataBindingUtil builds; attachToRoot decides
        // whether the row is added to root or only takes its layout parameters.
        return DataBindingUtil.<MusicCourseItemBinding>inflate(inflater, R.layout.music_course_item, root, attachToRoot, component);
    }
    @NonNull
    public static MusicCourseItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MusicCourseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent component) {
        // Passing no parent means the row's XML layout parameters are not applied.
        return DataBindingUtil.<MusicCourseItemBinding>inflate(inflater, R.layout.music_course_item, null, false, component);
    }
    public static MusicCourseItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must come from music_course_item, because the result is cast to this type.
     */
    public static MusicCourseItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent component) {
        return (MusicCourseItemBinding)bind(component, view, R.layout.music_course_item);
    }

}
