/*
 * One caption from the server; selcet is local selection state that ScriptAdapter reads to
 * highlight the row.
 */
package com.landeno.bucketdiagram.diy.http.script;

/**
 * A suggested caption; selcet marks the one picked in the list.
 */
public class DiyScriptItem {
    public String words;
    public boolean selcet;

    public String getWords() {
        return words;
    }

    public boolean isSelcet() {
        return selcet;
    }

    public void setSelcet(boolean selcet) {
        this.selcet = selcet;
    }
}
