/*
 * Takes a search keyword from the button, or from the keyboard's search action, and opens the
 * results screen with the trimmed keyword passed as the "title" extra.
 */
package com.landeno.bucketdiagram.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.landeno.basemodule.base.BaseActivity;
import com.landeno.bucketdiagram.R;

/**
 * The search box; a typed keyword opens SearchResultsActivity (extra "title").
 */
public class SearchActivity extends BaseActivity {
    private EditText searchEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchEdit = findViewById(R.id.search_edit);
        findViewById(R.id.back_btn).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.search_btn).setOnClickListener(v -> search());
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action is consumed here. Other actions return false and keep their
            // default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
    }

    private void search() {
        // Trimming turns "  cat " into "cat", and input that is only spaces becomes empty, so no
        // screen opens.
        String keyword = searchEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            startActivity(new Intent(this, SearchResultsActivity.class).putExtra("title", keyword));
        }
    }
}
