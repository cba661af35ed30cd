package com.bl.twd.network.bean;

/**
 * Reply envelope {"code":200,"message":"…","data":…}; a few replies carry the payload under "list".
 */
public class BaseNetBean<T> {
    private int code;
    private String message;
    private T data;
    private T list;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public T getList() {
        return list;
    }
}
