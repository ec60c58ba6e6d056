/*
 * Binds the member screen's list, search field and check-all text view to fields of
 * ProjectMemberActivity, and routes clicks on that text view to its click method. The constructor
 * must run once the activity has its layout, because every lookup goes through the given root view
 * and fails on a missing id. Unbind reverses all of it and may run only once, since a second call
 * finds the target already cleared and throws.
 */
package com.ralvaza.ctsitetool.ui.project;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.DrawableTextView;

public class ProjectMemberActivity_ViewBinding implements Unbinder {
    /**
     * Set from construction until unbind; null afterwards marks the bindings as cleared.
     */
    private ProjectMemberActivity target;

    /**
     * Kept apart from the activity field so unbind can still remove the click listener after that
     * field is nulled.
     */
    private View checkHumanTvView;

    public ProjectMemberActivity_ViewBinding(ProjectMemberActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public ProjectMemberActivity_ViewBinding(final ProjectMemberActivity target, View source) {
        this.target = target;

        View view;
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.searchRecordDt = Utils.findRequiredViewAsType(source, R.id.search_record_dt, "field 'searchRecordDt'", DrawableTextView.class);
        // One view backs both a field and a click handler, so it is looked up once and the result
        // reused.
        view = Utils.findRequiredView(source, R.id.check_human_tv, "field 'check_all_human_tv' and method 'click'");
        target.check_all_human_tv = Utils.castView(view, R.id.check_human_tv, "field 'check_all_human_tv'", TextView.class);
        checkHumanTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        ProjectMemberActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.searchRecordDt = null;
        target.check_all_human_tv = null;

        // Detaching the listener drops its reference to the activity held through target.
        checkHumanTvView.setOnClickListener(null);
        checkHumanTvView = null;
    }
}
