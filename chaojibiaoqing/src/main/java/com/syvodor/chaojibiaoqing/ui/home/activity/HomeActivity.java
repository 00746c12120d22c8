/*
 * Runs the home screen. A bottom radio group switches between three fragments kept in one
 * container, and a separate button opens the make screen. A guide overlay is set up on the first
 * run only. On start the activity checks for an update, asks for user agreement and requests
 * storage permission. initFragment must run before the add transaction in initView so that
 * fragments restored after a recreation are reused instead of added twice, and the tab listener
 * only shows and hides those same three instances.
 */
package com.syvodor.chaojibiaoqing.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.core.BaseActivity;
import com.syvodor.chaojibiaoqing.ui.home.TaskFragment;
import com.syvodor.chaojibiaoqing.ui.home.fragment.HomeFragment;
import com.syvodor.chaojibiaoqing.ui.home.model.UpdateModel;
import com.syvodor.chaojibiaoqing.ui.user.fragment.UserFragment;
import com.syvodor.chaojibiaoqing.utils.SPUtil;
import com.syvodor.chaojibiaoqing.widget.dialog.AlertUserPassDialog2;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class HomeActivity extends BaseActivity {

    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.radio_make)
    TextView makeButton;
    @BindView(R.id.radio_home)
    RadioButton radioHome;
    @BindView(R.id.radio_task)
    RadioButton radioTask;
    @BindView(R.id.radio_user)
    RadioButton radioUser;
    @BindView(R.id.guide)
    FrameLayout guide;

    /**
     * Set only by initFragment; the tab listener relies on these being the very instances added to
     * home_frame.
     */
    private HomeFragment homeFragment;
    private TaskFragment taskFragment;
    private UserFragment userFragment;

    /**
     * Starts the home screen with a plain intent carrying no flags or extras.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, HomeActivity.class));
    }

    @Override
    protected void finishModule() {

    }

    @Override
    protected void initView() {
        // Must come first, because it fills the three fragment fields that the isAdded check and
        // the tab listener use.
        initFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();

        // All three fragments go into the same container once and are then only shown or hidden,
        // so each keeps its state between tab switches. Home starts visible. After a recreation the
        // fragment manager has brought them back already.
        if (!homeFragment.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.home_frame, homeFragment, "home")
                    .add(R.id.home_frame, taskFragment, "task")
                    .add(R.id.home_frame, userFragment, "user")
                    .show(homeFragment)
                    .hide(taskFragment)
                    .hide(userFragment).commit();
        }

        guide();
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Resets the text colour of every child except index 1, so each other child must be a
            // RadioButton or the cast throws ClassCastException.
            for (int i = 0; i < group.getChildCount(); i++) {
                if (i != 1)
                    ((RadioButton) group.getChildAt(i)).setTextColor(Color.parseColor("#8E8E93"));
            }

            // A fresh transaction for each check change; an id that matches no case commits an
            // empty transaction and changes nothing.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            switch (checkedId) {
                case R.id.radio_home:
                    radioHome.setTextColor(Color.parseColor("#FCD642"));
                    transaction.show(homeFragment).hide(taskFragment).hide(userFragment);
                    break;
                case R.id.radio_task:
                    radioTask.setTextColor(Color.parseColor("#FCD642"));
                    transaction.show(taskFragment).hide(homeFragment).hide(userFragment);
                    break;
                case R.id.radio_user:
                    radioUser.setTextColor(Color.parseColor("#FCD642"));
                    transaction.show(userFragment).hide(taskFragment).hide(homeFragment);
                    break;
            }
            transaction.commit();
        });
        // Opens MakeActivity through the base class's launch helper rather than switching a
        // fragment.
        makeButton.setOnClickListener(v -> launch(MakeActivity.class));
    }

    private void guide() {
        // The flag defaults to true, so a fresh install gets the guide image. It is cleared at
        // once, before any tap, so the overlay is set up on one run only even if the user never
        // dismisses it; on later runs the frame gets no background or click listener here.
        boolean first = SPUtil.getBoolean(this, "guide", true);
        if (first) {
            SPUtil.putBoolean(this, "guide", false);
            guide.setBackgroundResource(R.mipmap.yindaoye);
            guide.setOnClickListener(v -> guide.setVisibility(View.GONE));
        }
    }

    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Each field reuses the fragment the manager restored under its tag, or creates a new one
        // when none exists, as on a first launch.
        homeFragment = fragmentManager.findFragmentByTag("home") != null ? (HomeFragment) fragmentManager.findFragmentByTag("home") : new HomeFragment();
        taskFragment = fragmentManager.findFragmentByTag("task") != null ? (TaskFragment) fragmentManager.findFragmentByTag("task") : new TaskFragment();
        userFragment = fragmentManager.findFragmentByTag("user") != null ? (UserFragment) fragmentManager.findFragmentByTag("user") : new UserFragment();
    }

    @Override
    protected void initToolbar() {
        // The toolbar hook is used only to start a version check.
        new UpdateModel().checkVersion(this, false);
    }

    @Override
    protected void initData() {
        // agreement only shows the dialog and returns, so the permission request below starts
        // without waiting for the user's answer.
        agreement();
        requestPermission();
    }

    /** 首次启动先征得用户同意：同意后记下，不同意就退出 */
    private void agreement() {
        // Skipped once agree is stored. Until then the dialog comes back on every start, and
        // closing it finishes the activity without storing anything.
        if (!SPUtil.getBoolean(this, "agree", false)) {
            new AlertUserPassDialog2(this, new AlertUserPassDialog2.DialogINterfaces() {
                @Override
                public void agree() {
                    SPUtil.putBoolean(HomeActivity.this, "agree", true);
                }

                @Override
                public void close() {
                    finish();
                }
            }).show();
        }
    }

    protected void requestPermission() {
        // Asks only when the storage group is not already granted.
        if (!XXPermissions.isHasPermission(this, Permission.Group.STORAGE)) {
            XXPermissions.with(this)
                    .permission(Permission.Group.STORAGE)
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            // A partial grant shows a toast, while a full grant stays silent.
                            if (!isAll) {
                                showToast("权限获取成功，部分权限未正常授予");
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            // A denial shows a toast only when quick is true; otherwise nothing is
                            // shown.
                            if (quick) {
                                showToast("权限被拒绝，请手动授予权限");
                            }
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the superclass and adds no handling of its own.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_home;
    }
}
