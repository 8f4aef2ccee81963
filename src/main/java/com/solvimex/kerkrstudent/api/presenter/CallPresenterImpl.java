/*
 * Satisfies ExtraPresenter without doing any work: the view is stored but never called, and
 * release is the only method with an effect.
 */
package com.solvimex.kerkrstudent.api.presenter;

import com.solvimex.kerkrstudent.api.callback.ExtraContracts.ExtraListener;
import com.solvimex.kerkrstudent.api.callback.ExtraContracts.ExtraPresenter;
import com.solvimex.kerkrstudent.api.callback.ExtraContracts.ExtraService;
import com.solvimex.kerkrstudent.base.rx.RequestRegistry;

/**
 * Presenter with no behaviour. service stays null, and sendStat, sendReport and sendLog return
 * without calling the view.
 */
public class CallPresenterImpl implements ExtraPresenter {

    /**
     * Assigned once and never read in this class.
     */
    private ExtraListener view;

    private ExtraService service;

    public CallPresenterImpl(ExtraListener view) {
        this.view = view;
        service = null;
    }

    @Override
    public void release() {
        // Still cancels through RequestRegistry with this presenter, though no method here starts
        // a request.
        RequestRegistry.getInstance().cancel(this);
    }

    // 空实现
    @Override
    public void sendStat(String id, int type, int state) {

    }


    // 空实现
    @Override
    public void sendReport(String type, String state, String sex, String userName) {

    }

    // 空实现
    @Override
    public void sendLog(String id, String code, int codeId) {

    }
}
