/*
 * Connects GroupChatMemberActivity's view fields and click handler to its layout, and undoes that
 * on unbind. The constructor finds each required view, casts it into the matching field, and gives
 * name_sv, info_sv, remove_chat_tv, check_human_tv and search_file_dt a debounced listener that
 * forwards to target.click. unbind may run only once: it clears the fields, then detaches and
 * drops the listener views it kept.
 */
package com.ralvaza.ctsitetool.ui.groupchat;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.DrawableTextView;
import com.ralvaza.ctsitetool.View.SettView;

public class GroupChatMemberActivity_ViewBinding implements Unbinder {

    private GroupChatMemberActivity target;

    /**
     * Each of these keeps a clicked view so unbind can remove its listener; search_file_dt has no
     * field on the activity, so its copy here is the only reference to it.
     */
    private View nameSvView;

    private View infoSvView;

    private View removeChatTvView;

    private View checkHumanTvView;

    private View searchFileDtView;

    public GroupChatMemberActivity_ViewBinding(GroupChatMemberActivity target) {
        // Using the window's decor view makes the whole activity window the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public GroupChatMemberActivity_ViewBinding(final GroupChatMemberActivity target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.searchRecordDt = Utils.findRequiredViewAsType(source, R.id.search_record_dt, "field 'searchRecordDt'", DrawableTextView.class);
        // One lookup serves both the field and the click binding: the view is cast into name_sv,
        // and the same instance gets the listener.
        View view = Utils.findRequiredView(source, R.id.name_sv, "field 'name_sv' and method 'click'");
        target.name_sv = Utils.castView(view, R.id.name_sv, "field 'name_sv'", SettView.class);
        nameSvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.info_sv, "field 'info_sv' and method 'click'");
        target.info_sv = Utils.castView(view, R.id.info_sv, "field 'info_sv'", SettView.class);
        infoSvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.remove_chat_tv, "field 'remove_chat_tv' and method 'click'");
        target.remove_chat_tv = Utils.castView(view, R.id.remove_chat_tv, "field 'remove_chat_tv'", TextView.class);
        removeChatTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The id check_human_tv goes into the field named check_all_human_tv, and the description
        // string names both the field and the method.
        view = Utils.findRequiredView(source, R.id.check_human_tv, "field 'check_all_human_tv' and method 'click'");
        target.check_all_human_tv = Utils.castView(view, R.id.check_human_tv, "field 'check_all_human_tv'", TextView.class);
        checkHumanTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_file_dt, "method 'click'");
        searchFileDtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GroupChatMemberActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else, so a second unbind fails at the check above
        // rather than working on views that were already released.
        this.target = null;

        target.recycler = null;
        target.searchRecordDt = null;
        target.name_sv = null;
        target.info_sv = null;
        target.remove_chat_tv = null;
        target.check_all_human_tv = null;

        // Listeners are detached through the kept views, not through target's fields, which were
        // just set to null.
        nameSvView.setOnClickListener(null);
        nameSvView = null;
        infoSvView.setOnClickListener(null);
        infoSvView = null;
        removeChatTvView.setOnClickListener(null);
        removeChatTvView = null;
        checkHumanTvView.setOnClickListener(null);
        checkHumanTvView = null;
        searchFileDtView.setOnClickListener(null);
        searchFileDtView = null;
    }
}
