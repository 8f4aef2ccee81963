/*
 * Lets the student apply for the event passed in the Serializable extra "result". The apply button
 * is enabled only while the agreement box is checked, and the switch shows or hides the note for a
 * parent coming along. Applying opens the event's own page through an in-app URI.
 */
package com.solvimex.kerkrstudent.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.solvimex.kerkrstudent.bean.EventListBean;
import com.solvimex.kerkrstudent.util.UriRouter;

import von.oeron.dne.R;

/**
 * 活动报名：同意须知后才能去活动页面报名，家长陪同时显示提示
 */
public class EventApplyActivity extends AppCompatActivity {

    private View applyButton;
    private View parentNote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_apply);
        // The extra is required: without it, getActTitle fails on null.
        final EventListBean.Event event = (EventListBean.Event) getIntent().getSerializableExtra("result");
        setTitle(event.getActTitle());
        applyButton = findViewById(R.id.btn_apply);
        parentNote = findViewById(R.id.tv_parent_note);
        ((CheckBox) findViewById(R.id.cb_agree)).setOnCheckedChangeListener(EventApplyCheckListener.create(this));
        ((Switch) findViewById(R.id.sw_parent)).setOnCheckedChangeListener(EventApplyToggleListener.create(this));
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 报名在活动自己的页面上进行
                UriRouter.handleUri(EventApplyActivity.this, Uri.parse("kerkr://open.kerkr.student/event?url="
                        + Uri.encode(event.getActLink()) + "&title=" + Uri.encode(event.getActTitle()) + "&enable_js=1"), null);
            }
        });
    }

    void handleApplyCheck(CompoundButton buttonView, boolean isChecked) {
        // Follows the checkbox exactly; the button's state before the first change comes from the
        // layout.
        applyButton.setEnabled(isChecked);
    }

    void handleApplyToggle(CompoundButton buttonView, boolean isChecked) {
        // GONE also frees the note's space while the switch is off.
        parentNote.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
