package com.syvodor.chaojibiaoqing.widget.search;

import java.util.ArrayList;

/**
 * 搜索栏的回调
 */
public interface onSearchCallBackListener {
    /** 搜索关键词 */
    void Search(String str);

    /** 返回 */
    void Back();

    /** 清空历史 */
    void ClearOldData();

    /** 保存历史 */
    void SaveOldData(ArrayList<String> arrayList);
}
