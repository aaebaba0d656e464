/*
 * Shows a data-bound, rating-only dialog whose window is as wide as the screen less a fixed
 * margin. The constructor runs init, which inflates the layout and hooks up the close text and the
 * rating bar. Callers then set the rating, editability or listener and call show. Picking a rating
 * is itself the confirmation: the chosen value goes to the listener and the dialog closes. The
 * close text dismisses without reporting anything.
 */
package com.sylevia.study.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.WindowManager;
import android.widget.RatingBar;

import com.cydadex.library.application.BaseApplication;
import com.cydadex.library.utils.AndroidDevices;
import com.cydadex.library.utils.DisplayUtil;
import com.sylevia.study.R;
import com.sylevia.study.databinding.DialogMusicCourseGradeBinding;

public class MusicCourseGradeDialog {
    private Dialog mDialog=null;
    private String mCourseName;
    private Activity activity=null;
    private DialogMusicCourseGradeBinding binding=null;


    public MusicCourseGradeDialog(Activity activity) {
        this.activity = activity;
        init();
    }

    public void setCourseName(String courseName) {
        mCourseName = courseName;
    }

    private void init(){
        binding= DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.dialog_music_course_grade,null,false);
        mDialog=new Dialog(activity,R.style.PublicDialogStyle);
        mDialog.setContentView(binding.getRoot());
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.width= AndroidDevices.getScreenWidth(BaseApplication.getApp())- DisplayUtil.dip2px(BaseApplication.getApp(),50);
        mDialog.getWindow().setAttributes(params);

        binding.textCloseDialog.setOnClickListener(mClickListener);

        // Only a rating the user chose reports it and closes the dialog; setRating does not.
        binding.mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (!fromUser)
                    return;
                // The value is read back from the bar and matches the rating argument here. With
                // no listener set, the dialog still closes.
                if (mOnCommentCompleteListener != null)
                    mOnCommentCompleteListener.onComment(binding.mRatingBar.getRating());
                mDialog.dismiss();
            }
        });
    }

    /**
     * With a step of 1, an editable bar yields only whole numbers, so the listener receives values
     * such as 3.0 rather than 3.5.
     */
    public void setIsIndicator(boolean isIndicator){
        binding.mRatingBar.setIsIndicator(isIndicator);
        if (!isIndicator)
            binding.mRatingBar.setStepSize(1);
    }

    /**
     * Hides the title view as a side effect of presetting a rating.
     */
    public void setRating(float rating){
        binding.mRatingBar.setRating(rating);
        binding.textTitle.setVisibility(View.GONE);
    }

    public void show(){
        mDialog.show();
    }

    private OnCommentCompleteListener mOnCommentCompleteListener=null;
    public interface OnCommentCompleteListener{
        void onComment(float rating);
    }

    public void setOnCommentCompleteListener(OnCommentCompleteListener listener){
        mOnCommentCompleteListener=listener;
    }

    private View.OnClickListener mClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Close only dismisses and reports no rating, so the listener hears nothing when the
            // user leaves this way.
            mDialog.dismiss();
        }
    };
}
