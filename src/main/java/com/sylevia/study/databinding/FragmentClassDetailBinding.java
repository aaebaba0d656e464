/*
 * Base binding for fragment_class_detail, holding final typed references to its 26 views with ids.
 * These are buttons, two plain Views, two images, four LinearLayouts, a ListView, an
 * ExpandableListView, a TimeLineView and twelve text views. A subclass supplies the views through
 * the constructor, which assigns each field once. Static inflate overloads inflate
 * R.layout.fragment_class_detail via DataBindingUtil and return the matching subclass. The bind
 * overloads attach to a root that is already inflated. The shorter overloads fill in
 * DataBindingUtil's default component and forward to the full ones.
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
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sylevia.study.views.TimeLineView;
import com.sylevia.study.R;

/**
 * Base type for fragment_class_detail, the class detail page: header, timeline, study statistics,
 * tests, lessons and comments.
 */
public abstract class FragmentClassDetailBinding extends ViewDataBinding {
    @NonNull
    public final Button btnJoinClass;
    @NonNull
    public final Button btnRandomTest;
    @NonNull
    public final Button btnSummary;
    /**
     * Typed as plain View, so only View methods are reachable without a cast.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final View divider1;
    @NonNull
    public final ImageView imageAvatar;
    @NonNull
    public final ImageView imageCover;
    @NonNull
    public final LinearLayout linearExamInfo;
    @NonNull
    public final LinearLayout linearStatistics;
    @NonNull
    public final LinearLayout linearTest;
    @NonNull
    public final LinearLayout linearTestInfo;
    /**
     * Held by its concrete list type, so callers can set an adapter directly without casting.
     */
    @NonNull
    public final ListView mCourseCommentList;
    /**
     * ExpandableListView takes an ExpandableListAdapter through setAdapter, not a plain
     * ListAdapter.
     */
    @NonNull
    public final ExpandableListView mCourseListView;
    /**
     * A project view class; holding it typed keeps its own methods reachable from the binding.
     */
    @NonNull
    public final TimeLineView mTimeLineView;
    @NonNull
    public final TextView textAgerageStudyNum;
    @NonNull
    public final TextView textClassAdminName;
    @NonNull
    public final TextView textClassIntroduce;
    @NonNull
    public final TextView textClassName;
    @NonNull
    public final TextView textClassPersonNum;
    @NonNull
    public final TextView textCommentMore;
    @NonNull
    public final TextView textCount;
    @NonNull
    public final TextView textMyStudyNum;
    @NonNull
    public final TextView textStartTest;
    @NonNull
    public final TextView textTestState;
    @NonNull
    public final TextView textTestTime;
    @NonNull
    public final TextView textTimeLimit;

    /**
     * Parameters are in alphabetical order of field name, from btnJoinClass to textTimeLimit, and
     * the subclass must pass its slots in this order. Two views of the same type passed in swapped
     * order would still compile but land in the wrong fields.
     */
    protected FragmentClassDetailBinding(DataBindingComponent component, View root, int localFieldCount
        , Button btnJoinClass
        , Button btnRandomTest
        , Button btnSummary
        , View divider
        , View divider1
        , ImageView imageAvatar
        , ImageView imageCover
        , LinearLayout linearExamInfo
        , LinearLayout linearStatistics
        , LinearLayout linearTest
        , LinearLayout linearTestInfo
        , ListView mCourseCommentList
        , ExpandableListView mCourseListView
        , TimeLineView mTimeLineView
        , TextView textAgerageStudyNum
        , TextView textClassAdminName
        , TextView textClassIntroduce
        , TextView textClassName
        , TextView textClassPersonNum
        , TextView textCommentMore
        , TextView textCount
        , TextView textMyStudyNum
        , TextView textStartTest
        , TextView textTestState
        , TextView textTestTime
        , TextView textTimeLimit
    ) {
        // The subclass passes 0 here, so ViewDataBinding allocates no observable-field listeners.
        super(component, root, localFieldCount);
        this.btnJoinClass = btnJoinClass;
        this.btnRandomTest = btnRandomTest;
        this.btnSummary = btnSummary;
        this.divider = divider;
        this.divider1 = divider1;
        this.imageAvatar = imageAvatar;
        this.imageCover = imageCover;
        this.linearExamInfo = linearExamInfo;
        this.linearStatistics = linearStatistics;
        this.linearTest = linearTest;
        this.linearTestInfo = linearTestInfo;
        this.mCourseCommentList = mCourseCommentList;
        this.mCourseListView = mCourseListView;
        this.mTimeLineView = mTimeLineView;
        this.textAgerageStudyNum = textAgerageStudyNum;
        this.textClassAdminName = textClassAdminName;
        this.textClassIntroduce = textClassIntroduce;
        this.textClassName = textClassName;
        this.textClassPersonNum = textClassPersonNum;
        this.textCommentMore = textCommentMore;
        this.textCount = textCount;
        this.textMyStudyNum = textMyStudyNum;
        this.textStartTest = textStartTest;
        this.textTestState = textTestState;
        this.textTestTime = textTestTime;
        this.textTimeLimit = textTimeLimit;
    }
    @NonNull
    public static FragmentClassDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component, which stays null unless set through
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentClassDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent component) {
        // When attachToRoot is true the inflated view is added to root; when it is false, root
        // only supplies layout parameters.
        return DataBindingUtil.<FragmentClassDetailBinding>inflate(inflater, R.layout.fragment_class_detail, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentClassDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentClassDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent component) {
        // Inflates with no parent and attaches nothing, so the caller must add the returned root
        // to a hierarchy.
        return DataBindingUtil.<FragmentClassDetailBinding>inflate(inflater, R.layout.fragment_class_detail, null, false, component);
    }
    public static FragmentClassDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must come from fragment_class_detail, because the result is cast to this type.
     */
    public static FragmentClassDetailBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent component) {
        // ViewDataBinding.bind resolves the binding through DataBindingUtil for this layout id;
        // the result is then cast to this type.
        return (FragmentClassDetailBinding)bind(component, view, R.layout.fragment_class_detail);
    }

}
