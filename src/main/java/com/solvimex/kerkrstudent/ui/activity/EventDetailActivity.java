/*
 * Shows an event's address, time, cost and applied count from the Serializable extra "result", and
 * loads the event page from the separate extra "actLink" into a WebView. The apply button passes
 * the same event on to EventApplyActivity.
 */
package com.solvimex.kerkrstudent.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solvimex.kerkrstudent.bean.EventListBean;

import von.oeron.dne.R;

/**
 * 活动详情：活动信息和活动页面（extras result、actLink），可去报名
 */
public class EventDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        final EventListBean.Event event = (EventListBean.Event) getIntent().getSerializableExtra("result");
        setTitle(event.getActTitle());
        ((TextView) findViewById(R.id.tv_event_location)).setText(event.getActAddress());
        ((TextView) findViewById(R.id.tv_date)).setText(event.getActTime());
        ((TextView) findViewById(R.id.tv_cost)).setText(event.getCostMoney() <= 0 ? "免费" : event.getCostMoney() + "元");
        ((TextView) findViewById(R.id.tv_applied)).setText("已报名 " + event.getAppliedCnt() + "/" + event.getJoinCntLimit());
        findViewById(R.id.btn_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EventDetailActivity.this, EventApplyActivity.class);
                // Passed on under the same key "result" that EventApplyActivity reads.
                intent.putExtra("result", event);
                startActivity(intent);
            }
        });
        WebView webView = findViewById(R.id.wv_event);
        // A plain WebViewClient keeps links that are followed inside the WebView instead of
        // handing them to a browser.
        webView.setWebViewClient(new WebViewClient());
        // The page comes from "actLink", not from the event object.
        webView.loadUrl(getIntent().getStringExtra("actLink"));
    }
}
