/*
 * Base activity with an optional toolbar, built in code above the data-bound content. onCreate
 * adds the activity to AppManager. It then either builds a vertical root holding the toolbar and
 * the inflated layout, or sets the layout directly, and only after that runs initViews,
 * setListener and onInit with the launch intent. The toolbar methods work on views made by
 * createToolbar, so they need isCreateTitle() to have returned true. One receiver, made on the
 * first registration, delivers broadcasts to this activity and to every BaseFragment that has a
 * view. onDestroy unregisters it, destroys the view model and removes the activity from
 * AppManager.
 */
package com.cydadex.library.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydadex.library.application.AppManager;
import com.cydadex.library.utils.DisplayUtil;
import com.cydadex.library.viewmodel.ViewModel;

/**
 * 带标题栏的 Activity 基类。
 * onCreate:入栈 AppManager,生成内容(isCreateTitle() 为 true 时上方加标题栏),再依次
 * initViews()、setListener()、onInit(getIntent())。
 * registerBroadcastAddAction 注册的广播交给 onReceiveBroadcast,并转给各个已显示视图的 BaseFragment。
 */
public abstract class MTitleBaseActivity<VM extends ViewModel, B extends ViewDataBinding> extends AppCompatActivity {

    /**
     * Toolbar height in dp, converted to pixels with DisplayUtil.dip2px when the root is built.
     */
    private static final int TITLE_HEIGHT_DP = 48;

    protected VM mViewModel;
    protected B mBinding;

    private FrameLayout mToolbar;
    private ImageView mBackView;
    private LinearLayout mLeftLayout;
    private TextView mTitleView;
    private LinearLayout mRightLayout;

    /**
     * Created lazily by registerBroadcastAddAction and shared by all its calls. Null means no
     * receiver is registered.
     */
    private BroadcastReceiver mBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().add(this);
        if (isCreateTitle()) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            root.addView(createToolbar(), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, TITLE_HEIGHT_DP)));
            // root is passed only so the inflater can read the layout's attributes. The explicit
            // params on the next line are the ones used.
            mBinding = DataBindingUtil.inflate(getLayoutInflater(), getLayoutId(), root, false);
            // Height 0 with weight 1 makes the content take all the height left below the toolbar.
            root.addView(mBinding.getRoot(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            setContentView(root);
        } else {
            // Without a toolbar the layout becomes the content view directly, and the toolbar view
            // fields stay null.
            mBinding = DataBindingUtil.setContentView(this, getLayoutId());
        }
        initViews();
        setListener();
        onInit(getIntent());
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void setListener();

    public abstract void onInit(Intent intent);

    /**
     * 是否生成标题栏
     */
    public boolean isCreateTitle() {
        return true;
    }

    public VM getViewModel() {
        return mViewModel;
    }

    public void setViewModel(VM viewModel) {
        this.mViewModel = viewModel;
    }

    public B getBinding() {
        return mBinding;
    }

    public Activity getActivity() {
        return this;
    }

    // ============= 标题栏 =============

    private View createToolbar() {
        // Builds a FrameLayout in three layers: the title centred in the frame, a start group with
        // the back arrow followed by mLeftLayout, and mRightLayout at the end. Because the title
        // is centred in the frame, it stays in the middle whatever the side groups hold.
        mToolbar = new FrameLayout(this);
        // 默认用主题的 colorPrimary
        TypedValue primary = new TypedValue();
        // With resolveRefs true, primary.data holds the final color value of the theme's
        // colorPrimary, even when the attribute points at a resource.
        getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorPrimary, primary, true);
        mToolbar.setBackgroundColor(primary.data);
        int padding = DisplayUtil.dip2px(this, 12);

        mTitleView = new TextView(this);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setSingleLine(true);
        mToolbar.addView(mTitleView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout start = new LinearLayout(this);
        start.setGravity(Gravity.CENTER_VERTICAL);
        mBackView = new ImageView(this);
        mBackView.setImageResource(android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
        // The white tint matches the title text. setBackIcon removes it so a custom icon keeps its
        // own colors.
        mBackView.setColorFilter(Color.WHITE);
        mBackView.setPadding(padding, 0, padding, 0);
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the arrow acts like the system back key.
                onBackPressed();
            }
        });
        start.addView(mBackView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLeftLayout = new LinearLayout(this);
        mLeftLayout.setGravity(Gravity.CENTER_VERTICAL);
        start.addView(mLeftLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mToolbar.addView(start, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));

        mRightLayout = new LinearLayout(this);
        mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
        mRightLayout.setPadding(0, 0, padding, 0);
        mToolbar.addView(mRightLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        return mToolbar;
    }

    public void setToolBarTitle(String title) {
        mTitleView.setText(title);
    }

    /**
     * Takes a color resource id, not a color value; it is resolved with ContextCompat.getColor.
     */
    public void setToolbarBackgroundColor(@ColorRes int color) {
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, color));
    }

    /**
     * 返回图标,点击返回
     */
    public void setBackIcon(@DrawableRes int icon) {
        mBackView.clearColorFilter();
        mBackView.setImageResource(icon);
    }

    /**
     * 返回图标右侧加一段文字
     */
    public TextView addLeftText(String text, @ColorRes int color, int sizeSp) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextColor(ContextCompat.getColor(this, color));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        mLeftLayout.addView(textView);
        return textView;
    }

    /**
     * 标题栏右侧加一段文字,按加入顺序由 getRightView(index) 取回
     */
    public TextView addRigthText(String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        // The color is copied when the text is added, so later changes to the title color do not
        // reach it.
        textView.setTextColor(mTitleView.getCurrentTextColor());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = DisplayUtil.dip2px(this, 6);
        textView.setPadding(padding, 0, padding, 0);
        textView.setGravity(Gravity.CENTER);
        mRightLayout.addView(textView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return textView;
    }

    /**
     * Index counts mRightLayout's children in insertion order, so the first addRigthText result is
     * 0. An index out of range gives null.
     */
    public View getRightView(int index) {
        return mRightLayout.getChildAt(index);
    }

    // ============= 广播 =============

    /**
     * 注册广播,收到后调用 onReceiveBroadcast(本页与其中的 BaseFragment);onDestroy 时注销
     */
    public void registerBroadcastAddAction(String... actions) {
        // The receiver is built once. Each later call registers the same receiver again with a new
        // filter for the extra actions.
        if (mBroadcastReceiver == null) {
            mBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // The activity's own handler runs first, then fragments in the fragment
                    // manager's order.
                    onReceiveBroadcast(action, intent, context);
                    for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                        // The view check skips fragments whose view is not created yet or already
                        // destroyed, so their onReceiveBroadcast can use mBinding views.
                        if (fragment instanceof BaseFragment && fragment.getView() != null) {
                            ((BaseFragment<?, ?>) fragment).onReceiveBroadcast(action, intent, context);
                        }
                    }
                }
            };
        }
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        // The receiver is registered on this activity's context, which is why onDestroy has to
        // unregister it.
        registerReceiver(mBroadcastReceiver, filter);
    }

    public void onReceiveBroadcast(String action, Intent intent, Context context) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
            // Clearing the field means a later registerBroadcastAddAction builds a new receiver
            // instead of reusing the unregistered one.
            mBroadcastReceiver = null;
        }
        if (mViewModel != null) {
            mViewModel.onDestroy();
        }
        AppManager.getInstance().remove(this);
    }
}
