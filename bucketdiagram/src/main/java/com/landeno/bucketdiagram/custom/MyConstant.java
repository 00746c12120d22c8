/*
 * Holds flags shared across screens.
 */
package com.landeno.bucketdiagram.custom;

/**
 * Its flag starts false in every new process.
 */
public class MyConstant {
    /**
     * Set when a collect or uncollect changed the stored emojis; the collect tab reloads while it
     * is set, and CollectFragment.forceRefresh clears it.
     */
    public static boolean needRefreshNativeEmojis;
}
