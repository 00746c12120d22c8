/*
 * Collects images and text for an emoji-pack contribution and submits it. Album picks are appended
 * to shownPaths, which feeds a three-column grid whose last cell is an add tile marked by the
 * string "add_image_index". Each new path is compressed in the background, and the results fill
 * pickedPaths and compressedFiles in step; deleting a cell removes the path and, if its
 * compression has finished, its file. The submit button checks the title, the description and the
 * file count, then requestImage uploads every compressed file. Once each upload has answered, the
 * title, description and returned URLs are stored locally and passed to tGStart, which posts the
 * contribution and closes the screen on success.
 */
package com.syvodor.chaojibiaoqing.ui.home.activity;

import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syvodor.chaojibiaoqing.application.MyApplication;
import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.api.Api;
import com.syvodor.chaojibiaoqing.api.ApiService;
import com.syvodor.chaojibiaoqing.bean.TgSaveBean;
import com.syvodor.chaojibiaoqing.bean.user.HeadBean;
import com.syvodor.chaojibiaoqing.core.BaseActivity;
import com.syvodor.chaojibiaoqing.ui.home.adapter.TgAdapter;
import com.syvodor.chaojibiaoqing.utils.EncryptionUtils;
import com.syvodor.chaojibiaoqing.utils.GlideEngine;
import com.syvodor.chaojibiaoqing.utils.GsonUtils;
import com.syvodor.chaojibiaoqing.utils.ListDataSave;
import com.syvodor.chaojibiaoqing.utils.RetrofitUtils;
import com.syvodor.chaojibiaoqing.utils.SPUtil;
import com.syvodor.chaojibiaoqing.utils.Util;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.kongzue.dialog.v2.WaitDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ContributionActivity extends BaseActivity {

    @BindView(R.id.toolbar_right_img)
    Button toolbarRightImg;
    @BindView(R.id.con_toolbar)
    Toolbar conToolbar;
    @BindView(R.id.edit_1)
    EditText edit1;
    @BindView(R.id.edit_2)
    EditText edit2;
    @BindView(R.id.text_num)
    TextView textNum;
    @BindView(R.id.con_list)
    RecyclerView conList;
    @BindView(R.id.img_te)
    TextView imgTe;
    private TgAdapter tgAdapter;
    /**
     * Compressed outputs in the order their compressions finished, not the order picked; index i
     * belongs to pickedPaths at index i, and this list is what submit uploads.
     */
    private List<File> compressedFiles = new ArrayList<>();
    /**
     * What the grid shows: the picked paths followed, once anything has been picked, by the
     * add-tile marker, which every update keeps as the last entry.
     */
    private List<String> shownPaths = new ArrayList<>();
    /**
     * The picked path each file in compressedFiles was compressed from, in the same order.
     */
    private List<String> pickedPaths = new ArrayList<>();

    /**
     * Returns the Luban output folder under external storage, creating it first; mkdirs also
     * returns false when the folder already exists, so the path is returned either way.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    @Override
    protected void initView() {
        // Shown while the adapter has no items; its tianjia image opens the album, which is the
        // only way to make the first pick because the grid has no add tile yet.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_tougao_empty, null, false);
        conList.setLayoutManager(new GridLayoutManager(this, 3));
        tgAdapter = new TgAdapter(null);
        conList.setAdapter(tgAdapter);
        tgAdapter.setEmptyView(emptyView);
        // Only registered child ids reach the child-click listener below, so the delete icon must
        // be listed here.
        tgAdapter.addChildClickViewIds(R.id.item_delete);
        ImageView tianjia = emptyView.findViewById(R.id.tianjia);
        tianjia.setOnClickListener(v -> {
            photoStart();
        });
        tgAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.item_delete) {
                // The tapped path is removed from the shown paths, and the file compressed from it
                // from the compressed files.
                int i = pickedPaths.indexOf(shownPaths.remove(position));
                // A negative index means the path's compression has not finished or has failed;
                // then only the grid entry goes, and a result arriving later is dropped in
                // onSuccess. With a path picked twice, the first match is removed.
                if (i >= 0) {
                    pickedPaths.remove(i);
                    compressedFiles.remove(i);
                }
                tgAdapter.setList(shownPaths);
                // The add tile is not counted: three pictures plus the tile give four entries, and
                // the label reads 3/15.
                int size = tgAdapter.getData().size() - 1;
                imgTe.setText("素材图片(" + (size) + "/15):");
            }
        });
        tgAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The last position holds the add tile, so tapping it opens the album for another
            // pick; taps on pictures do nothing.
            if (position == tgAdapter.getData().size() - 1) {
                photoStart();
            }
        });

        edit2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the description length against 100, e.g. 37 characters give 37/100,
                // updated on each edit.
                int length = s.length();
                textNum.setText(length + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void photoStart() {
        // Each album pick allows at most 15 images and reports to callback; the total across picks
        // is checked only at submit.
        EasyPhotos.createAlbum(this, false, GlideEngine.getInstance()).setCount(15).start(callback);
    }

    private SelectCallback callback = new SelectCallback() {
        @Override
        public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
            shownPaths.addAll(paths);
            // count is 0 only on the first pick, when the grid is empty, so the list with its new
            // marker is added whole.
            if (count == 0) {
                shownPaths.add("add_image_index");
                tgAdapter.addData(shownPaths);
            } else {
                // Drops the previous marker, which sits just before the new paths: [a, b, marker]
                // plus a new c gives [a, b, marker, c], and while the adapter still holds three
                // entries, index 2 is removed; the marker then goes back at the end, giving [a, b,
                // c, marker].
                shownPaths.remove(tgAdapter.getData().size() - 1);
                shownPaths.add("add_image_index");
                tgAdapter.setList(shownPaths);
            }
            int size = tgAdapter.getData().size() - 1;
            imgTe.setText("素材图片(" + (size) + "/15):");
            // Luban leaves files of 300 KB or less uncompressed. Only the new paths are compressed,
            // each on its own, so every result is known by its path; results arrive
            // asynchronously. A file that fails in onError, or whose path was deleted meanwhile,
            // is never added to compressedFiles.
            for (String path : paths) {
                // Compressed images go to the folder from getPath, which is looked up again for
                // every path.
                Luban.with(ContributionActivity.this)
                        .load(Collections.singletonList(path))
                        .ignoreBy(300)
                        .setTargetDir(getPath())
                        .setFocusAlpha(false)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                if (shownPaths.contains(path)) {
                                    // Both lists grow together here and shrink together in the
                                    // delete handler, which keeps their indices aligned.
                                    compressedFiles.add(file);
                                    pickedPaths.add(path);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        }).launch();
            }
            // Counted after every pick, so only the first pick takes the first branch above.
            count++;
        }
    };

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_contribution;
    }

    @Override
    protected void initToolbar() {
        statusBar(true);
        paddingTop(this, conToolbar);
        conToolbar.setNavigationOnClickListener(v -> {
            finish();
        });
    }

    private int count = 0;// number of album selections so far

    /**
     * Title and description as read at the latest submit tap; the upload callback reads them again
     * when it builds the request.
     */
    private String packageTirle, packageMs;

    /**
     * Image URLs returned by the upload calls of the last submit, in the order the responses arrive.
     */
    private List<String> netList = new ArrayList<>();

    @Override
    protected void initData() {
        // Submit needs at least one finished compression and a non-empty title and description;
        // images still being compressed are not yet in compressedFiles and are not uploaded. More
        // than 15 files, possible after several picks, only shows a toast.
        toolbarRightImg.setOnClickListener(v -> {
            packageTirle = edit1.getText().toString();
            packageMs = edit2.getText().toString();
            if (compressedFiles != null) {
                if (compressedFiles.size() != 0&&!packageMs.isEmpty()&&!packageTirle.isEmpty()) {
                    if (compressedFiles.size()<=15){
                        requestImage(compressedFiles);
                    }else{
                        showToast("最多投稿15张表情哦～");
                    }

                } else {
                    showToast("请输入要投稿的表情包信息");
                }
            }
        });
    }

    /**
     * Posts map, converted by Util.bodyMap, with the type "EMOJI" and headMap as JSON encrypted
     * with Api.headerPwd. A success response shows a toast and closes the screen; any other
     * response, or an error, leaves the screen open with no message.
     */
    private void tGStart(HashMap<String, Object> map) {
        String encrypt = EncryptionUtils.encrypt(GsonUtils.toJson(headMap), Api.headerPwd);

        RetrofitUtils.getInstance().netCreate(ApiService.resources.class).ADD_EMOJI("EMOJI", encrypt, Util.bodyMap(map)).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataResourceBean -> {
                    if (dataResourceBean.isSuccess()) {
                        showToast("投稿成功");
                        finish();
                    }
                }, throwable -> {
                });
    }

    private void requestImage(List<File> files) {
        netList.clear();
        runOnUiThread(() -> WaitDialog.show(this, "正在投稿..."));
        String encrypt = EncryptionUtils.encrypt(GsonUtils.toJson(headMap), Api.headerPwd);
        ApiService.user userImgclient = RetrofitUtils.getInstance().netCreate(ApiService.user.class);
        List<Observable<HeadBean>> observableList = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/*"), files.get(i));
            final MultipartBody.Part part = MultipartBody.Part.createFormData("multipartFile", files.get(i).getName(), photoRequestBody);
            Observable<HeadBean> observable = userImgclient.REQUEST_HEAD("EMOJI", encrypt, part, "head");
            observableList.add(observable);

        }
        Observable.merge(observableList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(headBean -> {
                    // Each result is one image URL; the final step runs only when the count
                    // reaches compressedFiles.size(), e.g. on the third answer of three uploads.
                    netList.add(headBean.getResult());
                    if (netList.size() == compressedFiles.size()) {
                        // Appends this contribution to the list kept under the key "listSP" and
                        // writes the list back before the post is sent, so it is stored even if
                        // the post fails.
                        List<TgSaveBean> tgSaveBeans = ListDataSave.getDataList(this, "listSP");
                        tgSaveBeans.add(new TgSaveBean(packageTirle, packageMs, netList));
                        ListDataSave.setDataList(this, "listSP", tgSaveBeans);

                        HashMap<String, Object> map = new HashMap<>();
                        map.put("accountId", SPUtil.getAccId(this));
                        map.put("description", packageMs);
                        map.put("headImg", MyApplication.app.headImg);
                        map.put("imgUrls", netList);
                        map.put("nickName", MyApplication.app.nickName);
                        map.put("timestamp", Util.timeStampDate(System.currentTimeMillis(), null));
                        map.put("title", packageTirle);
                        map.put("vs", 0);
                        // The dialog closes before the post, so tGStart runs without it.
                        runOnUiThread(()->WaitDialog.dismiss());
                        tGStart(map);
                    }
                }, throwable -> {
                    Log.e("dddddddddddd", "accept: " + throwable.getMessage());
                    runOnUiThread(()->WaitDialog.dismiss());
                });
    }

    @Override
    protected void finishModule() {

    }
}
