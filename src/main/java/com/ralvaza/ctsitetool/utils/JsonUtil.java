/*
 * Converts org.json objects and JSON text into Gson-typed beans. jsonBean unwraps the "data"
 * member of a response object and hands it to convertBean, which parses it with a Gson built on
 * each call. json2List parses a whole string with the shared GSON instance. Parse failures come
 * back as null rather than as exceptions.
 */
package com.ralvaza.ctsitetool.utils;

import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    private static final String TAG = "JsonUtil";

    private static final Gson GSON = new Gson();


    /**
     * Returns null when "data" is absent, JSON null or not an object (an array, for example); only
     * an object member is converted to clz.
     */
    public static <T> T jsonBean(JSONObject obj, Class<T> clz) {
        T t = null;
        try {
            if(obj.isNull("data")){
                //不做处理
            }else {
                if (obj.get("data") instanceof JSONObject) {
                    //返回的数据不为空
                    JSONObject objdata = obj.getJSONObject("data");
                    t = JsonUtil.convertBean(objdata, clz);
                } else {
                    //返回的数据不是对象，不做处理
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return t;
    }

    public static <T> T convertBean(JSONObject obj) {
        return convertBean(obj,new TypeToken<T>(){}.getType());
    }
    public static <T> T convertBean(JSONObject obj ,Type type) {

        T t = null;
        try {
            Gson gson = new GsonBuilder()
                    .serializeNulls()
                    .create();

            // A null object is logged and yields null.
            if (obj == null || obj.equals("") || obj.equals("null")) {
                Log.i(TAG, "jsonBean: gson为空");
            } else {
                t = gson.fromJson(obj.toString(), type);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }

        return t;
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
            // Malformed JSON or a type mismatch yields null, so callers must check for it, as
            // NationPicker does.
            list = GSON.fromJson(jsonStr, type);
        } catch (Exception e) {
            list = null;
        }
        return list;
    }
}
