/*
 * Base of every answer Gson parses.
 */
package com.landeno.basemodule.http.entity;

/**
 * An answer of the server. code "E00000000" means success; HttpManager delivers no answer
 * without a code.
 */
public class BaseResult {
    /**
     * If the answer has no code, the listener gets onError instead.
     */
    public String code;
}
