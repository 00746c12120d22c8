/*
 * Stores each search history text as its own row, with id generated by ORMLite and the text in
 * column searchtext.
 */
package com.syvodor.chaojibiaoqing.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * ORMLite entity for table tb_searchtext: one search history entry.
 */
@DatabaseTable(tableName = "tb_searchtext")
public class SearchTextDB implements Serializable {

    /**
     * 表 id号 自动生成
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * The annotation sets no unique constraint, so the same text can be stored in several rows.
     */
    @DatabaseField(columnName = "searchtext")
    private String searchtext;

    public String getSearchtext() {
        return searchtext;
    }

    public void setSearchtext(String searchtext) {
        this.searchtext = searchtext;
    }
}
