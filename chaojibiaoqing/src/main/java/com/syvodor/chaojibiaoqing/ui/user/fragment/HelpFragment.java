/*
 * Shows the help-and-feedback screen as a fixed list of five feedback categories, where tapping
 * one opens HelpActivity with that category's label. initView styles the toolbar, and initData
 * builds the list adapter and the click handler. The three views it uses come from
 * HelpFragment_ViewBinding.
 */
package com.syvodor.chaojibiaoqing.ui.user.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.core.BaseFragment;
import com.syvodor.chaojibiaoqing.ui.user.HelpActivity;
import com.gyf.immersionbar.ImmersionBar;

public class HelpFragment extends BaseFragment {

    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.help_list)
    ListView helpList;


    @Override
    protected void finishModule() {

    }

    @Override
    protected void initView() {
        // The top padding equals the status bar height so the toolbar's content sits below the
        // status bar area.
        toolbar.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
        toolbar.setNavigationIcon(R.mipmap.ic_page_back);
        // Back navigation finishes the host activity rather than popping the fragment;
        // getActivity() must be non-null when the icon is tapped.
        toolbar.setNavigationOnClickListener(v -> getActivity().finish());
        title.setText("帮助与反馈");
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_help;
    }

    @Override
    protected void initData() {
        String[] helpText = new String[]{"界面问题", "功能问题", "内容问题", "其他问题", "产品建议"};
        helpList.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return helpText.length;
            }

            @Override
            public Object getItem(int position) {
                return helpText[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new row view is inflated on every call and convertView is not reused; the list
                // has only five fixed entries.
                View view = View.inflate(getContext(), R.layout.layout_item_help, null);
                TextView text = view.findViewById(R.id.help_text);
                text.setText(helpText[position]);
                return view;
            }
        });

        helpList.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes helpText just as getItem does, so the tapped row's own label is
            // passed on; for example, position 2 sends "内容问题".
            HelpActivity.launch(getContext(), helpText[position]);
        });

    }
}
