/*
 * Shows a three-tab page holder. The tab views and the page fragments are kept in two arrays in
 * the same order, so index i in one always matches index i in the other. onCreateView fills both
 * arrays and then shows the first page, and each later tab click shows the page at that tab's
 * index and hides the other two. forceRefresh and the progress-dialog pair can be called from
 * outside while the fragment's view exists.
 */
package com.landeno.bucketdiagram.collect.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.landeno.basemodule.base.BaseFragment;
import com.landeno.bucketdiagram.R;
import com.landeno.bucketdiagram.custom.MyConstant;
import com.landeno.httpmodule.subscribers.MyProgressDialog;

/**
 * The collect tab: collected emojis, packages and liked DIY templates as three pages, switched by
 * the tabs on top. The pages show its progress dialog while they read the database.
 */
public class CollectFragment extends BaseFragment implements View.OnClickListener {
    private TextView[] tabs;
    private Fragment[] pages;
    private CollectEmojiFragment emojiFragment;
    private CollectEmojiPkgFragment emojiPkgFragment;
    private CollectDiyFragment diyFragment;
    private MyProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tabs, container, false);
        // The tab order here must match the page order built below, because onClick pairs tabs[i]
        // with pages[i].
        tabs = new TextView[]{v.findViewById(R.id.tab_first), v.findViewById(R.id.tab_second), v.findViewById(R.id.tab_third)};
        tabs[0].setText(R.string.collect_tab_emoji);
        tabs[1].setText(R.string.collect_tab_emoji_pkg);
        tabs[2].setText(R.string.collect_tab_diy);
        // A tab recreated from saved state takes the three pages it restored.
        if (savedInstanceState == null) {
            emojiFragment = new CollectEmojiFragment();
            emojiPkgFragment = new CollectEmojiPkgFragment();
            diyFragment = new CollectDiyFragment();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.tab_container, emojiFragment)
                    .add(R.id.tab_container, emojiPkgFragment)
                    .add(R.id.tab_container, diyFragment)
                    .commitAllowingStateLoss();
        } else {
            // Restored children are matched by type, so the fields are set no matter what order
            // the fragment manager lists them in.
            for (Fragment page : getChildFragmentManager().getFragments()) {
                if (page instanceof CollectEmojiFragment) {
                    emojiFragment = (CollectEmojiFragment) page;
                } else if (page instanceof CollectEmojiPkgFragment) {
                    emojiPkgFragment = (CollectEmojiPkgFragment) page;
                } else if (page instanceof CollectDiyFragment) {
                    diyFragment = (CollectDiyFragment) page;
                }
            }
        }
        // Both creation paths end here, so on a fresh start and on a restore the pages array holds
        // the same three fragments as the fields.
        pages = new Fragment[]{emojiFragment, emojiPkgFragment, diyFragment};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // Runs a full show/hide pass that selects the first tab, so after a restore the screen
        // also returns to the first page.
        onClick(tabs[0]);
        return v;
    }

    @Override
    public void onClick(View v) {
        androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Example: a click on tabs[1] marks only that tab selected, shows pages[1] (the package
        // page) and hides pages[0] and pages[2] in one transaction.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(tabs[i] == v);
            if (tabs[i] == v) {
                transaction.show(pages[i]);
            } else {
                transaction.hide(pages[i]);
            }
        }
        // Commits even after the host has saved its state, so a tab switch is not refused late in
        // the lifecycle.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Reloads the pages that are showing from the database and clears
     * MyConstant.needRefreshNativeEmojis.
     */
    public void forceRefresh() {
        MyConstant.needRefreshNativeEmojis = false;
        // Only the emoji page's view is checked, and when it exists all three pages reload. The
        // flag above is cleared even when nothing reloads.
        if (emojiFragment != null && emojiFragment.getView() != null) {
            emojiFragment.getEmojis();
            emojiPkgFragment.getEmojiPkg();
            diyFragment.getTemplates();
        }
    }

    public void showProgressDialog() {
        // The dialog is created once, on first use, and then reused.
        if (progressDialog == null) {
            progressDialog = new MyProgressDialog(getActivity());
        }
        // Repeated calls while the dialog is already up do nothing.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        // Safe to call before any show, because the dialog may still be null.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
