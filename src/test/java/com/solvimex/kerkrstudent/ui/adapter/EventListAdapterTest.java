/*
 * Puts EventListAdapter inside a real RecyclerView on a plain activity and reads the laid-out
 * child rows, so binding goes through the normal layout pass. The tests cover how cost, status and
 * like state are rendered, and the like toggle with the UpDownEvent it posts on RxBus. They also
 * cover picture loading when a holder is rebound. Finally they follow the chain from a row to
 * EventDetailActivity, EventApplyActivity and WebViewActivity, each built from the Intent the
 * previous screen started.
 */
package com.solvimex.kerkrstudent.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sackcentury.shinebuttonlib.ShineButton;
import com.solvimex.kerkrstudent.StandIn;
import com.solvimex.kerkrstudent.bean.EventListBean;
import com.solvimex.kerkrstudent.bean.event.UpDownEvent;
import com.solvimex.kerkrstudent.ui.activity.EventApplyActivity;
import com.solvimex.kerkrstudent.ui.activity.EventDetailActivity;
import com.solvimex.kerkrstudent.ui.activity.WebViewActivity;
import com.solvimex.kerkrstudent.util.event.RxBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import von.oeron.dne.R;

@RunWith(RobolectricTestRunner.class)
public class EventListAdapterTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private RecyclerView list;
    private List<EventListBean.Event> events;

    /**
     * The array is wrapped as the resultList of an EventListBean. The parsed list is kept in
     * events so a test can replace an element and rebind a row.
     */
    private void show(String resultList) {
        events = new Gson().fromJson("{resultList:" + resultList + "}", EventListBean.class).getResultList();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new EventListAdapter(activity, events));
        activity.setContentView(list);
        // Running the queued main-looper work lets the RecyclerView lay out its children; without
        // it getChildAt would have nothing to return.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(int row, int id) {
        return list.getChildAt(row).findViewById(id);
    }

    private String text(int row, int id) {
        return ((TextView) view(row, id)).getText().toString();
    }

    @Test
    public void rowsShowCostStatusAndLikesAndALikeTogglesTheCount() {
        show("[{actNumber:a,costMoney:0,actStatus:0,appliedCnt:30,joinCntLimit:30,likesCount:5},"
                + "{actNumber:b,costMoney:20,actStatus:1,appliedCnt:30,joinCntLimit:30,likesStatus:1},"
                + "{actNumber:c,costMoney:-1,actStatus:2,appliedCnt:8,joinCntLimit:30}]");
        // Cost 0 and cost -1 both read 免费, and 20 reads 20元. Status 0 reads 已结束 even at 30 of 30
        // applied. Status 1 at 30 of 30 reads 爆满, and status 2 at 8 of 30 reads 火热.
        assertEquals("免费 已结束 20元 爆满 免费 火热", text(0, R.id.tv_cost) + " " + text(0, R.id.lv_status) + " "
                + text(1, R.id.tv_cost) + " " + text(1, R.id.lv_status) + " " + text(2, R.id.tv_cost) + " " + text(2, R.id.lv_status));
        assertFalse(((ShineButton) view(0, R.id.sb_liked)).isChecked());
        assertTrue(((ShineButton) view(1, R.id.sb_liked)).isChecked());

        List<UpDownEvent> posted = new ArrayList<>();
        // Collecting every UpDownEvent posted on RxBus shows that each tap of the like button
        // emits exactly one event.
        RxBus.toObservable(UpDownEvent.class).subscribe(posted::add);
        view(0, R.id.sb_liked).performClick();
        assertEquals("6", text(0, R.id.tv_liked_count));
        view(0, R.id.sb_liked).performClick();
        assertEquals("5", text(0, R.id.tv_liked_count));
        assertEquals(2, posted.size());
        // The first tap likes the event and raises the count from 5 to 6 with status 1. The second
        // tap unlikes it back to 5 with status 0. Both events carry actNumber a.
        assertEquals("1a 0a", posted.get(0).getStatus() + posted.get(0).getActNumber() + " "
                + posted.get(1).getStatus() + posted.get(1).getActNumber());

        show("[]");
        // An empty list still yields one row, of view type 2.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(2, list.getAdapter().getItemViewType(0));
    }

    @Test
    public void aRowBoundToAnotherEventDropsTheEarlierEventsPicture() {
        String picture = StandIn.server().baseUrl() + "download/p1.png?rebound";
        show("[{actNumber:a,adUrl:'" + picture + "'},{actNumber:b,adUrl:'" + picture + "'}]");
        // The holder for position 0 is rebound to an empty event while both rows are loading the
        // same picture. Once row 1 shows the picture, row 0 must still have none, so a load
        // started for the earlier event does not land on the reused holder.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        events.set(0, new EventListBean.Event());
        list.getAdapter().bindViewHolder(row, 0);
        StandIn.await(() -> ((ImageView) view(1, R.id.iv_event_pic)).getDrawable() != null);
        assertNull(((ImageView) row.itemView.findViewById(R.id.iv_event_pic)).getDrawable());
    }

    @Test
    public void aRowOpensItsDetailWhichLeadsToApplyingOnTheEventsPage() {
        show("[{actNumber:e2,actLink:'http://127.0.0.1/act/e2',actTitle:数学竞赛,actAddress:上海,costMoney:20,actStatus:1,appliedCnt:8,joinCntLimit:30}]");
        // A row tap starts the detail screen with the event's actLink. The detail screen shows the
        // event's title and cost and loads that link in its WebView.
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://127.0.0.1/act/e2", intent.getStringExtra("actLink"));
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class, intent).setup().get();
        assertEquals("数学竞赛", detail.getTitle());
        assertEquals("20元", ((TextView) detail.findViewById(R.id.tv_cost)).getText().toString());
        assertEquals("http://127.0.0.1/act/e2", shadowOf((WebView) detail.findViewById(R.id.wv_event)).getLastLoadedUrl());

        detail.findViewById(R.id.btn_apply).performClick();
        intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(EventApplyActivity.class.getName(), intent.getComponent().getClassName());
        EventApplyActivity apply = Robolectric.buildActivity(EventApplyActivity.class, intent).setup().get();
        View applyButton = apply.findViewById(R.id.btn_apply);
        // Applying stays disabled until the agreement box is ticked. Toggling sw_parent reveals
        // the parent note.
        assertFalse(applyButton.isEnabled());
        apply.findViewById(R.id.cb_agree).performClick();
        assertTrue(applyButton.isEnabled());
        apply.findViewById(R.id.sw_parent).performClick();
        assertEquals(View.VISIBLE, apply.findViewById(R.id.tv_parent_note).getVisibility());

        applyButton.performClick();
        // Submitting opens WebViewActivity with the event's actLink as its url extra.
        intent = shadowOf(apply).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1/act/e2", intent.getStringExtra("url"));
    }
}
