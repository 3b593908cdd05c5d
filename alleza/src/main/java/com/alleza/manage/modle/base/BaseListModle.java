package com.alleza.manage.modle.base;

import java.util.List;

/**
 * Response envelope whose data is a list.
 */
public class BaseListModle<T> extends BaseModle {

    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
