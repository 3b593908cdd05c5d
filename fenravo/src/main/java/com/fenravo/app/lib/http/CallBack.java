/*
 * Adapts an RxJava Subscriber to two hooks: beginStart runs from onStart before any item arrives,
 * and successful runs for each onNext value. onCompleted does nothing, and onError is left to
 * subclasses.
 */
package com.fenravo.app.lib.http;

import rx.Subscriber;

/**
 * Description：请求回调，beginStart在订阅时调用，successful收到结果时调用
 */

public abstract class CallBack<T> extends Subscriber<T> {

    @Override
    public void onStart() {
        beginStart();
    }

    @Override
    public void onNext(T body) {
        successful(body);
    }

    @Override
    public void onCompleted() {
    }

    public abstract void successful(T body);

    public abstract void beginStart();
}
