/*
 * Concrete binding for fragment_course_detail that finds the root LinearLayout and the 15 views
 * with ids, then tracks a single dirty flag. The public constructor lets mapBindings fill a
 * 16-slot array using the id-to-slot table from the static block. The private constructor casts
 * the slots into the base constructor, clears the root's tag, tags the root with this binding and
 * calls invalidateAll. With no variables or observables, executeBindings only clears the flag.
 */
package com.sylevia.study.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.sylevia.study.R;

/**
 * Binding for fragment_course_detail. It has no variables, so it only finds its views by id.
 */
public class FragmentCourseDetailBindingImpl extends FragmentCourseDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow the views' order in the layout; the root is slot 0, so mapBindings gets
        // an array length of 16.
        sViewsWithIds = new SparseIntArray();
        // Each slot lies between 1 and 15 and is used once, because slot 0 is the root and the
        // array has 16 entries.
        sViewsWithIds.put(R.id.textCourseName, 1);
        sViewsWithIds.put(R.id.textCollect, 2);
        sViewsWithIds.put(R.id.textCourseIntroducation, 3);
        sViewsWithIds.put(R.id.imageAvatar, 4);
        sViewsWithIds.put(R.id.textName, 5);
        sViewsWithIds.put(R.id.textStudentNum, 6);
        sViewsWithIds.put(R.id.textScore, 7);
        sViewsWithIds.put(R.id.mCommentRatingBar, 8);
        sViewsWithIds.put(R.id.textGoodReputation, 9);
        sViewsWithIds.put(R.id.linearTestInfo, 10);
        sViewsWithIds.put(R.id.mHorizontalListView, 11);
        sViewsWithIds.put(R.id.btnPrice, 12);
        sViewsWithIds.put(R.id.linearTest, 13);
        sViewsWithIds.put(R.id.btnAddShopping, 14);
        sViewsWithIds.put(R.id.btnNowPay, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentCourseDetailBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A new view with an id needs a table entry, a larger count here and a matching base
        // constructor argument.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentCourseDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order of the base constructor's parameters, not in slot order.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[12]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RatingBar) bindings[8]
            , (android.support.v7.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // Slot 0 is always the root, filled by mapBindings independently of the id table. For
        // example, the first base argument, btnAddShopping, comes from bindings[14], the slot
        // R.id.btnAddShopping maps to.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag has been used by mapBindings; it is cleared before setRootTag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so an executeBindings pass follows
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With a single flag bit, assigning 1 is the whole dirty state.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the same lock that executeBindings uses to clear the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables: any id is accepted, nothing is stored, and the result is always
        // true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing happen in one locked step, so a later invalidateAll leaves the
            // binding dirty again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
