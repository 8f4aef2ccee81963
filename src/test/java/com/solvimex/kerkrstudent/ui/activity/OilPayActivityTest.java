/*
 * Drives OilPayActivity's pay grid: one cell per price level, then one row holding the pay-way
 * radios, the sale code box and the ticket picker, each found by adapter position. open signs in a
 * user, sets up the screen with the given intent and waits for cells. payAndAwait taps pay and
 * compares the newest order in the server's orders array with the order state the screen shows.
 * Tests edit levels or saleCodes in the server data before open, so the screen's first requests
 * see the changes.
 */
package com.solvimex.kerkrstudent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvimex.kerkrstudent.StandIn;
import com.solvimex.kerkrstudent.bean.PayLevelBean;
import com.solvimex.kerkrstudent.bean.UserInfoBean;
import com.solvimex.kerkrstudent.session.UserSession;
import com.solvimex.kerkrstudent.util.UriRouter;
import com.solvimex.kerkrstudent.util.event.RxBus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import standin.server.StandInServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import von.oeron.dne.R;

@RunWith(RobolectricTestRunner.class)
public class OilPayActivityTest {
    /**
     * Taken at construction, which happens once per test because JUnit creates a new instance for
     * each test method.
     */
    private final StandInServer server = StandIn.server();
    private ActivityController<OilPayActivity> controller;
    private OilPayActivity activity;
    /**
     * Holds the level cells and then the pay-way row; with the two default levels, that row is at
     * position 2.
     */
    private RecyclerView levels;

    private void open(String userId, Intent intent) {
        UserInfoBean u = new UserInfoBean();
        u.setUserId(userId);
        UserSession.getInstance().saveUserInfo(u);
        controller = Robolectric.buildActivity(OilPayActivity.class, intent).setup();
        activity = controller.get();
        levels = (RecyclerView) activity.findViewById(R.id.rv_pay_level);
        StandIn.await(() -> levels.getChildCount() > 0);
    }

    @After
    public void close() {
        controller.destroy();
    }

    /**
     * Returns null while the position has no bound holder.
     */
    private View row(int position) {
        RecyclerView.ViewHolder holder = levels.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private String screen(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The newest order is the last element; this throws if the array is empty.
     */
    private JsonObject lastOrder() {
        JsonArray orders = server.state().data().getAsJsonArray("orders");
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    private void payAndAwait(String kind) {
        // Captures the state text before the tap. Waiting for any change avoids a fixed delay and
        // works even while an earlier order's state is shown.
        String before = screen(R.id.tv_pay_state);
        activity.findViewById(R.id.btn_pay).performClick();
        StandIn.await(() -> !screen(R.id.tv_pay_state).equals(before));
        JsonObject order = lastOrder();
        assertEquals(kind, order.get("kind").getAsString());
        assertEquals("unpaid", order.get("payState").getAsString());
        // The shown state names the same order id the server stored, so the screen is showing this
        // request's answer and not an older one.
        assertEquals("订单 " + order.get("orderId").getAsString() + "：未支付", screen(R.id.tv_pay_state));
    }

    private void chooseTicket(int which) {
        // The ticket picker sits in the pay-way row at position 2, so this helper fits only the
        // two-level default grid.
        row(2).findViewById(R.id.ll_ticket).performClick();
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, which, which);
        // Clearing the latest dialog makes the next call wait for a new dialog instead of finding
        // this one.
        ShadowDialog.reset();
    }

    @Test
    public void showsTheLevelsAndPaysTheChosenOneByTheChosenWayUnpaid() {
        open("13800000001", new Intent());
        // Level cells take span size 1 each and the pay-way row takes 3, giving sizes 1, 1, 3 for
        // positions 0 to 2.
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) levels.getLayoutManager()).getSpanSizeLookup();
        assertEquals(1, spans.getSpanSize(0));
        assertEquals(1, spans.getSpanSize(1));
        assertEquals(3, spans.getSpanSize(2));
        assertEquals("9.9元/10L", text(row(0), R.id.tv_pay_level));
        assertEquals("买10L送2L", text(row(0), R.id.tv_sales));
        assertEquals("热卖", text(row(0), R.id.lv_hot));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.lv_hot).getVisibility());
        // The second level shows neither the sales line nor the hot tag.
        assertEquals(View.GONE, row(1).findViewById(R.id.tv_sales).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.lv_hot).getVisibility());
        // The first level is selected at start, so its price is shown.
        assertEquals("9.9元", screen(R.id.tv_pay_money));

        row(1).performClick();
        assertTrue(row(1).isSelected());
        assertEquals("49.0元", screen(R.id.tv_pay_money));
        payAndAwait("wechat");
        // The stored amount equals the selected level's 49.0, compared with zero tolerance.
        assertEquals(49.0, lastOrder().get("amount").getAsDouble(), 0);

        // Tapping the Alipay row checks its radio and clears WeChat's, so the two radios act as
        // one group.
        row(2).findViewById(R.id.rl_pay_alipay).performClick();
        assertTrue(((CompoundButton) row(2).findViewById(R.id.rb_pay_alipay)).isChecked());
        assertFalse(((CompoundButton) row(2).findViewById(R.id.rb_pay_weixin)).isChecked());
        payAndAwait("alipay");

        ((CompoundButton) row(2).findViewById(R.id.rb_pay_weixin)).setChecked(true);
        // Checking WeChat directly also clears Alipay.
        assertFalse(((CompoundButton) row(2).findViewById(R.id.rb_pay_alipay)).isChecked());

        // the selected cell bound again to another level, as a recycled one is, drops its highlight
        RecyclerView.ViewHolder cell = levels.findViewHolderForAdapterPosition(1);
        // Binding position 0 into the cell that held position 1 mimics recycling. The selection
        // must follow the level, not the view.
        levels.getAdapter().bindViewHolder(cell, 0);
        assertFalse(cell.itemView.isSelected());
    }

    /**
     * Types a code into the pay-way row and taps verify; the answer comes back asynchronously.
     */
    private void verify(String code) {
        ((TextView) row(2).findViewById(R.id.et_input_verify)).setText(code);
        row(2).findViewById(R.id.btn_verify).performClick();
    }

    @Test
    public void aVerifiedCodeDiscountsTheShownAndPaidPriceUntilATicketIsChosen() {
        // Adds sale code OIL80 with rate 0.8 before open, so the screen's check finds it.
        server.state().data().getAsJsonObject("saleCodes").addProperty("OIL80", 0.8);
        open("13800000001", new Intent());
        verify("NOPE");
        StandIn.await(() -> "no such sale code NOPE".equals(ShadowToast.getTextOfLatestToast()));
        // An unknown code leaves the price at the full 9.9元.
        assertEquals("9.9元", screen(R.id.tv_pay_money));
        verify("OIL80");
        StandIn.await(() -> text(row(2), R.id.btn_verify).equals("OIL80（0.8）"));
        // 9.9 × 0.8 = 7.92, so the shown price already carries the discount.
        assertEquals("7.92元", screen(R.id.tv_pay_money));

        row(1).performClick();
        // 49.0 × 0.8 = 39.2, and the paid amount below matches the shown one.
        assertEquals("39.2元", screen(R.id.tv_pay_money));
        payAndAwait("wechat");
        assertEquals(39.2, lastOrder().get("amount").getAsDouble(), 0);

        chooseTicket(0);
        // Choosing a ticket drops the code discount, and the price returns to the level's 49.0.
        assertEquals("49.0元", screen(R.id.tv_pay_money));
    }

    @Test
    public void aPayOilLinkOnTheDefaultScreenShowsItsCodeAndTheDiscountedPrice() {
        // two rows of levels with their sales line: the pay-way row starts below the grid
        server.state().data().add("levels", JsonParser.parseString("[{presentPrice:19.9,promotion:1},"
                + "{presentPrice:45.5,promotion:1},{presentPrice:88,promotion:1},{presentPrice:160,promotion:1}]"));
        // Sale code HALF has rate 0.5: the first level's 19.9 × 0.5 gives the 9.95元 awaited below.
        server.state().data().getAsJsonObject("saleCodes").addProperty("HALF", 0.5);
        // The link goes through UriRouter to build the starting intent, and its sid names the code
        // to apply.
        open("13800000001", UriRouter.buildIntent(RuntimeEnvironment.getApplication(),
                Uri.parse("kerkr://open.kerkr.student/payOil?sid=HALF"), null));
        StandIn.await(() -> screen(R.id.tv_pay_money).equals("9.95元"));
        assertEquals("HALF", text(row(4), R.id.et_input_verify));
        assertEquals("HALF（0.5）", text(row(4), R.id.btn_verify));
        // A code taken from the link is locked: both the box and the button are disabled.
        assertFalse(row(4).findViewById(R.id.et_input_verify).isEnabled());
        assertFalse(row(4).findViewById(R.id.btn_verify).isEnabled());
    }

    @Test
    public void ticketRowOffersTheTicketsForTheSelectedLevelAndAFidTicketPaysByFid() {
        open("13800000001", new Intent());
        final List<PayLevelBean.PayLevel> posted = new ArrayList<>();
        // Collects every PayLevel posted on RxBus while subscribed, showing which level the ticket
        // row asks tickets for.
        Disposable d = RxBus.toObservable(PayLevelBean.PayLevel.class).subscribe(posted::add);
        row(1).performClick();

        chooseTicket(0);
        d.dispose();
        // Exactly one post, carrying the selected level's price of 49.0.
        assertEquals(1, posted.size());
        assertEquals(49.0, posted.get(0).getPresentPrice(), 0);
        assertEquals("满50减5（5.0L）", text(row(2), R.id.tv_ticket_select));
        // After an ordinary ticket is chosen, the code box stays usable.
        assertTrue(row(2).findViewById(R.id.et_input_verify).isEnabled());

        chooseTicket(1);
        // With ticket 1 the verify button shows its state and the ticket label goes back to its
        // prompt. Paying then makes a fid order of 50.0 rather than the level's 49.0.
        assertEquals("有效", text(row(2), R.id.btn_verify));
        assertEquals("选取抵用券", text(row(2), R.id.tv_ticket_select));
        payAndAwait("fid");
        assertEquals(50.0, lastOrder().get("amount").getAsDouble(), 0);
    }

    @Test
    public void newUserSeesTheFirstRechargeOfferAndRedeemsFreeOilOnce() {
        // Signed in as 13800000002, for whom the seed offers the first-recharge gift; the offer
        // view stays hidden until the answer arrives.
        open("13800000002", new Intent());
        StandIn.await(() -> activity.findViewById(R.id.tv_new_user).getVisibility() == View.VISIBLE);
        assertEquals("首充送 5.0L", screen(R.id.tv_new_user));

        activity.findViewById(R.id.btn_free_oil).performClick();
        StandIn.await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.btn_free_oil).performClick();
        // The second claim is refused by the server, and its error text is shown as the toast.
        StandIn.await(() -> "free oil already taken".equals(ShadowToast.getTextOfLatestToast()));
    }
}
