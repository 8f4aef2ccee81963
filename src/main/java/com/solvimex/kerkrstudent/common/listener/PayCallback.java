/*
 * Both callbacks return void, so results must reach callers another way.
 */
package com.solvimex.kerkrstudent.common.listener;

/**
 * 充值档位的回调：选中档位，验证优惠码
 */
public interface PayCallback {
    void onLevelSelected(int position);

    void onVerify(String code);
}
