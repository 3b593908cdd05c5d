/*
 * Supplies a Transformer for compose that subscribes on the io scheduler and delivers on the
 * Android main thread. Network work therefore stays off the UI thread, and results can touch
 * views.
 */
package com.fenravo.app.lib.http;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description：请求在io线程执行，结果回到主线程
 */

public class TransformUtils {

    public static <T> Observable.Transformer<T, T> mainThread() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn sets where the source runs, and observeOn moves every later emission
                // to the main thread.
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
