/*
 * Fixed values for the push setup: the app key and message secret for SDK initialisation, the
 * channel name passed with them, and the id, key and secret pairs used to register each device
 * push channel.
 */
package com.ralvaza.ctsitetool.umeng.push;

public class PushConstants {

    public static final String CHANNEL = "数科帮";//推送通道

    public static final String APP_KEY = "YOUR_UMENG_APP_KEY";						//友盟AppKey
    public static final String MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";	//友盟消息密钥
    public static final String MI_ID = "YOUR_MI_APP_ID";								//小米id
    public static final String MI_KEY = "YOUR_MI_APP_KEY";									//小米key
    public static final String MEI_ZU_ID = "YOUR_MEIZU_APP_ID";										//魅族id
    public static final String MEI_ZU_KEY = "YOUR_MEIZU_APP_KEY";				//魅族Key
    public static final String OPPO_KEY = "YOUR_OPPO_APP_KEY";				//OPPO输入您申请到的app key
    public static final String OPPO_SECRET = "YOUR_OPPO_APP_SECRET";			//OPPO输入您申请到的app secert
}
