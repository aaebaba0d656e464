/*
 * Base binding for fragment_course_detail, holding final typed references to 15 views with ids.
 * These are three buttons, one image, two LinearLayouts, a RatingBar, a support RecyclerView and
 * seven text views. The subclass passes the views into the constructor, which assigns each field
 * once. The inflate overloads inflate R.layout.fragment_course_detail through DataBindingUtil. The
 * bind overloads wrap a root that is already inflated. Overloads without a component fill in
 * DataBindingUtil's default component and forward.
 */
package com.sylevia.study.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sylevia.study.R;

/**
 * Base type for fragment_course_detail, the course detail page: course, teacher, grade,
 * recommended courses and the buy buttons.
 */
public abstract class FragmentCourseDetailBinding extends ViewDataBinding {
    @NonNull
    public final Button btnAddShopping;
    @NonNull
    public final Button btnNowPay;
    @NonNull
    public final Button btnPrice;
    @NonNull
    public final ImageView imageAvatar;
    @NonNull
    public final LinearLayout linearTest;
    @NonNull
    public final LinearLayout linearTestInfo;
    /**
     * A RatingBar's value is read and written as a float through getRating and setRating.
     */
    @NonNull
    public final RatingBar mCommentRatingBar;
    /**
     * The support-library RecyclerView from android.support.v7.widget; it shows nothing until it
     * has a layout manager and an adapter.
     */
    @NonNull
    public final RecyclerView mHorizontalListView;
    @NonNull
    public final TextView textCollect;
    @NonNull
    public final TextView textCourseIntroducation;
    @NonNull
    public final TextView textCourseName;
    @NonNull
    public final TextView textGoodReputation;
    @NonNull
    public final TextView textName;
    @NonNull
    public final TextView textScore;
    @NonNull
    public final TextView textStudentNum;

    /**
     * Parameters follow alphabetical field order, with btnAddShopping first and textStudentNum
     * last; the subclass must map its slots to this order. Views of the same type passed in
     * swapped order would still compile.
     */
    protected FragmentCourseDetailBinding(DataBindingComponent component, View root, int localFieldCount
        , Button btnAddShopping
        , Button btnNowPay
        , Button btnPrice
        , ImageView imageAvatar
        , LinearLayout linearTest
        , LinearLayout linearTestInfo
        , RatingBar mCommentRatingBar
        , RecyclerView mHorizontalListView
        , TextView textCollect
        , TextView textCourseIntroducation
        , TextView textCourseName
        , TextView textGoodReputation
        , TextView textName
        , TextView textScore
        , TextView textStudentNum
    ) {
        // The subclass passes 0, so ViewDataBinding tracks no observable fields.
        super(component, root, localFieldCount);
        this.btnAddShopping = btnAddShopping;
        this.btnNowPay = btnNowPay;
        this.btnPrice = btnPrice;
        this.imageAvatar = imageAvatar;
        this.linearTest = linearTest;
        this.linearTestInfo = linearTestInfo;
        this.mCommentRatingBar = mCommentRatingBar;
        this.mHorizontalListView = mHorizontalListView;
        this.textCollect = textCollect;
        this.textCourseIntroducation = textCourseIntroducation;
        this.textCourseName = textCourseName;
        this.textGoodReputation = textGoodReputation;
        this.textName = textName;
        this.textScore = textScore;
        this.textStudentNum = textStudentNum;
    }
    @NonNull
    public static FragmentCourseDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCourseDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent component) {
        // When attachToRoot is true the view is added to root; when it is false, root only
        // contributes layout parameters.
        return DataBindingUtil.<FragmentCourseDetailBinding>inflate(inflater, R.layout.fragment_course_detail, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentCourseDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCourseDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent component) {
        // No parent and no attaching: the caller adds the returned root to a hierarchy.
        return DataBindingUtil.<FragmentCourseDetailBinding>inflate(inflater, R.layout.fragment_course_detail, null, false, component);
    }
    public static FragmentCourseDetailBinding bind(@NonNull View view) {
        // The default component is null unless one was set with
        // DataBindingUtil.setDefaultComponent.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must come from fragment_course_detail, because the result is cast to this type.
     */
    public static FragmentCourseDetailBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent component) {
        // ViewDataBinding.bind looks up the binding for this layout id through DataBindingUtil
        // before the cast.
        return (FragmentCourseDetailBinding)bind(component, view, R.layout.fragment_course_detail);
    }

}
