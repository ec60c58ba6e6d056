/*
 * Landing activity for push notification taps whose launch intent carries the message: the SDK's
 * click helper reads that intent and hands the message to onMessage. onMessage parses the
 * message's custom JSON into MyUmbean and starts MainActivity. It then picks a destination from
 * the group id and group type, adds the message's identifiers as extras and finishes itself. Any
 * exception while routing sends the user to SplashActivity instead.
 */
package com.ralvaza.ctsitetool.umeng.mfr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.ui.MainActivity;
import com.ralvaza.ctsitetool.ui.groupchat.GroupChatActivity;
import com.ralvaza.ctsitetool.ui.project.demand.ProjectDemandConsoleActivity;
import com.ralvaza.ctsitetool.ui.splash.SplashActivity;
import com.umeng.message.UmengNotifyClick;
import com.umeng.message.entity.UMessage;

public class MfrMessageActivity extends Activity {

    /**
     * Put in as both key and value, so its presence in the extras marks an intent that this
     * activity built from a push click.
     */
    public static final String PUSH_MESSAGE = "push_message";
    private static final String TAG = MfrMessageActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mipush);
        // Hands the launch intent to the SDK helper, which calls onMessage when it finds a message
        // in it. The helper field is already set here because field initializers run before
        // onCreate.
        mNotificationClick.onCreate(this, getIntent());
        // Logged as its URI: Gson would walk the extras' class loader and fail.
        Log.d(TAG, "onCreate: " + getIntent().toUri(0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A launch that reuses an existing instance arrives here instead of onCreate, so its
        // intent goes to the same helper.
        mNotificationClick.onNewIntent(intent);
        Log.d(TAG, "onNewIntent: " + intent.toUri(0));
    }

    private final UmengNotifyClick mNotificationClick = new UmengNotifyClick() {
        @Override
        public void onMessage(final UMessage msg) {
            // The raw payload is used only as a non-empty check, and routing reads the separate
            // custom string. An empty body skips all navigation and leaves this activity open.
            String body = msg.getRaw().toString();
            Log.d(TAG, "body: " + body);
            if (!TextUtils.isEmpty(body)) {
                // Routing goes through runOnUiThread, so the activity starts happen on the main
                // thread whichever thread calls onMessage.
                MfrMessageActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "onMessage跳转..");
                        try {
                            // MainActivity is launched before any other destination. When the
                            // fallback branches below pick MainActivity, it is started a second
                            // time.
                            Intent main = new Intent(MfrMessageActivity.this, MainActivity.class);
                            main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MfrMessageActivity.this.startActivity(main);

                            // Gson returns null for a missing custom string, which then throws at
                            // getGroupId and lands in the catch that opens SplashActivity.
                            MyUmbean myUmbean = GsonUtils.fromJson(msg.getCustom(), MyUmbean.class);
                            int groupId = myUmbean.getGroupId();
                            Intent intent;
                            // Worked example: groupId 5 with groupType 2 opens
                            // ProjectDemandConsoleActivity, and groupType 3 opens
                            // GroupChatActivity. groupType 7, or any groupId of 0, falls back to
                            // MainActivity.
                            if (groupId == 0) {
                                intent = new Intent(MfrMessageActivity.this, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            } else {
                                int groupType = myUmbean.getGroupType();
                                if (groupType == 1 || groupType == 2) {
                                    intent = new Intent(MfrMessageActivity.this, ProjectDemandConsoleActivity.class);
                                    intent.putExtra("title", myUmbean.getTitle());
                                } else if (groupType == 3) {
                                    intent = new Intent(MfrMessageActivity.this, GroupChatActivity.class);
                                    intent.putExtra("is_from_peasonal_chat", true)
                                            .putExtra("title", myUmbean.getTitle());
                                } else {
                                    intent = new Intent(MfrMessageActivity.this, MainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                            }
                            intent.putExtra(PUSH_MESSAGE, PUSH_MESSAGE);
                            // These extras go on every destination, including the MainActivity
                            // fallbacks. For the console and chat targets, title overwrites the
                            // same value already put above.
                            intent.putExtra("title", myUmbean.getTitle())
                                    .putExtra("demand_id", myUmbean.getDemandId())
                                    .putExtra("group_id", myUmbean.getGroupId());
                            MfrMessageActivity.this.startActivity(intent);
                            // Finishing removes this activity, so Back from the destination does
                            // not return to it.
                            MfrMessageActivity.this.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any failure in parsing or starting activities ends here. No NEW_TASK
                            // flag is added because this is an Activity context.
                            MfrMessageActivity.this.startActivity(new Intent(MfrMessageActivity.this, SplashActivity.class));
                            MfrMessageActivity.this.finish();
                        }
                    }
                });
            }
        }

        @Override
        protected void onMessageReceived(Intent data) {
            Log.d(TAG, "intent: " + data.toUri(0));
        }

    };

    /**
     * Gson target for the push's custom JSON, mapped by field name. Numeric keys that are absent
     * stay 0, and a groupId of 0 sends routing to MainActivity. PushHelper reuses this class for
     * its badge events and fills text in through setText.
     */
    public static class MyUmbean {

        private String text;
        private long createTimestamp;
        private String createTime;
        private int projectId;
        private int tab1Badge;
        private int tab2Badge;
        private int tab3Badge;
        private int groupType;
        private int groupBadge;
        private String title;
        private int groupId;
        private int demandId;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public long getCreateTimestamp() {
            return createTimestamp;
        }

        public void setCreateTimestamp(long createTimestamp) {
            this.createTimestamp = createTimestamp;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getProjectId() {
            return projectId;
        }

        public void setProjectId(int projectId) {
            this.projectId = projectId;
        }

        public int getTab1Badge() {
            return tab1Badge;
        }

        public void setTab1Badge(int tab1Badge) {
            this.tab1Badge = tab1Badge;
        }

        public int getTab2Badge() {
            return tab2Badge;
        }

        public void setTab2Badge(int tab2Badge) {
            this.tab2Badge = tab2Badge;
        }

        public int getTab3Badge() {
            return tab3Badge;
        }

        public void setTab3Badge(int tab3Badge) {
            this.tab3Badge = tab3Badge;
        }

        public int getGroupType() {
            return groupType;
        }

        public void setGroupType(int groupType) {
            this.groupType = groupType;
        }

        public int getGroupBadge() {
            return groupBadge;
        }

        public void setGroupBadge(int groupBadge) {
            this.groupBadge = groupBadge;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getGroupId() {
            return groupId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public int getDemandId() {
            return demandId;
        }

        public void setDemandId(int demandId) {
            this.demandId = demandId;
        }

    }

}
