/*
 * Concrete binding for the music play layout. Eighteen view ids get slots 1 to 18, mapBindings
 * fills a 19-entry array from the inflated tree, and the private constructor casts each slot and
 * passes it to the parent in alphabetical field order. The root, a FrameLayout here, takes slot 0
 * and is kept privately. A dirty flag, read and written under the instance lock, is the only
 * state: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package com.sylevia.study.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.sylevia.study.R;

public class ActivityMusicPlayBindingImpl extends ActivityMusicPlayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots are numbered in the order of these entries, starting at 1 because slot 0 is the
        // root.
        sViewsWithIds.put(R.id.imageMusicBackground, 1);
        sViewsWithIds.put(R.id.imageBack, 2);
        sViewsWithIds.put(R.id.textPlayState, 3);
        sViewsWithIds.put(R.id.textCloseMusicWindows, 4);
        sViewsWithIds.put(R.id.imageCourseCover, 5);
        sViewsWithIds.put(R.id.textCourseName, 6);
        sViewsWithIds.put(R.id.textCourseIntroducation, 7);
        sViewsWithIds.put(R.id.layoutCourseList, 8);
        sViewsWithIds.put(R.id.mCourseListView, 9);
        sViewsWithIds.put(R.id.textAudioProgress, 10);
        sViewsWithIds.put(R.id.mAudioSeekBar, 11);
        sViewsWithIds.put(R.id.textAudioTotalProgress, 12);
        sViewsWithIds.put(R.id.imagePlayBack, 13);
        sViewsWithIds.put(R.id.imagePlay, 14);
        sViewsWithIds.put(R.id.imagePlayNext, 15);
        sViewsWithIds.put(R.id.linearBottomMore, 16);
        sViewsWithIds.put(R.id.layoutManuscript, 17);
        sViewsWithIds.put(R.id.textManuscript, 18);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityMusicPlayBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the root plus the 18 ids. Adding an id means adding a slot here and raising this
        // count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityMusicPlayBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Positions come from the parent's signature, slots from the table. For example,
        // R.id.imagePlay is slot 14 and goes fourth, and textPlayState is slot 3 and goes last.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.SeekBar) bindings[11]
            , (android.widget.ListView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[3]
            );
        // Unlike the detail bindings, the root here is a FrameLayout. Its tag is cleared, and
        // setRootTag then stores this binding on root for later bind calls.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial flag value with 1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, since nothing else is tracked.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings next clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored, and true comes back for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change ever sets the flag.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The copy and the clear share one lock, so a concurrent invalidateAll runs either before
        // both or after both.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
