/*
 * Concrete binding for fragment_class_detail: it locates the root LinearLayout and the 26 views
 * with ids, hands them to the base class and tracks one dirty flag. The public constructor has
 * mapBindings fill a 27-slot array from the root downward, using the id-to-slot table built in the
 * static block. The private constructor casts each slot into the base constructor's parameters,
 * clears the root's tag, tags the root with this binding and calls invalidateAll. The layout has
 * no variables or observables, so executeBindings only clears the flag and writes nothing to the
 * views.
 */
package com.sylevia.study.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.sylevia.study.R;

/**
 * Binding for fragment_class_detail. It has no variables, so it only finds its views by id.
 */
public class FragmentClassDetailBindingImpl extends FragmentClassDetailBinding  {

    /**
     * Null because the layout includes no other layouts, so mapBindings builds no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow the views' order in the layout; the root is slot 0, so mapBindings gets
        // an array length of 27.
        sViewsWithIds = new SparseIntArray();
        // Each slot must lie between 1 and 26 and be used once, because slot 0 is the root and the
        // array holds 27 entries.
        sViewsWithIds.put(R.id.imageCover, 1);
        sViewsWithIds.put(R.id.textClassName, 2);
        sViewsWithIds.put(R.id.mTimeLineView, 3);
        sViewsWithIds.put(R.id.imageAvatar, 4);
        sViewsWithIds.put(R.id.textClassAdminName, 5);
        sViewsWithIds.put(R.id.textClassIntroduce, 6);
        sViewsWithIds.put(R.id.btnJoinClass, 7);
        sViewsWithIds.put(R.id.linearStatistics, 8);
        sViewsWithIds.put(R.id.textMyStudyNum, 9);
        sViewsWithIds.put(R.id.textAgerageStudyNum, 10);
        sViewsWithIds.put(R.id.textClassPersonNum, 11);
        sViewsWithIds.put(R.id.divider1, 12);
        sViewsWithIds.put(R.id.linearTestInfo, 13);
        sViewsWithIds.put(R.id.linearTest, 14);
        sViewsWithIds.put(R.id.btnRandomTest, 15);
        sViewsWithIds.put(R.id.divider, 16);
        sViewsWithIds.put(R.id.btnSummary, 17);
        sViewsWithIds.put(R.id.linearExamInfo, 18);
        sViewsWithIds.put(R.id.textTestTime, 19);
        sViewsWithIds.put(R.id.textTimeLimit, 20);
        sViewsWithIds.put(R.id.textCount, 21);
        sViewsWithIds.put(R.id.textTestState, 22);
        sViewsWithIds.put(R.id.textStartTest, 23);
        sViewsWithIds.put(R.id.mCourseListView, 24);
        sViewsWithIds.put(R.id.textCommentMore, 25);
        sViewsWithIds.put(R.id.mCourseCommentList, 26);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentClassDetailBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Adding a view with an id takes a new table entry, a larger count here and a new base
        // constructor argument, all kept in step.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentClassDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order of the base constructor's parameters, not in slot order.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[17]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[12]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ListView) bindings[26]
            , (android.widget.ExpandableListView) bindings[24]
            , (com.sylevia.study.views.TimeLineView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            );
        // Slot 0 is always the root, filled by mapBindings independently of the id table.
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
                // One flag bit is enough with no variables, so the whole state is just 0 or 1.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock that invalidateAll and executeBindings use, so a half-finished
            // update is never seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Every id is accepted and nothing is stored, so this always returns true.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never anything to rebind on a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flag is taken and zeroed in one locked step; an invalidateAll arriving after
            // this leaves the binding dirty again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
