/*
 * Base class for fragments that build their view in steps. onCreateView stores the activity,
 * inflater and container, setContentView then inflates the layout into view, and the find helpers
 * look up children in it. Because onCreateView returns view as it stands, a subclass calls super
 * first and setContentView before returning. The toast, navigation and progress dialog helpers go
 * through the host activity.
 */
package com.syvodor.jslibrary.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.syvodor.jslibrary.util.CommonUtil;

/**
 * Fragment 基类：子类在 onCreateView 里先调用 super，再 setContentView，依次 initView、initData、initEvent，最后返回 view
 */
public abstract class BaseFragment extends Fragment {
    protected View view;
    protected Activity context;
    protected Bundle argument;
    protected LayoutInflater inflater;
    protected ViewGroup container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.context = getActivity();
        this.inflater = inflater;
        this.container = container;
        // Still null at this point unless setContentView already ran, so subclasses return view
        // themselves afterwards.
        return view;
    }

    public void setContentView(int layoutResID) {
        // The container supplies layout params only. The view is not added to it; the fragment
        // manager attaches the returned view.
        view = inflater.inflate(layoutResID, container, false);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        // The cast to V is unchecked, so a wrong type fails at the caller's assignment.
        return (V) view.findViewById(id);
    }

    public View findViewById(int id) {
        return view.findViewById(id);
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void initEvent();

    /** 宿主 Activity 的 Intent */
    public Intent getIntent() {
        return context.getIntent();
    }

    public void toActivity(Intent intent) {
        CommonUtil.toActivity(context, intent);
    }

    public void runUiThread(Runnable action) {
        // Skipped when the fragment has no activity stored.
        if (context != null) {
            context.runOnUiThread(action);
        }
    }

    public void showShortToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog(int messageResId) {
        // Only a BaseActivity host owns the shared progress dialog. Other hosts show nothing.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showProgressDialog(messageResId);
        }
    }

    public void dismissProgressDialog() {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).dismissProgressDialog();
        }
    }
}
