/*
 * Mirrors EmojiInfoBean field for field, plus a generated key, so a collected emoji can be copied
 * into a row and read back. DBHelper creates the table from these annotations, and because its
 * onUpgrade is empty, a changed field reaches only newly created databases. Implementing
 * Serializable lets a whole row be passed in an Intent or Bundle.
 */
package com.syvodor.chaojibiaoqing.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * ORMLite entity for table tb_emojiinfo: a collected emoji. The column names match the field names.
 */
@DatabaseTable(tableName = "tb_emojiinfo")
public class EmojiInfoDB implements Serializable {

    /**
     * 表 id号 自动生成
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * No unique constraint is declared, so collecting the same emojiId twice stores two rows
     * unless callers check first.
     */
    @DatabaseField(columnName = "emojiId")
    private String emojiId;

    @DatabaseField(columnName = "packageId")
    private String packageId;

    @DatabaseField(columnName = "packageName")
    private String packageName;

    @DatabaseField(columnName = "thirdImgUrl")
    private String thirdImgUrl;

    @DatabaseField(columnName = "thirdImgUrlThumbs")
    private String thirdImgUrlThumbs;

    /**
     * Stored as INTEGER columns; a row saved without a value keeps 0.
     */
    @DatabaseField(columnName = "width")
    private int width;

    @DatabaseField(columnName = "height")
    private int height;

    @DatabaseField(columnName = "size")
    private int size;

    /**
     * There is no setter: ORMLite assigns the key on insert, and it stays 0 on an object not yet
     * saved.
     */
    public int getId() {
        return id;
    }

    public String getEmojiId() {
        return emojiId;
    }

    public void setEmojiId(String emojiId) {
        this.emojiId = emojiId;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getThirdImgUrl() {
        return thirdImgUrl;
    }

    public void setThirdImgUrl(String thirdImgUrl) {
        this.thirdImgUrl = thirdImgUrl;
    }

    public String getThirdImgUrlThumbs() {
        return thirdImgUrlThumbs;
    }

    public void setThirdImgUrlThumbs(String thirdImgUrlThumbs) {
        this.thirdImgUrlThumbs = thirdImgUrlThumbs;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
