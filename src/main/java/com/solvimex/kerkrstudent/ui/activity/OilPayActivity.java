/*
 * Recharge screen: it lists pay levels in a three-column grid, shows the selected level's price
 * and places an order through WeChat, Alipay or a FID ticket. PayLevelAdapter holds the selected
 * level, the pay way and the code input, and reports back through PayCallback (onLevelSelected,
 * onVerify); PaymentPresenter answers through PayListener. payCode, fidPay and discount hold the
 * discount state: a verified code or a picked ticket overwrites all three, and price() and the pay
 * button read them. An RxBus subscription opens the ticket picker and is disposed in onDestroy.
 */
package com.solvimex.kerkrstudent.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solvimex.kerkrstudent.api.callback.PayContracts;
import com.solvimex.kerkrstudent.api.presenter.PaymentPresenter;
import com.solvimex.kerkrstudent.bean.AliPayBean;
import com.solvimex.kerkrstudent.bean.BaseResp;
import com.solvimex.kerkrstudent.bean.FidPayBean;
import com.solvimex.kerkrstudent.bean.MyOilBean;
import com.solvimex.kerkrstudent.bean.NewUserBean;
import com.solvimex.kerkrstudent.bean.PayLevelBean;
import com.solvimex.kerkrstudent.bean.PayRecordBean;
import com.solvimex.kerkrstudent.bean.UserCardBean;
import com.solvimex.kerkrstudent.bean.VerifySaleBean;
import com.solvimex.kerkrstudent.bean.WXPayBean;
import com.solvimex.kerkrstudent.common.listener.PayCallback;
import com.solvimex.kerkrstudent.session.UserSession;
import com.solvimex.kerkrstudent.ui.adapter.PayLevelAdapter;
import com.solvimex.kerkrstudent.util.event.RxBus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import von.oeron.dne.R;

/**
 * 加油支付：充值档位、支付方式、优惠码与抵用券，首充优惠，免费领油
 */
public class OilPayActivity extends BaseActivity implements PayContracts.PayListener, PayCallback {

    private PaymentPresenter payPresenter;
    private PayLevelAdapter adapter;
    private RecyclerView levelList;
    private List<PayLevelBean.PayLevel> levels = new ArrayList<>();
    private TextView payMoneyText;
    private TextView payStateText;
    private TextView newUserText;
    private Disposable ticketEvents;
    private String userId;
    /**
     * The verified code or the chosen ticket, sent with the order; fidPay when it is a FID ticket.
     */
    private String payCode = "";
    private boolean fidPay;
    /**
     * The verified code's discount, 1 when none is.
     */
    private double discount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oil_pay);
        payMoneyText = findViewById(R.id.tv_pay_money);
        payStateText = findViewById(R.id.tv_pay_state);
        newUserText = findViewById(R.id.tv_new_user);

        levelList = findViewById(R.id.rv_pay_level);
        // Span sizes come from the adapter for each position, so a row can cover more than one of
        // the three columns.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        adapter = new PayLevelAdapter(layoutManager, levels, this);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });
        levelList.setLayoutManager(layoutManager);
        levelList.setAdapter(adapter);

        findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no levels loaded there is nothing to pay for, and levels.get below would
                // fail.
                if (levels.isEmpty()) return;
                // getSelectedLevel is a position in levels; it picks the level here and is also
                // sent as the level argument to payWx and payAli.
                PayLevelBean.PayLevel level = levels.get(adapter.getSelectedLevel());
                String payWay = String.valueOf(adapter.getPayWay());
                // A FID ticket overrides the pay way and sends the level's present oil, truncated
                // to int, in place of a price. Otherwise pay way 0 goes to WeChat and any other
                // value to Alipay, both with the discounted price.
                if (fidPay) {
                    payPresenter.payFid(userId, payWay, (int) level.getPresentOil(), payCode);
                } else if (adapter.getPayWay() == 0) {
                    payPresenter.payWx(userId, adapter.getSelectedLevel(), payWay, price(level), payCode);
                } else {
                    payPresenter.payAli(userId, adapter.getSelectedLevel(), payWay, price(level), payCode);
                }
            }
        });
        findViewById(R.id.btn_free_oil).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payPresenter.claimFreeOil(userId);
            }
        });

        // The ticket row posts the selected level: offer the user's tickets.
        ticketEvents = RxBus.toObservable(PayLevelBean.PayLevel.class).subscribe(new Consumer<PayLevelBean.PayLevel>() {
            @Override
            public void accept(PayLevelBean.PayLevel level) {
                // the first page of tickets of every type (0)
                payPresenter.loadUserCards(userId, 0, 20, 0);
            }
        });

        // userId and payPresenter are assigned after the listeners, which read them only when a
        // click or event arrives.
        userId = UserSession.getInstance().getUserId();
        payPresenter = new PaymentPresenter(this);
        // The replies arrive in onPayLevel and onNewUser.
        payPresenter.loadPayLevels();
        payPresenter.loadNewUser(userId);
    }

    @Override
    protected void onDestroy() {
        // Disposing first means no later RxBus event reaches loadUserCards on the released
        // presenter.
        ticketEvents.dispose();
        payPresenter.release();
        super.onDestroy();
    }

    @Override
    public void onPayLevel(PayLevelBean payLevelBean) {
        levels.clear();
        levels.addAll(payLevelBean.getLevels());
        adapter.notifyDataSetChanged();
        // Stopping here avoids levels.get on an empty list in onLevelSelected.
        if (levels.isEmpty()) return;
        onLevelSelected(adapter.getSelectedLevel());
        final String sid = getIntent().getStringExtra("sid");
        // Only when the intent sets auto_check_sid and carries a non-empty sid is the code filled
        // in and verified after the levels are shown.
        if (getIntent().getBooleanExtra("auto_check_sid", false) && !TextUtils.isEmpty(sid)) {
            // scrolled to the pay-way row, so that on any screen it is laid out before this runs
            levelList.scrollToPosition(adapter.getItemCount() - 1);
            levelList.post(new Runnable() {
                @Override
                public void run() {
                    adapter.setVerifyInput(sid);
                    onVerify(sid);
                }
            });
        }
    }

    @Override
    public void onLevelSelected(int position) {
        // Shows the discounted price followed by the yuan sign.
        payMoneyText.setText(price(levels.get(position)) + "元");
    }

    // The level's price times the verified discount, to the cent.
    private double price(PayLevelBean.PayLevel level) {
        // Example: a present price of 19.9 with discount 0.9 gives 17.91, times 100 rounds to
        // 1791, divided back to 17.91; with discount 1 the price is unchanged.
        return Math.round(level.getPresentPrice() * discount * 100) / 100.0;
    }

    @Override
    public void onVerify(String code) {
        // The reply arrives in onVerifySale.
        payPresenter.verifySale(userId, code);
    }

    @Override
    public void onVerifySale(VerifySaleBean verifySaleBean) {
        // A verified code replaces any picked ticket: payCode becomes the SID code, fidPay is
        // cleared and the discount comes from the reply.
        payCode = verifySaleBean.getSIDCode();
        fidPay = false;
        discount = verifySaleBean.getDiscount();
        // The adapter shows the code and its discount as text.
        adapter.applyTicket(verifySaleBean.getSIDCode(), String.valueOf(verifySaleBean.getDiscount()));
    }

    @Override
    public void onTickets(final List<UserCardBean.Ticket> tickets) {
        // With no tickets only a toast is shown and no dialog opens.
        if (tickets.isEmpty()) {
            Toast.makeText(this, "暂无抵用券", Toast.LENGTH_SHORT).show();
            return;
        }
        String[] titles = new String[tickets.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = tickets.get(i).getTitle();
        }
        new AlertDialog.Builder(this).setTitle("选取抵用券").setItems(titles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes titles, which was built in the same order as tickets.
                UserCardBean.Ticket ticket = tickets.get(which);
                payCode = ticket.getTicketId();
                // Only a coupon type exactly equal to "FID" counts, and calling equals on the
                // literal also covers a null type.
                fidPay = "FID".equals(ticket.getCouponType());
                // Picking a ticket drops any earlier verified discount, so price() returns the
                // level's own price.
                discount = 1;
                // FID tickets go to applyTicket; the other tickets go to resetTicket with their
                // title and oil, and the shown price is redrawn because the discount is now 1.
                if (fidPay) {
                    adapter.applyTicket(ticket.getCouponType(), ticket.getTitle());
                } else {
                    adapter.resetTicket(ticket.getTitle(), ticket.getOil() + "L");
                    onLevelSelected(adapter.getSelectedLevel());
                }
            }
        }).show();
    }

    @Override
    public void onWxPay(WXPayBean wxPayBean) {
        showOrder(wxPayBean.getOrderId(), wxPayBean.getPayState());
    }

    @Override
    public void onAliPay(AliPayBean aliPayBean) {
        showOrder(aliPayBean.getOrderId(), aliPayBean.getPayState());
    }

    @Override
    public void onFidPay(FidPayBean fidPayBean) {
        showOrder(fidPayBean.getOrderId(), fidPayBean.getPayState());
    }

    // The order with its state as the server answers it (未支付 while it is unpaid).
    private void showOrder(String orderId, String payState) {
        payStateText.setText("订单 " + orderId + "：" + ("unpaid".equals(payState) ? "未支付" : payState));
    }

    @Override
    public void onNewUser(NewUserBean newUserBean) {
        // The first-recharge bonus label is made visible only for new users; nothing is changed
        // for other users.
        if (newUserBean.isNewUser()) {
            newUserText.setVisibility(View.VISIBLE);
            newUserText.setText("首充送 " + newUserBean.getBonusOil() + "L");
        }
    }

    @Override
    public void onResult(BaseResp result) {
        // Every onResult reply is shown as a successful claim.
        Toast.makeText(this, "领取成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * This and the callback below come with PayListener and are not used here.
     */
    @Override
    public void onOil(MyOilBean myOilBean) {
    }

    @Override
    public void onPayRecord(PayRecordBean payRecordBean) {
    }
}
