/*
 * ORMLite-mapped row for table tb_makeemoji, storing a made emoji's output image, template id and
 * download URL. The id column is generated by the database on insert. ORMLite needs a no-arg
 * constructor, which the class gets by default, so one must be kept if other constructors are
 * added.
 */
package com.syvodor.chaojibiaoqing.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tb_makeemoji")
public class MakeEmojiDB implements Serializable {

    /**
     * 表 id号 自动生成
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * 输出图片
     */
    @DatabaseField(columnName = "outImgUrl")
    private String outImgUrl;

    /**
     * templateId
     */
    @DatabaseField(columnName = "templateId")
    private String templateId;

    /**
     * downloadUrl
     */
    @DatabaseField(columnName = "downloadUrl")
    private String downloadUrl;

    public int getId() {
        return id;
    }

    /**
     * For a generated id, ORMLite fills this in after the row is created; an unsaved row keeps 0.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getOutImgUrl() {
        return outImgUrl;
    }

    public void setOutImgUrl(String outImgUrl) {
        this.outImgUrl = outImgUrl;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
