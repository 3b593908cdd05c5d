/*
 * Response wrapper whose data is a list of T, filled by Gson next to the msg inherited from
 * BaseModle.
 */
package com.fenravo.app.modle.base;

import java.util.List;

/**
 * Description：data为数组的接口返回
 */

public class BaseListModle<T> extends BaseModle {
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
