package com.landeno.bucketdiagram.search;

import android.os.Bundle;
import android.widget.TextView;

import com.landeno.basemodule.base.BaseActivity;
import com.landeno.bucketdiagram.R;

/**
 * The results for a keyword (extra "title"), under the keyword as title.
 */
public class SearchResultsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_results);
        ((TextView) findViewById(R.id.emoji_title_name)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.back_btn).setOnClickListener(v -> onBackPressed());
    }
}
