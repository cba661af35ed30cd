/*
 * A reply wrapper that keeps only the data payload of type T.
 */
package com.bl.twd.network.bean;

public class BaseNetBean2<T> {
    private T data;

    public T getData() {
        return data;
    }
}
