/*
 * Shows single-column wheel pickers and reports the chosen item through INationPickCallback.
 * showNationPick reads nation.json through Utils.getJson and parses it with JsonUtil.json2List.
 * showSexPick builds a fixed two-entry SexBean list. Both pass their list to the generic
 * showPicker, which maps the selected wheel index back to the list element.
 */
package com.ralvaza.ctsitetool.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ralvaza.ctsitetool.bean.SexBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class NationPicker {

    public static void showNationPick(Context context, INationPickCallback<String> callback) {
        String json = Utils.getJson(context, "nation.json");
        List<String> nations = JsonUtil.json2List(json, new TypeToken<List<String>>() {
        }.getType());
        // When parsing yields null, the method returns without showing a picker or calling back.
        if (nations == null) {
            return;
        }

        showPicker(context, "民族选择", nations, callback);
    }


    public static void showSexPick(Context context, INationPickCallback<SexBean> callback) {
        List<SexBean> sexBeans = new ArrayList<>();
        sexBeans.add(new SexBean(1, "男"));
        sexBeans.add(new SexBean(2, "女"));
        showPicker(context, "性别选择", sexBeans, callback);
    }

    /**
     * Only the first wheel is filled, so options1 indexes datas and options2 and options3 are
     * ignored. The callback runs from the select listener, not from the empty change listener, so
     * moving the wheel alone reports nothing.
     */
    public static <T> void showPicker(Context context, String title, List<T> datas, INationPickCallback<T> callback) {
        if (datas == null) {
            return;
        }
        OptionsPickerView nationPicker = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                callback.onPick(datas.get(options1));
            }
        })
                .setTitleText(title)
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.BLACK)//设置分割线的颜色
                .setSelectOptions(0)//默认选中项
                .setTextColorCenter(Color.BLACK)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .build();
        // setPicker fills the wheel before show displays it; each call builds a new picker rather
        // than reusing one.
        nationPicker.setPicker(datas);
        nationPicker.show();
    }

    /**
     * Generic, so one callback shape serves both the string list and the SexBean entries.
     */
    public interface INationPickCallback<T> {
        void onPick(T item);
    }

}
