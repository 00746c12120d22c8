/*
 * Runs one keyword search when the screen opens and lists the matching packages. onCreate shows
 * the keyword in the header, attaches an empty ListEmojiPkgAdapter and sends a SearchRequest
 * through HttpManager with this activity as listener. The answer comes back later in onNext, which
 * fills that same adapter, so the list is filled at most once per launch.
 */
package com.landeno.bucketdiagram.search;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.landeno.basemodule.base.BaseActivity;
import com.landeno.basemodule.http.manager.HttpManager;
import com.landeno.bucketdiagram.R;
import com.landeno.bucketdiagram.list.view.ListEmojiPkgAdapter;
import com.landeno.bucketdiagram.search.http.SearchApi;
import com.landeno.bucketdiagram.search.http.SearchRequest;
import com.landeno.bucketdiagram.search.http.SearchResult;
import com.landeno.httpmodule.listener.ResponseOnNextListener;

/**
 * The packages found for a keyword (extra "title"), under the keyword as title: a package's title
 * opens it, its emojis open in EmojiDetailDialog.
 */
public class SearchResultsActivity extends BaseActivity implements ResponseOnNextListener {
    private ListEmojiPkgAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_emoji_pkg);
        String keyword = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.emoji_title_name)).setText(keyword);
        findViewById(R.id.back_but).setOnClickListener(v -> onBackPressed());
        adapter = new ListEmojiPkgAdapter(this);
        ((ListView) findViewById(R.id.list_view)).setAdapter(adapter);

        // The request is filled before the call; keyword is sent unchanged, null included when the
        // extra is missing.
        SearchRequest request = new SearchRequest();
        request.a = "search";
        request.c = "emoji";
        request.keyword = keyword;
        // 11 comes back as requestID in onNext, which does not check it.
        new HttpManager().getHttpResult(new SearchApi(this, request, 11), this);
    }

    @Override
    public void onNext(Object result, int requestID) {
        SearchResult found = (SearchResult) result;
        // Only the code E00000000 reaches the adapter; any other code leaves the list as it was
        // and shows no message.
        if (found.code.equals("E00000000")) {
            adapter.setData(found.data);
            // setData has already run, so an empty answer still reaches the adapter and the toast
            // only explains the blank list.
            if (found.data == null || found.data.isEmpty()) {
                Toast.makeText(this, "没有找到相关的表情包", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }
}
