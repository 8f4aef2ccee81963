package com.solvimex.kerkrstudent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvimex.kerkrstudent.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import von.oeron.dne.R;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void pageLoadsAndItsKerkrLinksOpenScreensOrClaimFreeOil() {
        StandInServer server = StandIn.server();
        String url = server.baseUrl() + "act/share";
        // The url points at the act/share path of the running server, so the later claim hits the
        // same server whose state is read at the end.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", url).putExtra("title", "分享加油").putExtra("enable_js", true);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.wv_page);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("分享加油", activity.getTitle());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // false means the WebView keeps the http load itself. The true on the next line means the
        // kerkr link is consumed even though its unknown path starts nothing, as the null check
        // right after shows.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://127.0.0.1/act/e2"));
        assertTrue(client.shouldOverrideUrlLoading(web, "kerkr://open.kerkr.student/unknown"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(web, "kerkr://open.kerkr.student/myOil"));
        assertEquals(MyOilActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        assertTrue(client.shouldOverrideUrlLoading(web, "kerkr://action.kerkr.student/freeOil?userId=13800000001&OID=ad9"));
        // The claim completes asynchronously, so the test polls until the success toast appears
        // before reading the server's shareRecords for the OID it sent.
        StandIn.await(() -> "加油券已领取".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.state().data().getAsJsonArray("shareRecords").toString().contains("\"OID\":\"ad9\""));
    }
}
