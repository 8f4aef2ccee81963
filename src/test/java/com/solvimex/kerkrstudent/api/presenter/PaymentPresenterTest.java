package com.solvimex.kerkrstudent.api.presenter;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.solvimex.kerkrstudent.api.callback.PayContracts;
import com.solvimex.kerkrstudent.bean.PayLevelBean;
import com.solvimex.kerkrstudent.bean.PayRecordBean;

import java.util.List;

import org.junit.Test;

public class PaymentPresenterTest extends Recorder {
    private final PaymentPresenter p = new PaymentPresenter(listener(PayContracts.PayListener.class));

    private int tickets(int type) {
        p.loadUserCards(U, 0, 10, type);
        return until("onTickets").<List<?>>get("onTickets").size();
    }

    private void assertUnpaid(String kind, double amount) {
        JsonObject order = row("orders", "kind", kind);
        assertEquals("unpaid", order.get("payState").getAsString());
        assertEquals(amount, order.get("amount").getAsDouble(), 0);
    }

    @Test
    public void oilPayRecordsTicketsAndLevels() {
        p.loadOil(U);
        assertEquals(1000, done().code("onOil"));
        p.loadPayRecords(U, 0, 10);
        List<PayRecordBean.Record> records = done().<PayRecordBean>get("onPayRecord").getRecords();
        assertEquals(1, records.size());
        assertEquals(9.9, records.get(0).getPayMoney(), 0);
        assertEquals(2, tickets(0));
        assertEquals(1, tickets(2));
        p.refresh();
        List<PayLevelBean.PayLevel> levels = done().<PayLevelBean>get("onPayLevel").getLevels();
        assertEquals(2, levels.size());
        assertEquals("热卖", levels.get(0).getCorner());
        assertEquals(49.0, levels.get(1).getPresentPrice(), 0);
    }

    @Test
    public void weChatAlipayAndFidOrdersStayUnpaid() {
        p.payWx(U, 1, "wxpay", 9.9, "SALE10");
        assertEquals(1000, done().code("onWxPay"));
        assertUnpaid("wechat", 9.9);
        p.payAli(U, 2, "alipay", 49.0, "");
        assertEquals(1000, done().code("onAliPay"));
        assertUnpaid("alipay", 49.0);
        p.payFid(U, "fid", 10, "");
        assertEquals(1000, done().code("onFidPay"));
        assertUnpaid("fid", 10);
        assertEquals(20, user(U).get("oil").getAsDouble(), 0);
    }

    @Test
    public void saleCheckNewUserAndFreeOilOnce() {
        p.verifySale(U, "SALE10");
        assertEquals(1000, done().code("onVerifySale"));
        p.verifySale(U, "NOPE");
        assertEquals("1002:no such sale code NOPE", done().error());
        p.loadNewUser(U);
        assertEquals(1000, until("onNewUser").code("onNewUser"));

        p.loadPayLevel(U);
        assertEquals(1000, done().code("onResult"));
        assertEquals(25, user(U).get("oil").getAsDouble(), 0);
        p.loadPayLevel(U);
        assertEquals("1003:free oil already taken", done().error());
    }
}
