/*
 * Keeps liked package ids as a string set in the private preferences file "bucketdiagram", behind
 * one shared instance.
 */
package com.landeno.bucketdiagram.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers the packages this device has liked.
 */
public class SpUtil {
    private static final String TOP_PKG_IDS = "top_pkg_ids";
    private static SpUtil instance;
    private final SharedPreferences sp;

    private SpUtil(Context context) {
        // The application context keeps the singleton from holding an activity.
        sp = context.getApplicationContext().getSharedPreferences("bucketdiagram", Context.MODE_PRIVATE);
    }

    public static synchronized SpUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SpUtil(context);
        }
        return instance;
    }

    public boolean isTopPkgIDSaved(String pkgId) {
        // A missing key reads as an empty set, so an id that was never saved gives false.
        return sp.getStringSet(TOP_PKG_IDS, new HashSet<String>()).contains(pkgId);
    }

    public void saveTopPkgID(String pkgId) {
        // A new set is written back, not the one getStringSet returned, which Android requires be
        // left unmodified. A duplicate id leaves the set unchanged.
        Set<String> ids = new HashSet<>(sp.getStringSet(TOP_PKG_IDS, new HashSet<String>()));
        ids.add(pkgId);
        sp.edit().putStringSet(TOP_PKG_IDS, ids).apply();
    }
}
