/*
 * Concrete binding for the video cache folder item: mapBindings collects the root LinearLayout and
 * four child views into a five-slot array. The constructor passes the children to
 * VideoCacheFolderItemBinding in that class's parameter order. It then clears the root tag, stores
 * itself on the root and calls invalidateAll, which schedules executeBindings. With no layout
 * variables, executeBindings only clears mDirtyFlags.
 */
package com.sylevia.study.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.sylevia.study.R;

public class VideoCacheFolderItemBindingImpl extends VideoCacheFolderItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 4 go to imagePic, imageMediaType, textFolderName and textChildFileSize. With
        // the root in slot 0, that gives the 5 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imagePic, 1);
        sViewsWithIds.put(R.id.imageMediaType, 2);
        sViewsWithIds.put(R.id.textFolderName, 3);
        sViewsWithIds.put(R.id.textChildFileSize, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public VideoCacheFolderItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private VideoCacheFolderItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reorders the slots to match the superclass parameters: slot 2 is imageMediaType, 1
        // imagePic, 4 textChildFileSize and 3 textFolderName. Swapping two indices of the same
        // type, such as 1 and 2, would still compile but would exchange the image views.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
