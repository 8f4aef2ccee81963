package com.solvimex.kerkrstudent.api.presenter;

import static org.junit.Assert.assertEquals;

import com.solvimex.kerkrstudent.api.callback.UserCardContracts;

import java.util.List;

import org.junit.Test;

public class UserCardPresenterImplTest extends Recorder {
    private final UserCardPresenterImpl p = new UserCardPresenterImpl(listener(UserCardContracts.UserCardListener.class));

    private int cards(int searchType) {
        p.loadUserCards(0, U, 0, 0, searchType);
        return done().<List<?>>get("onPackets").size();
    }

    @Test
    public void cardsAndClaimOnce() {
        assertEquals(2, cards(0));
        assertEquals(1, cards(1));

        p.submitCard(U, "c1", 1, "n1", "小明", U, "北京市海淀区");
        assertEquals(1000, done().code("onResult"));
        assertEquals(0, cards(1));
        assertEquals(2, cards(2));
        p.submitCard(U, "c1", 1, "n1", "小明", U, "北京市海淀区");
        assertEquals("1003:card already claimed", done().error());
    }
}
