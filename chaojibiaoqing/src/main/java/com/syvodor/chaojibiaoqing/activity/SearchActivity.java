/*
 * Runs an emoji search for a query text and shows the results in a four-column grid. The query
 * arrives as an intent extra and is searched at once. Enter or Send on the keyboard searches again
 * with the edited text. Each search stores the text in the search-history table if it is new. It
 * then requests the results, flattens each returned group into header, emoji tiles and footer
 * inside mDataList, and refreshes the adapter. Tapping a tile opens a dialog over every emoji
 * currently listed.
 */
package com.syvodor.chaojibiaoqing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.adapter.NestedAdapter;
import com.syvodor.chaojibiaoqing.dao.SearchTextDBDao;
import com.syvodor.chaojibiaoqing.model.EmojiInfoResultsBean;
import com.syvodor.chaojibiaoqing.model.Foot;
import com.syvodor.chaojibiaoqing.model.PackageObjectBean;
import com.syvodor.chaojibiaoqing.model.SearchEmojiBean;
import com.syvodor.chaojibiaoqing.model.SearchTextDB;
import com.syvodor.chaojibiaoqing.net.HttpRequest;
import com.syvodor.chaojibiaoqing.util.BeanUtil;
import com.syvodor.chaojibiaoqing.util.ButtonUtils;
import com.syvodor.chaojibiaoqing.util.JsonUtil;
import com.syvodor.chaojibiaoqing.view.AlertItemDialog;
import com.syvodor.jslibrary.base.BaseActivity;
import com.syvodor.jslibrary.interfaces.OnHttpResponseListener;
import com.syvodor.jslibrary.util.JSON;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchActivity extends BaseActivity {
    private EditText mEditText;
    private RecyclerView rvSearchView;
    /**
     * Flat list the adapter and span lookup both read, holding PackageObjectBean headers,
     * EmojiInfoResultsBean tiles and Foot footers in display order. It is cleared and refilled on
     * every response.
     */
    private List<Object> mDataList = new ArrayList<>();
    /**
     * Parsed results of the latest response, replaced on each search.
     */
    private List<SearchEmojiBean> list = new ArrayList<>();
    private NestedAdapter mNesteAdapter;
    private List<PackageObjectBean> packageObjectBeanList = new ArrayList<>();
    private SearchTextDBDao searchTextDBDao;
    private String searchName;
    private LinearLayout rvBaseImageView;
    public static final String SEARCH_NAME = "searchName";
    private InputMethodManager imm;
    private TextView text_btn;
    int i = 1;

    /**
     * Builds the intent that carries the search text under SEARCH_NAME, which onCreate reads back.
     */
    public static Intent createIntent(Context context, String searchName) {
        return new Intent(context, SearchActivity.class).putExtra(SEARCH_NAME, searchName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        //统计应用启动数据
        PushAgent.getInstance(this).onAppStart();
        intent = getIntent();
        // The extra must be present, because its length is read below to put the cursor after the
        // text.
        searchName = intent.getStringExtra(SEARCH_NAME);
        initView();
        initEvent();
        initData();
        mEditText.setText(searchName);
        mEditText.setSelection(searchName.length());
        // Created here, after initEvent but before the first httpToGet, which reads and writes
        // search history through it.
        searchTextDBDao = new SearchTextDBDao(SearchActivity.this);
        // 根据查询，获取表情信息
        httpToGet(searchName);
    }

    @Override
    public void initView() {
        mEditText = findViewById(R.id.et_search_content);
        rvSearchView = findViewById(R.id.rv_search_view);
        rvBaseImageView = findViewById(R.id.rvBaseImageView);
        text_btn = findViewById(R.id.text_btn);
        // 设置获取焦点
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        // 请求获取焦点
        mEditText.requestFocus();
        // Toggles the soft keyboard 200 ms later on the Timer's thread. It also stores imm, which
        // the editor-action listener reuses to hide the keyboard.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                imm = (InputMethodManager) context.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 200);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        // The adapter holds mDataList itself, so changes to that list show only after a notify
        // call.
        mNesteAdapter = new NestedAdapter(this, mDataList);
        // 创建GridLayoutManager
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        // With 4 spans, headers and footers fill a whole row and each tile takes one cell. For
        // example, a group of 6 emojis lays out as a header row, a row of 4, a row of 2 and a
        // footer row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mDataList.get(position) instanceof PackageObjectBean) {
                    return manager.getSpanCount();
                }else if (mDataList.get(position) instanceof EmojiInfoResultsBean) {
                    return 1;
                } else if (mDataList.get(position) instanceof Foot) {
                    return manager.getSpanCount();
                }
                return 1;
            }
        });
        rvSearchView.setLayoutManager(manager);
        rvSearchView.setAdapter(mNesteAdapter);

        //设置父item的点击事件
        mNesteAdapter.setOnItemClickListener(new NestedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only emoji tiles open the dialog. Header and footer items are ignored, and the
                // dialog pages through the emojis of all groups.
                if (mDataList != null && mDataList.size() > 0) {
                    if (mDataList.get(position) instanceof EmojiInfoResultsBean) {
                        EmojiInfoResultsBean emojiInfoResultsBean = (EmojiInfoResultsBean) mDataList.get(position);
                        List<EmojiInfoResultsBean> emojis = new ArrayList<>();
                        // Collects the tiles in list order across all groups, so the dialog's list
                        // matches the on-screen order.
                        for (Object item : mDataList) {
                            if (item instanceof EmojiInfoResultsBean) emojis.add((EmojiInfoResultsBean) item);
                        }
                        AlertItemDialog alertItemDialog = new AlertItemDialog.Builder(context)
                                .setImage("emotion", emojiInfoResultsBean)
                                .setImageList("emotion",emojis)
                                .setLlLeftBtn(v -> {
                                })
                                .setllRightBtn(v -> {
                                })
                                .setEmojiDetailsBtn(v -> {
                                })
                                .create();
                        alertItemDialog.show();
                    }
                }
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text_btn is shown only while the box holds text.
                if (s.toString().equals("")){
                    text_btn.setVisibility(View.GONE);
                }else{
                    text_btn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 文本框监听回车表情事件
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME Send action or a hardware Enter key. The event is null for IME
                // actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Debounces repeated presses, so a quick second Enter runs no search but is
                    // still consumed by returning true.
                    if (!ButtonUtils.isFastClick()) {
                        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0); //隐藏键盘
                        // 获取输入框数据判断是否已经存在
                        SearchTextDB searchTextDB = searchTextDBDao.getEmojiInfomojiId(v.getText().toString());
                        // 根据查询获取表情信息
                        httpToGet(v.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        // Clicking text_btn closes the screen.
        text_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 搜索列表
     *
     * @param searchName
     */
    public void httpToGet(String searchName) {
        // Adds the query to search history only if the DAO finds no row for it, so a repeated
        // search adds no second row.
        SearchTextDB searchTextDB = searchTextDBDao.getEmojiInfomojiId(searchName);
        if (searchTextDB == null){
            searchTextDB = new SearchTextDB();
            searchTextDB.setSearchtext(searchName);
            searchTextDBDao.addEmojiInfoDB(searchTextDB);
        }
        // Asks for page 1 with 40 results for the query. The listener below handles the reply.
        HttpRequest.getSearchList(1, 40, searchName, 200, new OnHttpResponseListener() {
            @Override
            public void onHttpResponse(int requestCode, String resultJson, Exception exception) {
                // Every failure path shows rvBaseImageView: a null body, a missing result, an
                // empty list or a parse exception. It is hidden only when results arrive.
                // 新的搜索结果替换旧的
                mDataList.clear();
                // Notifying right after the clear keeps the adapter's item count matching the
                // now-empty list. Without it, a layout pass before the refill could index past the
                // end of mDataList.
                mNesteAdapter.notifyDataSetChanged();
                if (resultJson != null) {
                    try {
                        // The emoji array sits two levels deep, as a JSON string under "result"
                        // and then under "object", and each level is parsed separately.
                        String result = JSON.parseObject(resultJson).getString("result");
                        dismissProgressDialog();
                        if (result != null) {
                            String object = JSON.parseObject(result).getString("object");
                            list = JsonUtil.fromJsonArray(object, SearchEmojiBean.class);
                            if (list != null && list.size() > 0) {
                                rvBaseImageView.setVisibility(View.GONE);
                                // Converts the flat search hits into PackageObjectBean groups,
                                // which getDataReload expands for display.
                                packageObjectBeanList = BeanUtil.getSearchEmojiBeanList(list);
                                //刷新适配器
                                if (packageObjectBeanList != null) {
                                    // Results go into mDataList, which the adapter and the span
                                    // lookup read directly, so the adapter must be notified after
                                    // the change.
                                    mDataList.addAll(getDataReload(packageObjectBeanList));
                                    mNesteAdapter.notifyDataSetChanged();
                                }
                            } else {
                                rvBaseImageView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            rvBaseImageView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        rvBaseImageView.setVisibility(View.VISIBLE);
                        e.printStackTrace();
                    }
                } else {
                    rvBaseImageView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    //刷新数据
    public static List<Object> getDataReload(List<PackageObjectBean> mGroupList) {
        // Flattens the groups into one list that is separate from the activity's field of the same
        // name. Each group adds its header, then all its emojis, then a new Foot. For example,
        // groups of 3 and 2 emojis give 9 items: G1, e, e, e, Foot, G2, e, e, Foot.
        List<Object> mDataList = new ArrayList<>();
        for (PackageObjectBean group : mGroupList) {
            mDataList.add(group);
            // Each group's emoji list must be non-null, because ArrayList.addAll throws on null.
            mDataList.addAll(group.getEmojiInfoResults());
            Foot foot = new Foot();
            mDataList.add(foot);
        }
        return mDataList;
    }
}
