package com.bl.twd.utils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON (de)serialisation with one shared Gson.
 */
public class GsonUtils {
    private static final Gson gson = new Gson();

    public static Gson buildGson() {
        return gson;
    }

    /** The bean as JSON; an object Gson cannot walk (an activity result's class loader) gives its toString(). */
    public static String beanToJson(Object bean) {
        try {
            return gson.toJson(bean);
        } catch (JsonIOException e) {
            return String.valueOf(bean);
        }
    }

    /** The parsed bean, or null when the text is not JSON of that shape. */
    public static <T> T jsonToBean(String json, Class<T> cls) {
        try {
            return gson.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
