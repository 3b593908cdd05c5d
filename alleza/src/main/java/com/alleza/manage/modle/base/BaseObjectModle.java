package com.alleza.manage.modle.base;

/**
 * Response envelope whose data is one object.
 */
public class BaseObjectModle<T> extends BaseModle {

    private T data;

    public T getData() {
        return data;
    }
}
