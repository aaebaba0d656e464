/*
 * Concrete binding for the music detail layout. A static table assigns each of the twenty-three
 * view ids a slot, mapBindings fills a 24-entry array from the inflated tree, and the private
 * constructor casts each slot and passes it to the parent in the parent's parameter order. The
 * root layout takes slot 0 and is kept privately. With no variables or observed fields, the only
 * state is the dirty flag, which invalidateAll sets, executeBindings clears, and
 * hasPendingBindings reads, each synchronized on the instance.
 */
package com.sylevia.study.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.sylevia.study.R;

public class ActivityMusicDetailBindingImpl extends ActivityMusicDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 23 follow the order of the entries here, and slot 0 is left for the root. Any
        // new id needs a fresh slot and a larger count in the mapBindings call below.
        sViewsWithIds.put(R.id.imageBack, 1);
        sViewsWithIds.put(R.id.imageCover, 2);
        sViewsWithIds.put(R.id.textCourseName, 3);
        sViewsWithIds.put(R.id.textFlexible, 4);
        sViewsWithIds.put(R.id.textDownloadCourse, 5);
        sViewsWithIds.put(R.id.mCourseListView, 6);
        sViewsWithIds.put(R.id.linearStatistics, 7);
        sViewsWithIds.put(R.id.textGoCommentList, 8);
        sViewsWithIds.put(R.id.textScore, 9);
        sViewsWithIds.put(R.id.mRatingBar, 10);
        sViewsWithIds.put(R.id.textCommentNum, 11);
        sViewsWithIds.put(R.id.progressGoodReputation, 12);
        sViewsWithIds.put(R.id.textGoodReputation, 13);
        sViewsWithIds.put(R.id.progressMediumReview, 14);
        sViewsWithIds.put(R.id.textMediumReview, 15);
        sViewsWithIds.put(R.id.progressNegativeComment, 16);
        sViewsWithIds.put(R.id.textNegativeComment, 17);
        sViewsWithIds.put(R.id.layoutWriteComment, 18);
        sViewsWithIds.put(R.id.mCommentRatingBar, 19);
        sViewsWithIds.put(R.id.mCommentListView, 20);
        sViewsWithIds.put(R.id.textCollect, 21);
        sViewsWithIds.put(R.id.layoutJoinCourse, 22);
        sViewsWithIds.put(R.id.textBtn, 23);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMusicDetailBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the root plus the 23 ids above. A count smaller than the highest slot would leave
        // that slot out of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityMusicDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers come from the table, while argument positions come from the parent's
        // alphabetical order. For example, R.id.layoutJoinCourse maps to 22, so bindings[22] is
        // cast to FrameLayout and passed third, into layoutJoinCourse.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[7]
            , (com.cydadex.library.view.MyListView) bindings[20]
            , (android.widget.RatingBar) bindings[19]
            , (com.cydadex.library.view.MyListView) bindings[6]
            , (android.widget.RatingBar) bindings[10]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.ProgressBar) bindings[14]
            , (android.widget.ProgressBar) bindings[16]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (com.sylevia.study.views.MoreTextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[9]
            );
        // The root LinearLayout comes from slot 0. Its tag is cleared, and setRootTag then records
        // this binding on root so bind can find it again.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag value with 1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero from construction until the first executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so this never reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags inside one lock keeps a concurrent invalidateAll from
        // being overwritten with a stale value.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
