/*
 * Extends TemplateDetailIteam, so it can go wherever a template is expected, and adds the captions
 * in script.
 */
package com.landeno.bucketdiagram.diy.http.temp;

import com.landeno.bucketdiagram.diy.http.script.DiyScriptItem;

import java.util.List;

/**
 * A template together with its suggested captions.
 */
public class RandomTempItem extends TemplateDetailIteam {
    public List<DiyScriptItem> script;

    public List<DiyScriptItem> getScript() {
        return script;
    }
}
