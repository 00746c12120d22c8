/*
 * Persists one collected package as a table row. ORMLite maps each annotated field to its named
 * column and fills id itself on insert. The package's items live only as JSON text in
 * packageDetails, so callers serialize before setPackageDetails and parse after getPackageDetails.
 */
package com.syvodor.chaojibiaoqing.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * ORMLite entity for table tb_packageobject: a collected package. packageDetails is a JSON array of
 * its first PackageDetailBean items.
 */
@DatabaseTable(tableName = "tb_packageobject")
public class PackageObjectDB implements Serializable {

    /**
     * 表 id号 自动生成
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "packageId")
    private String packageId;

    @DatabaseField(columnName = "title")
    private String title;

    @DatabaseField(columnName = "packageDetails")
    private String packageDetails;

    /**
     * No setter exists; the value stays 0 until ORMLite writes the generated key on create or
     * query.
     */
    public int getId() {
        return id;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPackageDetails() {
        return packageDetails;
    }

    public void setPackageDetails(String packageDetails) {
        this.packageDetails = packageDetails;
    }
}
