/*
 * Base fragment whose view is inflated from getLayoutId() through data binding in onCreateView.
 * onViewCreated then runs initViews, setListener and onInit, so mBinding already exists in each of
 * them. The view model is not created here: it is set from outside with setViewModel, and its
 * onDestroy runs when the fragment is destroyed. MTitleBaseActivity forwards its broadcasts to
 * onReceiveBroadcast while this fragment has a view.
 */
package com.cydadex.library.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydadex.library.viewmodel.ViewModel;

/**
 * Fragment 基类:getLayoutId() 经 DataBinding 生成视图,之后依次 initViews()、setListener()、onInit()。
 * 宿主 Activity(MTitleBaseActivity)注册的广播会转到 onReceiveBroadcast。
 */
public abstract class BaseFragment<VM extends ViewModel, B extends ViewDataBinding> extends Fragment {

    protected VM mViewModel;
    protected B mBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        setListener();
        onInit();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void setListener();

    public void onInit() {
    }

    /**
     * 宿主注册的广播到达时调用
     */
    public void onReceiveBroadcast(String action, Intent intent, Context context) {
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

    public Application getApplication() {
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        return requireActivity().getApplication();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mViewModel != null) {
            mViewModel.onDestroy();
        }
    }
}
