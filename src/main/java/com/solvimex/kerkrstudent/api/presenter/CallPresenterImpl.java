package com.solvimex.kerkrstudent.api.presenter;

import com.solvimex.kerkrstudent.api.callback.ExtraContracts.ExtraListener;
import com.solvimex.kerkrstudent.api.callback.ExtraContracts.ExtraPresenter;
import com.solvimex.kerkrstudent.api.callback.ExtraContracts.ExtraService;
import com.solvimex.kerkrstudent.core.event.EventBus;

/**
 * Presenter with no behaviour. service stays null, and makeCall, updateInfo and sendCode return
 * without calling the view.
 */
public class CallPresenterImpl implements ExtraPresenter {

    private ExtraListener view;

    private ExtraService service;

    public CallPresenterImpl(ExtraListener view) {
        this.view = view;
        service = null;
    }

    @Override
    public void detach() {
        EventBus.getDefault().unregister(this);
    }

    // 空实现
    @Override
    public void makeCall(String id, int type, int state) {

    }


    // 空实现
    @Override
    public void updateInfo(String type, String state, String sex, String userName) {

    }

    // 空实现
    @Override
    public void sendCode(String id, String code, int codeId) {

    }
}
