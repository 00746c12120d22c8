/*
 * Base class for activities. On create it stores the activity itself and its starting Intent, and
 * it offers helpers for toasts, a progress dialog and navigation. It can also detect horizontal
 * flings near the bottom of the screen. Subclasses call initView, initData and initEvent
 * themselves. Every touch passes through dispatchTouchEvent, which feeds the gesture detector,
 * once setContentView with a listener has created it, before normal dispatch goes on.
 */
package com.syvodor.jslibrary.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.syvodor.jslibrary.interfaces.OnBottomDragListener;
import com.syvodor.jslibrary.util.CommonUtil;

/**
 * Activity 基类：子类依次调用 initView、initData、initEvent
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * Set to this activity in onCreate, for helpers that need an Activity.
     */
    protected Activity context;
    /**
     * The Intent that started this activity, captured once in onCreate.
     */
    protected Intent intent;
    /** 退出动画，0 为系统默认 */
    protected int exitAnim;
    private GestureDetector gestureDetector;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        intent = getIntent();
    }

    /**
     * 设置布局，并在界面下方三分之一处左右滑动时回调 listener
     */
    public void setContentView(int layoutResID, final OnBottomDragListener listener) {
        setContentView(layoutResID);
        // Only this overload creates the detector. The plain setContentView leaves it null, which
        // keeps fling detection off.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float dx = e2.getX() - e1.getX();
                // A fling counts only if it is mostly horizontal and starts in the lower third. On
                // a 1920 px window, a fling from y 1500 (above the 1280 threshold) moving 300 px
                // left and 50 px down passes.
                if (listener != null && Math.abs(dx) > 2 * Math.abs(e2.getY() - e1.getY())
                        && e1.getY() > getWindow().getDecorView().getHeight() * 2 / 3f) {
                    // True means the finger moved left.
                    listener.onDragBottom(dx < 0);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureDetector != null) {
            // The detector only watches and its result is ignored, so views still receive every
            // event.
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void initEvent();

    public void showShortToast(final String text) {
        // Posted to the UI thread, so it can be called from worker threads.
        runUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showProgressDialog(int messageResId) {
        // One dialog is created on first use and then reused. Each call only changes its message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(getString(messageResId));
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        // Does nothing when no dialog was made or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void toActivity(Intent intent) {
        CommonUtil.toActivity(this, intent);
    }

    public void runUiThread(Runnable action) {
        runOnUiThread(action);
    }

    @Override
    public void finish() {
        super.finish();
        // Applied right after finish, so this exit animation replaces the default one. 0 keeps the
        // system animation.
        if (exitAnim != 0) {
            overridePendingTransition(0, exitAnim);
        }
    }
}
