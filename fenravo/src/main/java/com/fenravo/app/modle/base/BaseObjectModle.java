/*
 * Response wrapper whose data is a single T, with msg inherited from BaseModle.
 */
package com.fenravo.app.modle.base;

/**
 * Description：data为对象的接口返回
 */

public class BaseObjectModle<T> extends BaseModle {
    private T data;

    public T getData() {
        return data;
    }
}
