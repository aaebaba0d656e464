/*
 * Base activity without a toolbar. It adds itself to AppManager, sets its content from
 * getLayoutId() through data binding, and then calls initViews() and setListener() in that order,
 * so mBinding is ready in both hooks. onDestroy removes it from AppManager again.
 */
package com.cydadex.library.base;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cydadex.library.application.AppManager;

/**
 * 无标题栏、无视图模型的 Activity 基类:内容由 getLayoutId() 经 DataBinding 生成
 */
public abstract class BaseActivity<B extends ViewDataBinding> extends AppCompatActivity {

    protected B mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().add(this);
        mBinding = DataBindingUtil.setContentView(this, getLayoutId());
        initViews();
        setListener();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void setListener();

    public B getBinding() {
        return mBinding;
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().remove(this);
    }
}
