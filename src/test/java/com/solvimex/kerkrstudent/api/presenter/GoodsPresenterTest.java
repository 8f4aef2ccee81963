package com.solvimex.kerkrstudent.api.presenter;

import static org.junit.Assert.assertEquals;

import com.solvimex.kerkrstudent.api.callback.GoodsContracts;
import com.solvimex.kerkrstudent.bean.GoodsBean;
import com.solvimex.kerkrstudent.bean.GoodsRecordBean;

import java.util.List;

import org.junit.Test;

public class GoodsPresenterTest extends Recorder {
    private final GoodsPresenter p = new GoodsPresenter(listener(GoodsContracts.GoodsListener.class));

    private List<GoodsBean.Goods> goods(int start, int count) {
        p.loadGoods(start, count);
        return done().<GoodsBean>get("onGoods").getGoods();
    }

    @Test
    public void exchangeLowersStockAndPointsAndAddsARecord() {
        assertEquals(3, goods(0, 10).size());
        assertEquals(5, goods(0, 1).get(0).getGiftCount());

        p.exchangeGoods(1, U, "北京市海淀区", 2);
        assertEquals(1000, done().code("onResult"));
        GoodsBean.Goods notebook = goods(0, 1).get(0);
        assertEquals("笔记本", notebook.getGiftName());
        assertEquals(3, notebook.getGiftCount());
        assertEquals(300, user(U).get("point").getAsInt());

        p.loadGoodsRecords(U, 0, 10);
        List<GoodsRecordBean.GoodsRecord> records = done().<GoodsRecordBean>get("onGoodsRecord").getRecords();
        assertEquals(2, records.size());
        assertEquals(2, records.get(1).getConvertCount());
        assertEquals(200, records.get(1).getCostPoint());
    }

    @Test
    public void usedUpStockAndTooFewPointsReachOnError() {
        p.exchangeGoods(2, U, "北京市海淀区", 1);
        assertEquals("1002:gift stock used up", done().error());
        p.exchangeGoods(3, U, "北京市海淀区", 1);
        assertEquals("1002:too few points", done().error());
    }
}
