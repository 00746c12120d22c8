/*
 * Lists a category's series folders from assets in a horizontal strip and the chosen series'
 * images in a four-column grid. initView reads the type from the arguments, lists the series and
 * wires both adapters. initData then opens the first series, and showType refreshes the highlight
 * and the grid whenever another series is tapped. Tapping an image posts its asset URL string on
 * EventBus.
 */
package com.syvodor.chaojibiaoqing.ui.home.fragment;

import android.content.res.AssetManager;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvodor.chaojibiaoqing.R;
import com.syvodor.chaojibiaoqing.core.BaseFragment;
import com.syvodor.chaojibiaoqing.ui.home.adapter.MaterialAdapter;
import com.syvodor.chaojibiaoqing.ui.home.adapter.TypeAdapter;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 制作页的一类素材（1 身体、2 脸部、3 素材）：素材在 assets/material/&lt;类&gt;/&lt;系列号&gt;/ 下，
 * 上面选系列，下面点一张即把它的地址经 EventBus 交给制作页
 */
public class MaterialFragment extends BaseFragment {
    private int type;
    private TypeAdapter typeAdapter;
    private MaterialAdapter materialAdapter;
    private List<String> types = new ArrayList<>();

    /** For the system, which makes the fragment again after a recreation; the type comes back in the arguments. */
    public MaterialFragment() {
    }

    public MaterialFragment(int type) {
        this.type = type;
        // The type also goes into the arguments because initView reads it from there; a fragment
        // remade by the system thus gets the same type.
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        setArguments(arguments);
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_material;
    }

    @Override
    protected void initView() {
        type = getArguments().getInt("type");
        RecyclerView typeList = getView().findViewById(R.id.type_list);
        RecyclerView materialList = getView().findViewById(R.id.material_list);
        typeList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        materialList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        types = list("material/" + type);
        typeAdapter = new TypeAdapter(types);
        // The grid starts empty and is filled by showType.
        materialAdapter = new MaterialAdapter(null);
        typeList.setAdapter(typeAdapter);
        materialList.setAdapter(materialAdapter);
        typeAdapter.setOnItemClickListener((adapter, view, position) -> showType(position));
        materialAdapter.setOnItemClickListener((adapter, view, position) ->
                EventBus.getDefault().post(materialAdapter.getData().get(position)));
    }

    private void showType(int position) {
        typeAdapter.setChecked(position);
        String dir = "material/" + type + "/" + types.get(position);
        List<String> urls = new ArrayList<>();
        for (String name : list(dir)) {
            urls.add("file:///android_asset/" + dir + "/" + name);
        }
        materialAdapter.setList(urls);
    }

    private List<String> list(String dir) {
        AssetManager assets = getContext().getAssets();
        try {
            List<String> names = new ArrayList<>();
            // 只取下一级名字（有的 AssetManager 会把子目录里的文件一并列出，如 1/1.png）
            for (String name : assets.list(dir)) {
                // Keeps the part before the first slash and drops repeats, so 1/1.png and 1/2.png
                // both add just 1.
                if (!names.contains(name.split("/")[0])) {
                    names.add(name.split("/")[0]);
                }
            }
            return names;
        } catch (IOException e) {
            // A listing error yields no names, so the category shows no series and initData
            // selects nothing.
            return new ArrayList<>();
        }
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void initData() {
        if (!types.isEmpty()) {
            showType(0);
        }
    }

    @Override
    protected void finishModule() {

    }
}
