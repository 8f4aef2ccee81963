package com.solvimex.kerkrstudent.api.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.solvimex.kerkrstudent.api.callback.ShareHeroContracts;
import com.solvimex.kerkrstudent.bean.ShareHeroRecordBean;
import com.solvimex.kerkrstudent.bean.ShareHeroRecordBean.ShareHeroRecord;

import java.util.List;

import org.junit.Test;

public class ShareHeroPresenterTest extends Recorder {
    private final ShareHeroPresenter p = new ShareHeroPresenter(listener(ShareHeroContracts.ShareHeroListener.class));

    private List<ShareHeroRecord> records() {
        p.loadHeroRecords(U, 1, 10);
        return done().<ShareHeroRecordBean>get("onHeroRecord").getRecords();
    }

    @Test
    public void infoRecordsShareAndRewardClaimedOnce() {
        p.loadHeroInfo(U);
        assertEquals(1000, done().code("onHeroInfo"));
        List<ShareHeroRecord> before = records();
        assertEquals(2, before.size());
        assertEquals(1, before.get(1).getOilStatus());
        assertEquals(3.0, before.get(1).getOilCount(), 0);

        p.shareHero(U, "ad3");
        assertEquals(1000, done().code("onResult"));
        p.shareHero(U, "ad3");
        assertNull(done().error());
        assertFalse(called("onResult"));

        p.receiveReward(U);
        assertEquals(1000, done().code("onReceiveResult"));
        assertEquals(25.5, user(U).get("oil").getAsDouble(), 0);
        List<ShareHeroRecord> after = records();
        assertEquals(3, after.size());
        assertEquals(0, after.get(2).getOilStatus());
        p.receiveReward(U);
        assertEquals("1003:share reward already claimed", done().error());
    }
}
