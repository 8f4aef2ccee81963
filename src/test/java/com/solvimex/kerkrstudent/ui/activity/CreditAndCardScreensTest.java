/*
 * Exercises the credit, gift-exchange and card screens under Robolectric against a freshly seeded
 * server, with one user saved as signed in. It checks visible texts, toasts, started activities
 * and the server's JSON state. Requests finish asynchronously, so each step waits with
 * StandIn.await on a condition instead of asserting right after a click. row forces a measure and
 * layout pass so that list holders exist before they are looked up.
 */
package com.solvimex.kerkrstudent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvimex.kerkrstudent.StandIn;
import com.solvimex.kerkrstudent.bean.UserInfoBean;
import com.solvimex.kerkrstudent.session.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import von.oeron.dne.R;

@RunWith(RobolectricTestRunner.class)
public class CreditAndCardScreensTest {
    /**
     * Its state() is the live JSON data the server changes, so tests read writes back from it and
     * may edit it before a screen loads.
     */
    private StandInServer server;

    @Before
    public void signIn() {
        // Seeds fresh data for each test, then saves the user so the screens load as that user.
        server = StandIn.server();
        UserInfoBean user = new UserInfoBean();
        user.setUserId("13800000001");
        user.setUserName("小明");
        UserSession.getInstance().saveUserInfo(user);
    }

    /** The row at pos, after a layout pass of the list. */
    private static View row(RecyclerView list, int pos) {
        // An exact 480x4000 measure and layout binds the rows that fit.
        // findViewHolderForAdapterPosition gives null for an unbound position, and itemView would
        // then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static boolean toast(String text) {
        // Compares only the latest toast, so waiting for a text that is already the latest passes
        // at once.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void creditIsShownAddedToAndAWishSent() {
        final MyCreditActivity a = Robolectric.buildActivity(MyCreditActivity.class).setup().get();
        // The seeded credit is 500; the add button raises it by 10, to 510.
        StandIn.await(() -> text(a.getWindow().getDecorView(), R.id.tv_credit).equals("我的学分：500"));
        a.findViewById(R.id.btn_add_credit).performClick();
        StandIn.await(() -> text(a.getWindow().getDecorView(), R.id.tv_credit).equals("我的学分：510"));

        ((EditText) a.findViewById(R.id.et_wish)).setText("一台望远镜");
        a.findViewById(R.id.btn_wish).performClick();
        StandIn.await(() -> toast("心愿已发送"));
        // The wish is stored as the first entry of the server's "wishes" array.
        assertEquals("一台望远镜", server.state().data().getAsJsonArray("wishes").get(0).getAsJsonObject().get("wishContent").getAsString());

        a.findViewById(R.id.btn_goods).performClick();
        // getNextStartedActivity reads the recorded intent; the goods screen itself is not run.
        assertEquals(GoodsListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signingAndClaimingATaskShowOnTheTaskFragment() {
        MyCreditActivity a = Robolectric.buildActivity(MyCreditActivity.class).setup().get();
        final TextView info = (TextView) a.findViewById(R.id.tv_sign_info);
        final RecyclerView tasks = (RecyclerView) a.findViewById(R.id.rv_task);
        final RecyclerView rank = (RecyclerView) a.findViewById(R.id.rv_rank);
        final View screen = a.getWindow().getDecorView();
        // The four loads arrive independently, so all are awaited together: 3 signed days, 500
        // credits, 2 tasks and 2 ranking rows.
        StandIn.await(() -> info.getText().toString().equals("已签到 3 天") && text(screen, R.id.tv_credit).equals("我的学分：500")
                && tasks.getAdapter().getItemCount() == 2 && rank.getAdapter().getItemCount() == 2);
        assertEquals("小红", text(row(rank, 0), R.id.tv_name));

        // Signing adds one day and 5 credits: 500 becomes 505.
        a.findViewById(R.id.btn_sign).performClick();
        StandIn.await(() -> info.getText().toString().equals("已签到 4 天") && text(screen, R.id.tv_credit).equals("我的学分：505"));
        // the request's onStart did not start the activity again, which would pause its fragment
        assertTrue(a.getSupportFragmentManager().getFragments().get(0).isResumed());

        // The second task's action offers claiming; claiming marks it completed and adds 10
        // credits (505 to 515), while the first task's label is unchanged.
        TextView action = (TextView) row(tasks, 1).findViewById(R.id.tv_action);
        assertEquals("去领取", action.getText().toString());
        action.performClick();
        StandIn.await(() -> text(row(tasks, 1), R.id.tv_action).equals("已完成") && text(screen, R.id.tv_credit).equals("我的学分：515"));
        assertEquals("去领取", text(row(tasks, 0), R.id.tv_action));
        // A second sign-in on the same day is refused, and the server's message is shown as a
        // toast.
        a.findViewById(R.id.btn_sign).performClick();
        StandIn.await(() -> toast("already signed today"));
    }

    @Test
    public void aGiftIsExchangedAndTheRecordsShowIt() {
        GoodsListActivity a = Robolectric.buildActivity(GoodsListActivity.class).setup().get();
        final RecyclerView goods = (RecyclerView) a.findViewById(R.id.rv_goods);
        // Three goods are seeded, and the first has a stock of 5.
        StandIn.await(() -> goods.getAdapter().getItemCount() == 3);
        assertEquals("库存：5", text(row(goods, 0), R.id.tv_goods_count));

        // 台灯 costs 1000 points, more than the user has: the dialog stays with the server's reason
        row(goods, 2).findViewById(R.id.iv_image).performClick();
        // Tapping a goods image opens a dialog with an address input.
        final MaterialDialog dear = (MaterialDialog) ShadowDialog.getLatestDialog();
        dear.getInputEditText().setText("北京市海淀区");
        dear.getActionButton(DialogAction.POSITIVE).performClick();
        StandIn.await(() -> toast("too few points"));
        // A refused exchange leaves the dialog open, so it is dismissed by hand before the next
        // one.
        assertTrue(dear.isShowing());
        dear.dismiss();

        row(goods, 0).findViewById(R.id.iv_image).performClick();
        final MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("北京市海淀区");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // A successful exchange closes its dialog, and the reloaded stock drops from 5 to 4.
        StandIn.await(() -> !dialog.isShowing() && text(row(goods, 0), R.id.tv_goods_count).equals("库存：4"));

        a.findViewById(R.id.btn_records).performClick();
        final RecyclerView records = (RecyclerView) a.findViewById(R.id.rv_records);
        // Two records: the first shows as completed, the second as waiting.
        StandIn.await(() -> records.getAdapter().getItemCount() == 2);
        assertEquals("完成(√)", text(row(records, 0), R.id.tv_status));
        assertEquals("等待兑换", text(row(records, 1), R.id.tv_status));
    }

    @Test
    public void myCardsListsTheCardsAndOpensCashGift() {
        final MyCardActivity a = Robolectric.buildActivity(MyCardActivity.class).setup().get();
        // Card titles are joined with newlines, and claimed cards carry a marker.
        StandIn.await(() -> text(a.getWindow().getDecorView(), R.id.tv_cards).equals("文具卡\n图书卡（已领取）"));
        a.findViewById(R.id.btn_cash_gift).performClick();
        assertEquals(CashGiftActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreGiftsLoadOnRequestAndTheLastCanBeChosen() {
        // Appends 22 copies of the first card, with ids and titles numbered 2 to 23, giving 23
        // cards before the screen loads. The first load shows 20, and "more" fetches the remaining
        // 3.
        JsonArray cards = server.state().data().getAsJsonArray("cards");
        for (int i = 2; i <= 23; i++) {
            JsonObject card = cards.get(0).getAsJsonObject().deepCopy();
            card.addProperty("ticketId", "c1" + i);
            card.addProperty("title", "卡" + i);
            cards.add(card);
        }
        CashGiftActivity a = Robolectric.buildActivity(CashGiftActivity.class).setup().get();
        final RecyclerView gifts = (RecyclerView) a.findViewById(R.id.rv_gifts);
        StandIn.await(() -> gifts.getAdapter().getItemCount() == 20);
        a.findViewById(R.id.tv_more).performClick();
        StandIn.await(() -> gifts.getAdapter().getItemCount() == 23);
        // Position 22 is the last card, the copy titled 卡23.
        row(gifts, 22).findViewById(R.id.iv_gift).performClick();
        assertEquals("已选：卡23", text(a.getWindow().getDecorView(), R.id.tv_selected));
    }

    @Test
    public void theChosenCardIsClaimedWithAnAddress() {
        CashGiftActivity a = Robolectric.buildActivity(CashGiftActivity.class).setup().get();
        final RecyclerView gifts = (RecyclerView) a.findViewById(R.id.rv_gifts);
        StandIn.await(() -> gifts.getAdapter().getItemCount() == 1);
        row(gifts, 0).findViewById(R.id.iv_gift).performClick();
        assertEquals("已选：文具卡", text(a.getWindow().getDecorView(), R.id.tv_selected));

        // Confirming with the form still empty is refused for the missing userName, and the dialog
        // stays open.
        a.findViewById(R.id.btn_claim).performClick();
        final MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        StandIn.await(() -> toast("missing parameter userName"));
        assertTrue(dialog.isShowing());

        View form = dialog.getCustomView();
        ((EditText) form.findViewById(R.id.et_name)).setText("小明");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) form.findViewById(R.id.et_address)).setText("北京市海淀区");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        StandIn.await(() -> toast("领取成功") && !dialog.isShowing());
        JsonObject card = server.state().data().getAsJsonArray("cards").get(0).getAsJsonObject();
        // A claim sets status 2 and stores name, phone and address joined by spaces.
        assertEquals(2, card.get("status").getAsInt());
        assertEquals("小明 13800000001 北京市海淀区", card.get("address").getAsString());
        // The claimed card leaves the list and the selection text is cleared.
        StandIn.await(() -> gifts.getAdapter().getItemCount() == 0
                && text(a.getWindow().getDecorView(), R.id.tv_selected).isEmpty());
    }
}
