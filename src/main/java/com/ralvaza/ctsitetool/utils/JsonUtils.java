package com.ralvaza.ctsitetool.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public class JsonUtils {

    /**
     * One Gson is shared by all calls; Gson instances are thread-safe.
     */
    private static final Gson GSON = new Gson();

    /**
     * 将json格式的字符串转成相应的对象
     *
     * @param jsonStr json格式字符串
     * @param clazz   对象类型
     * @return 指定对象
     */
    public static <T> T json2Obj(String jsonStr, Class<T> clazz) {
        // Unlike json2List, malformed input here throws Gson's exception to the caller.
        return GSON.fromJson(jsonStr, clazz);
    }

    /**
     * 将对象转成相应的json格式字符串
     *
     * @param obj 对象
     * @return json格式字符串
     */
    public static String obj2Json(Object obj) {
        // The shared Gson leaves null fields out of the output.
        return GSON.toJson(obj);
    }

    /**
     * 将json格式的字符串转成集合对象
     *
     * @param jsonStr 字符串对象
     * @param type    集合的类型
     * @return 泛型集合
     */
    public static <E> List<E> json2List(String jsonStr, Type type) {
        List<E> list;
        try {
            list = GSON.fromJson(jsonStr, type);
        } catch (Exception e) {
            list = null;
        }
        return list;
    }

}
