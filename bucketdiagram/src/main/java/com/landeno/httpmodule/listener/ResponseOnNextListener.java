/*
 * Lets one listener serve several calls, told apart by the mark each api was built with.
 */
package com.landeno.httpmodule.listener;

/**
 * Receives the answers of HttpManager on the main thread: onNext with the parsed answer and the
 * call's mark, or onError when no answer could be read.
 */
public interface ResponseOnNextListener {
    void onNext(Object result, int mark);

    void onError(Throwable e);
}
