/*
 * Shows a web page whose url, title and settings come from the starting Intent, and sends every
 * link the page tries to open through UriRouter. UriRouter reports actions back through onAction.
 * For /freeOil, the screen asks ShareHeroPresenter to claim the coupon for the given userId and
 * OID, and onResult confirms with a toast.
 */
package com.solvimex.kerkrstudent.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.solvimex.kerkrstudent.api.callback.ShareHeroContracts;
import com.solvimex.kerkrstudent.api.presenter.ShareHeroPresenter;
import com.solvimex.kerkrstudent.bean.BaseResp;
import com.solvimex.kerkrstudent.bean.ShareHeroInfoBean;
import com.solvimex.kerkrstudent.bean.ShareHeroRecordBean;
import com.solvimex.kerkrstudent.util.UriRouter;

import java.util.HashMap;

import von.oeron.dne.R;

/**
 * 活动网页（/event）：页面里的 kerkr:// 链接交给 UriRouter，/freeOil 领取分享加油券
 */
public class WebViewActivity extends BaseActivity implements UriRouter.ActionCallback,
        ShareHeroContracts.ShareHeroListener {

    private ShareHeroPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        setTitle(getIntent().getStringExtra("title"));
        presenter = new ShareHeroPresenter(this);

        WebView webView = findViewById(R.id.wv_page);
        // JavaScript and DOM storage stay off unless the caller sets enable_js or advanced_web to
        // true.
        webView.getSettings().setJavaScriptEnabled(getIntent().getBooleanExtra("enable_js", false));
        webView.getSettings().setDomStorageEnabled(getIntent().getBooleanExtra("advanced_web", false));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // UriRouter's answer is returned as-is: true stops the WebView from loading url
                // itself, false lets it load normally.
                return UriRouter.handleUri(WebViewActivity.this, Uri.parse(url), WebViewActivity.this);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onAction(String action, HashMap<String, String> data) {
        // Other actions are ignored; a key missing from data reaches shareHero as null.
        if ("/freeOil".equals(action)) {
            presenter.shareHero(data.get("userId"), data.get("OID"));
        }
    }

    @Override
    public void onResult(BaseResp result) {
        Toast.makeText(this, "加油券已领取", Toast.LENGTH_SHORT).show();
    }

    /**
     * Left empty: this screen only claims coupons and ignores hero info, records and receive
     * results.
     */
    @Override
    public void onHeroInfo(ShareHeroInfoBean shareHeroInfo) {
    }

    @Override
    public void onHeroRecord(ShareHeroRecordBean heroRecord) {
    }

    @Override
    public void onReceiveResult(BaseResp result) {
    }
}
