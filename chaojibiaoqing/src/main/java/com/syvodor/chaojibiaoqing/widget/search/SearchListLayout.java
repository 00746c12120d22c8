/*
 * A search bar built from layout_search_list: an input field, a history list and a hot list, each
 * laid out in rows of a fixed column count. The search button, the keyboard action and every word
 * tap all go through search. That method moves the word to the front of the history, trims the
 * history to ten, passes it to the listener for saving, hides the word lists and asks the listener
 * to search. initData has to run before any of these callbacks can fire, because it supplies the
 * listener, the column count and the starting lists, and it makes the back button, search button
 * and word lists visible.
 */
package com.syvodor.chaojibiaoqing.widget.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvodor.chaojibiaoqing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索栏：输入框、历史搜索和热门搜索。点搜索或点一个词即搜索，新词记入历史（最多 10 个）。
 * 返回、搜索按钮和词表在 initData 后才显示；旧版搜索页只用它的输入框（et_search_content）和 text_btn。
 */
public class SearchListLayout extends LinearLayout {
    private static final int MAX_HISTORY = 10;
    private final EditText edit;
    private final View historyBox;
    private final LinearLayout historyList;
    private final LinearLayout hotList;
    private final View wordsBox;
    /**
     * Holds the most recent word first. This view owns the list; initData replaces it with a copy.
     */
    private ArrayList<String> history = new ArrayList<>();
    private onSearchCallBackListener listener;
    /**
     * The number of words per row used by fill, set by initData.
     */
    private int columns;

    public SearchListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_search_list, this, true);
        edit = findViewById(R.id.et_search_content);
        historyBox = findViewById(R.id.search_history_box);
        historyList = findViewById(R.id.search_history_list);
        hotList = findViewById(R.id.search_hot_list);
        wordsBox = findViewById(R.id.search_words);
        findViewById(R.id.search_back).setOnClickListener(v -> listener.Back());
        findViewById(R.id.search_btn).setOnClickListener(v -> search(edit.getText().toString().trim()));
        // Clearing empties the shown history at once and lets the listener drop the stored copy.
        findViewById(R.id.search_clear).setOnClickListener(v -> {
            history.clear();
            showHistory();
            listener.ClearOldData();
        });
        // Any editor action, not only the search key, starts a search and is reported as handled.
        edit.setOnEditorActionListener((v, actionId, event) -> {
            search(edit.getText().toString().trim());
            return true;
        });
    }

    /**
     * @param columns 每行显示几个词
     */
    public void initData(List<String> history, List<String> hot, onSearchCallBackListener listener, int columns) {
        // Copied, so later edits here leave the caller's list alone.
        this.history = new ArrayList<>(history);
        this.listener = listener;
        this.columns = columns;
        // Only here are the back button, search button and word area made visible.
        for (int id : new int[]{R.id.search_back, R.id.search_btn, R.id.search_words}) {
            findViewById(id).setVisibility(VISIBLE);
        }
        fill(hotList, hot);
        showHistory();
    }

    private void search(String word) {
        if (word.isEmpty()) {
            Toast.makeText(getContext(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // Writing the word back keeps the input field in step when a history or hot word was
        // tapped.
        edit.setText(word);
        // Removing the word first keeps each word only once. Searching b with history [a, b, c]
        // gives [b, a, c].
        history.remove(word);
        history.add(0, word);
        // Trims from the end, so an eleventh new word drops the oldest one.
        while (history.size() > MAX_HISTORY) {
            history.remove(MAX_HISTORY);
        }
        // The listener receives the live list after the change and before the lists are redrawn.
        listener.SaveOldData(history);
        showHistory();
        // The word lists stay hidden after a search. Only initData shows them again.
        wordsBox.setVisibility(GONE);
        listener.Search(word);
    }

    private void showHistory() {
        historyBox.setVisibility(history.isEmpty() ? GONE : VISIBLE);
        fill(historyList, history);
    }

    /** 按每行 columns 个词排好 */
    private void fill(LinearLayout box, List<String> words) {
        // Old rows are removed first, so a refill shows exactly the given words.
        box.removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < words.size(); i++) {
            // A new row starts every columns words: with 3 columns, words 0, 3 and 6 each open a
            // row.
            if (i % columns == 0) {
                row = new LinearLayout(getContext());
                box.addView(row);
            }
            TextView text = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_search_word, row, false);
            String word = words.get(i);
            text.setText(word);
            // Captures this word, so each label searches its own text.
            text.setOnClickListener(v -> search(word));
            row.addView(text);
        }
    }
}
