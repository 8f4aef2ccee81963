/*
 * Checks MyOilActivity's oil balance, its pay and share record lists, and claiming the pending
 * share reward, against the server's seed for user 13800000001. signIn runs before each test and
 * open sets up the screen, waiting for every field the tests read. close destroys the controller
 * after each test, so every test must call open.
 */
package com.solvimex.kerkrstudent.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solvimex.kerkrstudent.StandIn;
import com.solvimex.kerkrstudent.bean.UserInfoBean;
import com.solvimex.kerkrstudent.session.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import von.oeron.dne.R;

@RunWith(RobolectricTestRunner.class)
public class MyOilActivityTest {
    private ActivityController<MyOilActivity> controller;
    private MyOilActivity activity;

    @Before
    public void signIn() {
        // The returned server is not kept; only the call itself matters here.
        StandIn.server();
        UserInfoBean u = new UserInfoBean();
        u.setUserId("13800000001");
        UserSession.getInstance().saveUserInfo(u);
    }

    @After
    public void close() {
        controller.destroy();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns an empty string while the row is unbound or lacks the view, so it can be polled
     * inside StandIn.await without throwing.
     */
    private String rowText(int list, int position, int id) {
        RecyclerView.ViewHolder row = ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position);
        TextView view = row == null ? null : (TextView) row.itemView.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    private void open() {
        controller = Robolectric.buildActivity(MyOilActivity.class).setup();
        activity = controller.get();
        // Waits on the pay list's first row and the share list's second row, so that both lists
        // are bound before any assertion.
        StandIn.await(() -> !text(R.id.tv_oil).isEmpty() && !text(R.id.tv_share_oil).isEmpty()
                && !rowText(R.id.rv_pay_record, 0, R.id.tv_pay_money).isEmpty() && !rowText(R.id.rv_share_record, 1, R.id.tv_status).isEmpty());
    }

    @Test
    public void showsOilPayRecordsAndShareRecords() {
        open();
        assertEquals("20.0L", text(R.id.tv_oil));
        assertEquals("充值", rowText(R.id.rv_pay_record, 0, R.id.tv_pay_result));
        assertEquals("9.9元", rowText(R.id.rv_pay_record, 0, R.id.tv_pay_money));
        assertEquals("2024-05-02 09:00:00", rowText(R.id.rv_pay_record, 0, R.id.tv_time));
        assertEquals("12.0L", rowText(R.id.rv_pay_record, 0, R.id.tv_pay_oil));
        assertEquals("分享邀请奖励", rowText(R.id.rv_share_record, 0, R.id.tv_pay_result));
        assertEquals("2.5L", rowText(R.id.rv_share_record, 0, R.id.tv_pay_oil));
        assertEquals("分享充值奖励", rowText(R.id.rv_share_record, 1, R.id.tv_pay_result));
    }

    @Test
    public void claimingTheShareRewardAddsItToTheOil() {
        open();
        // The 20.0L balance plus the 3.0L pending gives the 23.0L awaited after claiming, and the
        // pending amount then drops to 0.0L.
        assertEquals("分享得油 5.5L，待领取 3.0L", text(R.id.tv_share_oil));
        assertEquals("待领取", rowText(R.id.rv_share_record, 1, R.id.tv_status));

        activity.findViewById(R.id.btn_receive).performClick();
        StandIn.await(() -> text(R.id.tv_oil).equals("23.0L") && text(R.id.tv_share_oil).endsWith("待领取 0.0L")
                && rowText(R.id.rv_share_record, 1, R.id.tv_status).equals("已领取"));
        // The toast is checked only after the wait, once the screen has already refreshed.
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
    }
}
