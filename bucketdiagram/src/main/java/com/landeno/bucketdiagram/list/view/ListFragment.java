/*
 * Builds a landing screen with three sections, hot keywords, hot emoji and emoji packages, each
 * filled by its own request sent once from initViews. All three replies come back through the
 * single onNext, told apart by request IDs 13, 14 and 15. Each section is filled only when its
 * reply's code matches the expected string and its list is non-empty. Keyword tags open search
 * results for the tapped word, and package headers open the package detail screen. The three
 * section headers open the search screen or the full emoji and package lists, and failures are
 * only printed.
 */
package com.landeno.bucketdiagram.list.view;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landeno.basemodule.base.BaseFragment;
import com.landeno.basemodule.http.manager.HttpManager;
import com.landeno.bucketdiagram.R;
import com.landeno.bucketdiagram.detail.http.EmojiPkgItemResult;
import com.landeno.bucketdiagram.detail.view.EmojiDetailActivity;
import com.landeno.bucketdiagram.detail.view.EmojiDetailAdapter;
import com.landeno.bucketdiagram.list.http.emoji.HotEmojiApi;
import com.landeno.bucketdiagram.list.http.emoji.HotEmojiRequest;
import com.landeno.bucketdiagram.list.http.emoji.HotEmojiResult;
import com.landeno.bucketdiagram.list.http.emojipkg.HotEmojiPkgApi;
import com.landeno.bucketdiagram.list.http.emojipkg.HotEmojiPkgRequest;
import com.landeno.bucketdiagram.list.http.emojipkg.HotEmojiPkgResult;
import com.landeno.bucketdiagram.list.http.keywords.HotKeywordsApi;
import com.landeno.bucketdiagram.list.http.keywords.HotKeywordsRequest;
import com.landeno.bucketdiagram.list.http.keywords.HotKeywordsResult;
import com.landeno.bucketdiagram.search.SearchActivity;
import com.landeno.bucketdiagram.search.SearchResultsActivity;
import com.landeno.bucketdiagram.widget.NoScrollGridView;
import com.landeno.httpmodule.listener.ResponseOnNextListener;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

import org.apmem.tools.layouts.FlowLayout;

public class ListFragment extends BaseFragment implements View.OnClickListener, ResponseOnNextListener {

    /**
     * Feeds the hot emoji grid; it is created in initViews before request4HotEmoji so that onNext
     * can fill it.
     */
    private EmojiDetailAdapter emojiAdapter;

    private FrameLayout adContainer;

    private RelativeLayout hot_search_title_layout, hot_emoji_layout, hot_emoji_pkg_layout;

    private TagFlowLayout keywords_layout;

    /**
     * Rebuilt by initKeywordsAdapter for each keyword reply, then attached to keywords_layout.
     */
    private TagAdapter keywordsAdapter;

    private NoScrollGridView hot_emoji_grid_view;

    /**
     * Package previews are added to this layout as child views, not through an adapter.
     */
    private FlowLayout hot_emoji_pkg_list_view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.fragment_list, null);

        hot_search_title_layout = (RelativeLayout) v.findViewById(R.id.hot_search_title_layout);
        hot_emoji_layout = (RelativeLayout) v.findViewById(R.id.hot_emoji_layout);
        hot_emoji_pkg_layout = (RelativeLayout) v.findViewById(R.id.hot_emoji_pkg_layout);

        keywords_layout = (TagFlowLayout) v.findViewById(R.id.keywords_layout);
        hot_emoji_grid_view = (NoScrollGridView) v.findViewById(R.id.hot_emoji_grid_view);
        hot_emoji_pkg_list_view = (FlowLayout) v.findViewById(R.id.hot_emoji_pkg_list_view);


        adContainer = (FrameLayout) v.findViewById(R.id.ad_container);
        adContainer.setVisibility(View.GONE);

        // initViews relies on the fields found above, since it sets listeners and the adapter
        // before any request is sent.
        initViews();

        initAd();

        return v;
    }


    private void initViews() {
        hot_search_title_layout.setOnClickListener(this);
        hot_emoji_layout.setOnClickListener(this);
        hot_emoji_pkg_layout.setOnClickListener(this);
        // The adapter must exist before request4HotEmoji, because onNext for ID 14 calls setData
        // on it.
        emojiAdapter = new EmojiDetailAdapter(getActivity(), true);
        hot_emoji_grid_view.setAdapter(emojiAdapter);


        // Each reply updates only its own section, so the order in which the three arrive does not
        // matter.
        request4HotKeyWords();
        request4HotEmoji();
        request4HotEmojiPkg();
    }

    private void initAd() {

    }

    @Override
    public void onDestroy() {
        releaseBannerAd();
        super.onDestroy();
    }


    private void releaseBannerAd() {

    }

    private void request4HotEmojiPkg() {
        HotEmojiPkgRequest requestEntity = new HotEmojiPkgRequest();
        requestEntity.a = "package";
        requestEntity.c = "top";
        // Only the first page is fetched here; ListEmojiPkgActivity pages through the full list.
        requestEntity.page = 1;
        HotEmojiPkgApi hotEmojiPkgApi = new HotEmojiPkgApi(getRxActivity(), requestEntity, 15);
        hotEmojiPkgApi.setProgressCancelable(false);
        new HttpManager().getHttpResult(hotEmojiPkgApi, this);

    }

    private void request4HotEmoji() {
        // pt is left unset, unlike in ListEmojiActivity, so this always asks for the first batch.
        HotEmojiRequest requestEntity = new HotEmojiRequest();
        requestEntity.a = "topdoutu";
        requestEntity.c = "top";

        HotEmojiApi hotEmojiApi = new HotEmojiApi(getRxActivity(), requestEntity, 14);
        hotEmojiApi.setProgressCancelable(false);
        new HttpManager().getHttpResult(hotEmojiApi, this);
    }


    private void request4HotKeyWords() {
        HotKeywordsRequest requestEntity = new HotKeywordsRequest();
        requestEntity.a = "keywords";
        requestEntity.c = "top";

        // 13 is the ID onNext uses to route this reply to the keyword section.
        HotKeywordsApi hotKeywordsApi = new HotKeywordsApi(getRxActivity(), requestEntity, 13);
        new HttpManager().getHttpResult(hotKeywordsApi, this);

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hot_search_title_layout:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.hot_emoji_layout:
                // getActivity() is null when the fragment is detached, so the intent is built only
                // when an activity is present.
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), ListEmojiActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.hot_emoji_pkg_layout:
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), ListEmojiPkgActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onNext(Object data, int requestID) {
        // A null reply is ignored for all three IDs, so the matching section keeps its current
        // content.
        if (data != null) {
            switch (requestID) {
                case 13:
                    //热词
                    HotKeywordsResult keywordResult = (HotKeywordsResult) data;
                    // Keywords are shown only for a matching code and a non-empty list; otherwise
                    // the tag layout keeps its earlier state.
                    if (keywordResult.code.equals("E00000000")) {
                        if (keywordResult.data != null && !keywordResult.data.isEmpty()) {
                            initKeywordsAdapter(keywordResult.data);
                            // A new adapter is built and set each time, replacing any earlier set
                            // of tags.
                            keywords_layout.setAdapter(keywordsAdapter);
                        }
                    }
                    break;
                case 14:
                    //热门表情
                    HotEmojiResult emojiResult = (HotEmojiResult) data;
                    if (emojiResult.code.equals("E00000000")) {
                        if (emojiResult.data != null && !emojiResult.data.isEmpty()) {
                            // setData replaces the grid contents with this reply's list.
                            emojiAdapter.setData(emojiResult.data);
                        }
                    }
                    break;
                case 15:
                    //表情包
                    HotEmojiPkgResult pkgResult = (HotEmojiPkgResult) data;
                    if (pkgResult.code.equals("E00000000")) {
                        if (pkgResult.data != null && !pkgResult.data.isEmpty()) {
                            // Each call adds new rows to hot_emoji_pkg_list_view without removing
                            // the ones already there.
                            initPkgViews(pkgResult.data);
                        }
                    }
                    break;
            }

        }
    }


    /**
     * 自定义适配器
     */
    private void initKeywordsAdapter(final ArrayList<String> keywordsList) {
        // TagAdapter asks for one view per keyword; position indexes into the keywordsList
        // captured here.
        keywordsAdapter = new TagAdapter(keywordsList) {
            @Override
            public View getView(com.zhy.view.flowlayout.FlowLayout parent, final int position, Object o) {
                //TODO 如果需要定义其他布局，此处布局文件需要更改
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_jx_tag, null);
                TextView mTagView = (TextView) view.findViewById(R.id.item_tag);
                mTagView.setText(keywordsList.get(position));
                // The handler captures the final position, so each tag opens results for its own
                // keyword, passed as the title extra; e.g. tapping the second tag sends
                // keywordsList.get(1).
                mTagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent mIntent = new Intent(getActivity(), SearchResultsActivity.class);
                        mIntent.putExtra("title", keywordsList.get(position));
                        startActivity(mIntent);
                    }
                });


                return view;
            }
        };
    }

    /**
     * 初始化表情包
     */
    private void initPkgViews(final ArrayList<EmojiPkgItemResult> pkgList) {
        // Each package becomes one inflated row: a title header plus a grid preview of its emoji.
        for (final EmojiPkgItemResult item : pkgList) {
            View view = View.inflate(getActivity(), R.layout.adapter_square_content, null);
            TextView content_title = (TextView) view.findViewById(R.id.content_title);
            RelativeLayout content_title_layout = (RelativeLayout) view.findViewById(R.id.content_title_layout);
            GridView preview_grid_view = (GridView) view.findViewById(R.id.preview_grid_view);

            content_title.setText(item.title);

            // Packages with no emoji are skipped before the click handler is set, which also
            // ensures emoji.get(0) exists when the header is tapped.
            if (item.emoji == null || item.emoji.isEmpty()) {
                continue;
            }

            // Tapping the header opens EmojiDetailActivity with the package title, the first
            // emoji's image as the logo, the package code and the share fields as extras.
            content_title_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), EmojiDetailActivity.class);
                    intent.putExtra(EmojiDetailActivity.TITLENAME, item.title);
                    intent.putExtra(EmojiDetailActivity.LOGOURL, item.emoji.get(0).imageUrl);
                    intent.putExtra(EmojiDetailActivity.PKID, item.pkgCode);
                    intent.putExtra(EmojiDetailActivity.SHARE_TITLE, item.shareTitle);
                    intent.putExtra(EmojiDetailActivity.SHARE_TEXT, item.shareText);
                    intent.putExtra(EmojiDetailActivity.SHARE_LOGO_URL, item.shareLogoUrl);
                    intent.putExtra(EmojiDetailActivity.SHARE_SKIN_URL, item.shareSkinUrl);
                    getActivity().startActivity(intent);
                }
            });

            // Each row gets its own adapter, so the previews of different packages stay separate.
            EmojiDetailAdapter adapter = new EmojiDetailAdapter(getActivity(), true);
            preview_grid_view.setAdapter(adapter);
            adapter.setData(item.emoji);
            // A row is added only after its grid is filled, so skipped packages add nothing to the
            // layout.
            hot_emoji_pkg_list_view.addView(view);
        }
    }


    @Override
    public void onError(Throwable e) {
        // Errors from any of the three requests are only printed; a failed section keeps its
        // current content.
        e.printStackTrace();
    }


}
