/*
 * Presenter for sending stats, logs and reports; the listener adds no callbacks and the service
 * declares no methods, so only the base start, error and finish callbacks reach callers.
 */
package com.solvimex.kerkrstudent.api.callback;

public interface ExtraContracts {
    interface ExtraListener extends BaseContracts.BaseListener {
    }

    interface ExtraPresenter extends BaseContracts.BasePresenter {
        void sendStat(String userId, int reason, int level);

        void sendLog(String userId, String token, int userIdentity);

        void sendReport(String userId, String token, String type, String s);
    }

    interface ExtraService {
    }
}
