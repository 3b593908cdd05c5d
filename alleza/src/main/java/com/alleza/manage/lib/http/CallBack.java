package com.alleza.manage.lib.http;

import rx.Subscriber;

/**
 * Subscriber for the ApiService calls: beginStart runs when the request starts and successful
 * gets each result. Callers override onError.
 */
public abstract class CallBack<T> extends Subscriber<T> {

    public abstract void successful(T body);

    public abstract void beginStart();

    @Override
    public void onStart() {
        super.onStart();
        beginStart();
    }

    @Override
    public void onNext(T t) {
        successful(t);
    }

    @Override
    public void onCompleted() {
    }
}
