/*
 * Presents a data-bound rating dialog with a confirm button and keeps the rating at no less than
 * 1. The constructor runs init, which inflates the layout, sizes the window to the screen width
 * less a fixed margin, and attaches the confirm handler and a clamping rating listener. The
 * confirm button sends the bar's current rating to the registered listener, then closes the
 * dialog.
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
import com.sylevia.study.databinding.DialogOfflineTrainCommentBinding;

public class OfflineTrainCommentDialog {
    private Dialog mDialog=null;
    private Activity activity=null;
    private DialogOfflineTrainCommentBinding binding=null;


    public OfflineTrainCommentDialog(Activity activity) {
        this.activity = activity;
        init();
    }

    private void init(){
        binding= DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.dialog_offline_train_comment,null,false);
        mDialog=new Dialog(activity,R.style.PublicDialogStyle);
        mDialog.setContentView(binding.getRoot());
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.width= AndroidDevices.getScreenWidth(BaseApplication.getApp())- DisplayUtil.dip2px(BaseApplication.getApp(),50);
        mDialog.getWindow().setAttributes(params);

        binding.btnDetermine.setOnClickListener(mClickListener);
        binding.mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Any value below 1, from a touch or from setRating, is raised to 1; for example,
                // dragging to 0 ends at 1. The nested setRating call fires this listener again
                // with 1, which fails the check, so it does not recurse.
                if (rating<1){
                    binding.mRatingBar.setRating(1);
                }
            }
        });
    }

    public void setIsIndicator(boolean isIndicator){
        binding.mRatingBar.setIsIndicator(isIndicator);
        if (!isIndicator)
            binding.mRatingBar.setStepSize(1);
    }

    /**
     * Because of the clamp set up in init, setRating(0) leaves the bar at 1.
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
            // With no listener registered, confirming only closes the dialog.
            if (mOnCommentCompleteListener != null)
                mOnCommentCompleteListener.onComment(binding.mRatingBar.getRating());
            mDialog.dismiss();
        }
    };
}
