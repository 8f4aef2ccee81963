/*
 * Drives ShareHeroPresenter against the seeded server through a recording listener. It checks that
 * a second share of the same ad ends without onResult or onError. It also checks that a released
 * presenter does not pass a pending answer on.
 */
package com.solvimex.kerkrstudent.api.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.solvimex.kerkrstudent.api.callback.ShareHeroContracts;

import org.junit.Test;

public class ShareHeroPresenterTest extends Recorder {
    private final ShareHeroPresenter p = new ShareHeroPresenter(listener(ShareHeroContracts.ShareHeroListener.class));

    @Test
    public void aSecondShareOfTheSameAdShowsNothing() {
        p.shareHero(U, "ad3");
        // The first share of ad3 succeeds with code 1000.
        assertEquals(1000, done().code("onResult"));
        p.shareHero(U, "ad3");
        // The repeat still ends in onFinish, but with neither an error nor a result.
        assertNull(done().error());
        assertFalse(called("onResult"));
    }

    @Test
    public void aReleasedPresenterPassesNoAnswerOn() {
        p.shareHero(U, "ad3");
        p.release();
        // A second presenter sharing this recorder gives a call to wait for, because the released
        // one may never report again.
        new ShareHeroPresenter(listener(ShareHeroContracts.ShareHeroListener.class)).loadHeroInfo(U);
        until("onHeroInfo");
        assertFalse(called("onResult"));
    }
}
