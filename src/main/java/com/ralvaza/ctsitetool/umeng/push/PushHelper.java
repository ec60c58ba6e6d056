/*
 * Sets up push delivery in two steps. preInit configures the persistent connection client and the
 * SDK's pre-initialisation, and init then completes initialisation, applies saved notification
 * preferences and handlers, and registers the device. In the main process only, init also
 * registers the device-maker channels. After registration succeeds, the registration id is
 * uploaded to the chat server with the current user id. The message handler posts bus events that
 * refresh badges and builds a custom layout for builder id 1, while the click handler routes taps
 * to login, the demand console or MainActivity.
 */
package com.ralvaza.ctsitetool.umeng.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.widget.RemoteViews;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.api.RxManager;
import com.ralvaza.ctsitetool.app.App;
import com.ralvaza.ctsitetool.rx.BaseResponse;
import com.ralvaza.ctsitetool.rx.RxHelper;
import com.ralvaza.ctsitetool.rx.RxSubscriber;
import com.ralvaza.ctsitetool.ui.MainActivity;
import com.ralvaza.ctsitetool.ui.login.LoginActivity;
import com.ralvaza.ctsitetool.ui.project.demand.ProjectDemandConsoleActivity;
import com.ralvaza.ctsitetool.umeng.mfr.MfrMessageActivity;
import com.ralvaza.ctsitetool.utils.SpUtils;
import com.ralvaza.ctsitetool.utils.UserHelper;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.agoo.TaobaoRegister;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

import org.android.agoo.honor.HonorRegister;
import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class PushHelper {

    private static final String TAG = PushHelper.class.getSimpleName();

    /**
     * Errors while configuring the connection client are only printed. UMConfigure.preInit sits
     * outside the try, so it runs either way.
     */
    public static void preInit(Context context) {
        try {
            AccsClientConfig.Builder builder = new AccsClientConfig.Builder();
            // The app key gets a prefix for the connection client. The "default" tag set here
            // matches the one passed to setAccsConfigTag below.
            builder.setAppKey("umeng:" + PushConstants.APP_KEY);
            builder.setAppSecret(PushConstants.MESSAGE_SECRET);
            builder.setTag("default");
            ACCSClient.init(context, builder.build());
            TaobaoRegister.setAccsConfigTag(context, "default");
        } catch (Exception e) {
            e.printStackTrace();
        }
        UMConfigure.preInit(context, PushConstants.APP_KEY, PushConstants.CHANNEL);
    }

    public static void init(Context context) {
        //参数Context,友盟AppKey,默认channel,设备类型(手机一般选PHONE),App Secret,需要传递包括空字符串
        UMConfigure.init(context, PushConstants.APP_KEY, PushConstants.CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, PushConstants.MESSAGE_SECRET);
        PushAgent mPushAgent = PushAgent.getInstance(context);
        //高级功能开关
        pushAdvancedFunction(context);
        // Caps the number of notifications the SDK keeps displayed at one, so a newer notification
        // replaces the older one.
        PushAgent.getInstance(context).setDisplayNotificationNumber(1);
        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new UPushRegisterCallback() {
            // The upload below sends the registration id read back from PushAgent, not the
            // deviceToken argument, together with UserHelper.getUserId(). The fixed string
            // arguments are passed through unchanged.
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken deviceToken是推送消息的唯一标志
                Log.i(TAG, "deviceToken --> " + deviceToken);

                UserHelper.isLogin();
                // Runs on the IO scheduler through RxHelper.handleIO. Only _onNext is overridden,
                // so errors are left to RxSubscriber's own handling.
                Api.getService(HostType.CHATROOM_JAVA)
                        .updateDeviceToken("1", PushAgent.getInstance(App.currentActivity()).getRegistrationId(), "0", UserHelper.getUserId(),
                                "1", "0")
                        .compose(RxHelper.handleIO())
                        .subscribe(new RxSubscriber<BaseResponse>(new RxManager(), false) {
                            @Override
                            protected void _onNext(BaseResponse baseResponse) {
                                // A 200 response is logged as success only when a user is logged
                                // in. Any other code is logged as a failure that points to a zero
                                // user id.
                                if (baseResponse.getCode() == 200) {
                                    if (UserHelper.isLogin()) {
                                        LogUtils.d("设备token上传成功");
                                    } else {
                                        LogUtils.d("未登录，设备token上传失败，请登录后再试");
                                    }
                                } else {
                                    LogUtils.d("设备token上传失败，请检查用户id是否为0");
                                }
                            }
                        });
            }

            @Override
            public void onFailure(String code, String desc) {
                // Failure is only logged and no retry is made. Because register is asynchronous,
                // the channel step below runs whatever the outcome.
                Log.e(TAG, "register failure：--> " + "code:" + code + ",desc:" + desc);
            }
        });

        //非主进程，如果使用区域就不能初始化三方通道
        //会有其他子进程启动友盟推送，所以在这里要加判断
        if (isMainProcess(context)) {
            // Other processes still run UMConfigure.init and register above; only the device
            // channel registration is limited to the main process.
            registerDeviceChannel(context);
        }

    }

    /**
     * 注册设备通道
     */
    private static void registerDeviceChannel(Context context) {
        // Registers each device channel in turn with its ids from PushConstants. Three registrars
        // take only a context, and one of them gets the application context.
        Log.i(TAG, "registerDeviceChannel..");
        //小米通道注册
        MiPushRegistar.register(context, PushConstants.MI_ID, PushConstants.MI_KEY, false);
        //华为通道注册
        HuaWeiRegister.register(context.getApplicationContext());
        //魅族通道注册
        MeizuRegister.register(context, PushConstants.MEI_ZU_ID, PushConstants.MEI_ZU_KEY);
        //OPPO通道
        OppoRegister.register(context, PushConstants.OPPO_KEY, PushConstants.OPPO_SECRET);
        //vivo通道
        VivoRegister.register(context);
        //荣耀通道
        HonorRegister.register(context);
    }

    /**
     * 判断是不是主进程
     */
    public static boolean isMainProcess(Context context) {
        // Public so that other callers can apply the same main-process check that init uses.
        return UMUtils.isMainProgress(context);
    }

    /**
     * 高级功能开关
     */
    private static void pushAdvancedFunction(final Context context) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        // Worked example: with nothing saved, the first flag defaults to true and the night flag
        // to false, so sound mode 1 is set and quiet hours are cleared. With the night flag on,
        // quiet hours are 22:00 to 08:00. With the first flag off, sound mode 2 is set and quiet
        // hours are left untouched.
        boolean switchVariable = SpUtils.getBoolean("systemandtransswitch", true);
        if (switchVariable) {
            mPushAgent.setNotificationPlaySound(1);
            boolean nightModeSwitch = SpUtils.getBoolean("nightmodeswitch", false);
            if (nightModeSwitch) {
                mPushAgent.setNoDisturbMode(22, 0, 8, 0);//设置免打扰时间，左闭右开（设置开始时，结束时，都不会响铃
            } else {
                mPushAgent.setNoDisturbMode(0, 0, 0, 0); //关闭免打扰模式
            }
        } else {
            mPushAgent.setNotificationPlaySound(2);
        }

        // dealWithNotificationMessage does not call super, so the SDK's default handling for that
        // callback is replaced by the bus posts below.
        mPushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage umMessage) {
                Log.i(TAG, "notification receiver:" + umMessage.getRaw().toString());
                try {
                    // A parse exception and a null result are both absorbed: the catch only
                    // prints, and the null check skips every bus post.
                    MfrMessageActivity.MyUmbean myUmbean = GsonUtils.fromJson(umMessage.getCustom(), MfrMessageActivity.MyUmbean.class);
                    if (myUmbean != null) {
                        //群聊红点
                        if (myUmbean.getGroupType() == 3) {
                            // Only chat-group messages get the notification text copied in before
                            // posting, so chat badge subscribers can read it through getText.
                            // Every other group type goes to the demand-order badge event.
                            myUmbean.setText(umMessage.text);
                            BusUtils.post("refresh_chat_group_fragment_red_icon", myUmbean);
                        } else {
                            //需求订单红点
                            BusUtils.post("refresh_project_order_fragment_red_icon", myUmbean);
                        }
                        // Posted for every parsed message after its type-specific event, whatever
                        // the group type.
                        BusUtils.post("refresh_main_tab_push", myUmbean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void dealWithCustomMessage(final Context context, final UMessage umMessage) {
                // Keeps the SDK's default handling for custom messages and only adds logging.
                super.dealWithCustomMessage(context, umMessage);
                Log.i(TAG, "custom receiver:" + umMessage.getRaw().toString());
            }

            @Override
            public Notification getNotification(Context context, UMessage msg) {
                LogUtils.d("msg.builder_id=" + msg.builder_id + "\tmsg::getNotification: " + msg.getRaw());
                // builder_id comes with each message. A value of 1 selects the custom layout
                // below, and any other value keeps the SDK's default notification.
                switch (msg.builder_id) {
                    case 1: {
                        // The manager stays null below API 26, where no channel is created. The
                        // SDK posts the returned notification.
                        NotificationManager manager = null;
                        // sdk>=26的时候，由于8.0引入了NotificationChannel的概念，创建自定义通知的时候，需要传入channelId
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            //1.获取通知管理器
                            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                            // This channel id must be the same string used in setChannelId below.
                            String channelID = "6289266";
                            // Creating a channel whose id already exists does not add a second
                            // one, so this runs on every builder-1 notification without creating
                            // duplicates.
                            NotificationChannel channel = new NotificationChannel(channelID, "数科帮",
                                    NotificationManager.IMPORTANCE_HIGH);
                            manager.createNotificationChannel(channel);
                        }


                        //2.创建通知消息
                        Notification.Builder builder = new Notification.Builder(context);
                        RemoteViews myNotificationView = new RemoteViews(context.getPackageName(),
                                R.layout.notification_view);
                        myNotificationView.setTextViewText(R.id.notification_title, msg.title);
                        // From API 24, the text is parsed as HTML with the compact flag, and older
                        // versions use the single-argument overload. Either way, markup in
                        // msg.text is rendered.
                        myNotificationView.setTextViewText(R.id.notification_text, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(msg.text, Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(msg.text));

                        // Both icons come from the SDK's icon helpers for this message. The same
                        // small icon id is used in the layout and as the status bar icon.
                        myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, msg));
                        myNotificationView.setImageViewResource(R.id.notification_small_icon,
                                getSmallIconId(context, msg));
                        // Auto-cancel removes the notification once it is tapped, and the ticker
                        // is taken directly from the message.
                        builder.setContent(myNotificationView)
                                .setSmallIcon(getSmallIconId(context, msg))
                                .setTicker(msg.ticker)
                                .setAutoCancel(true);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            builder.setChannelId("6289266");
                        }
                        return builder.getNotification();
                    }
                    default:
                        //默认使用友盟的通知
                        return super.getNotification(context, msg);
                }
            }
        });

        // Click handling for taps reported through the SDK inside the running app: custom actions
        // go to the demand console, and app launches go to MainActivity.
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                try {
                    LogUtils.i("推送--APP存活直接跳转消息中心 click dealWithCustomAction: " + msg.getRaw().toString());
                    // A logged-out user is sent to LoginActivity, and the message's ids are not
                    // passed on.
                    if (!UserHelper.isLogin()) {
                        LogUtils.d("推送--未登录状态");
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        return;
                    }
                    // Unlike the routing in MfrMessageActivity, every group type opens
                    // ProjectDemandConsoleActivity here. A null parse result throws at getTitle
                    // and is only printed, so nothing opens.
                    Intent intent = new Intent(context, ProjectDemandConsoleActivity.class);
                    MfrMessageActivity.MyUmbean myUmbean = GsonUtils.fromJson(msg.getCustom(), MfrMessageActivity.MyUmbean.class);
                    intent.putExtra("title", myUmbean.getTitle())
                            .putExtra("demand_id", myUmbean.getDemandId())
                            .putExtra("group_id", myUmbean.getGroupId());
                    // NEW_TASK is needed because this context need not be an Activity, and
                    // starting an activity from a non-Activity context requires it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void launchApp(Context context, UMessage msg) {
                // The SDK's default launch runs first, and MainActivity is then also started with
                // a "message" extra. An exception in that second start is only printed.
                super.launchApp(context, msg);
                try {
                    Log.i(TAG, "click launchApp: " + msg.getRaw().toString());
                    LogUtils.d("UmengHelp----- APP未存活跳转首页");
                    Intent intent = new Intent(context, MainActivity.class)
                            .putExtra("message", "message");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
