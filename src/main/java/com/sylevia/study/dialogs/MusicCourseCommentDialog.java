/*
 * Builds a data-bound dialog for rating a course and typing a comment, with a window as wide as
 * the screen less a fixed margin. The constructor stores the starting rating and indicator flag,
 * then runs init, which inflates the layout, applies those values and wires both buttons. Setters
 * can then change the title, rating or editability before show displays the dialog. Confirming
 * passes the bar's rating and the typed text to the registered listener, and either button closes
 * the dialog.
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
import com.sylevia.study.databinding.DialogMusicCourseCommentBinding;

public class MusicCourseCommentDialog {
    private Dialog mDialog=null;
    private float mRatingNum=0;
    private boolean isIndicator;
    private String mCourseName;
    private Activity activity=null;
    private DialogMusicCourseCommentBinding binding=null;


    /**
     * The fields are assigned before init because init reads mRatingNum and isIndicator.
     * mClickListener is already set here, since field initialisers run before the constructor
     * body.
     */
    public MusicCourseCommentDialog(Activity activity, float rating, boolean isIndicator) {
        this.activity = activity;
        this.isIndicator = isIndicator;
        this.mRatingNum = rating;
        init();
    }

    public void setCourseName(String courseName) {
        mCourseName = courseName;
    }

    private void init(){
        binding= DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.dialog_music_course_comment,null,false);
        mDialog=new Dialog(activity,R.style.PublicDialogStyle);
        mDialog.setContentView(binding.getRoot());
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        // For example, if the screen width is 1080 and dip2px returns 150 for 50, the dialog is
        // 930 wide.
        params.width= AndroidDevices.getScreenWidth(BaseApplication.getApp())- DisplayUtil.dip2px(BaseApplication.getApp(),50);
        mDialog.getWindow().setAttributes(params);

        binding.mRatingBar.setRating(mRatingNum);
        binding.mRatingBar.setIsIndicator(isIndicator);

        // Both views share one listener, which tells them apart by view id.
        binding.textCloseDialog.setOnClickListener(mClickListener);
        binding.btnDetermine.setOnClickListener(mClickListener);

        binding.mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

            }
        });
    }

    /**
     * When the bar becomes editable its step is set to 1, so user ratings snap to whole numbers.
     */
    public void setIsIndicator(boolean isIndicator){
        binding.mRatingBar.setIsIndicator(isIndicator);
        if (!isIndicator)
            binding.mRatingBar.setStepSize(1);
    }

    public void setTitle(String title){
        binding.textTitle.setText(title);
    }

    /**
     * Setting a rating also hides the title view, so any title set earlier stops showing.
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
        void onComment(float rating, String comment);
    }

    public void setOnCommentCompleteListener(OnCommentCompleteListener listener){
        mOnCommentCompleteListener=listener;
    }

    private View.OnClickListener mClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only the confirm button reports. The rating is read from the bar at click time
            // rather than from mRatingNum, and the comment is an empty string if nothing was
            // typed.
            if (view.getId() == R.id.btnDetermine) {
                String editComment = binding.editComment.getText().toString();

                if (mOnCommentCompleteListener != null)
                    mOnCommentCompleteListener.onComment(binding.mRatingBar.getRating(), editComment);
            }
            // This runs for both the close text and the confirm button, so the dialog closes even
            // when no listener is registered.
            mDialog.dismiss();
        }
    };
}
