/*
 * Keeps the running application in a static field and opens one database session at startup for
 * all DAOs.
 */
package com.landeno.bucketdiagram.application;

import android.app.Application;

import com.landeno.bucketdiagram.dao.DaoMaster;
import com.landeno.bucketdiagram.dao.DaoSession;

/**
 * Opens the local database of collected packages, emojis and liked DIY templates.
 */
public class App extends Application {
    public static App instances;
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set before the database opens. getInstances returns null until
        // Application.onCreate has run.
        instances = this;
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "bucketdiagram.db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static App getInstances() {
        return instances;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
