package com.ralvaza.ctsitetool.umeng.mfr;

import org.android.agoo.mezu.MeizuPushReceiver;

/**
 * 继承 MeizuPushReceiver，可以接收消息、通知栏点击事件等、通知栏删除事件和注册释放事件。
 */
public class MfrMzMessageReceiver extends MeizuPushReceiver {

}
