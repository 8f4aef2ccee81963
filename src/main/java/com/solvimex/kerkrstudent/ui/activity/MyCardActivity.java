/*
 * Lists the user's cards as plain text in one TextView and opens CashGiftActivity from a button.
 * The cards are fetched again from UserCardPresenterImpl every time the screen resumes, and
 * onPackets rebuilds the whole text from each reply. The presenter lives from onCreate to
 * onDestroy.
 */
package com.solvimex.kerkrstudent.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvimex.kerkrstudent.api.callback.UserCardContracts;
import com.solvimex.kerkrstudent.api.presenter.UserCardPresenterImpl;
import com.solvimex.kerkrstudent.bean.BaseResp;
import com.solvimex.kerkrstudent.bean.UserCardBean;
import com.solvimex.kerkrstudent.session.UserSession;

import java.util.List;

import von.oeron.dne.R;

/**
 * 我的卡券
 */
public class MyCardActivity extends BaseActivity implements UserCardContracts.UserCardListener {

    private UserCardPresenterImpl presenter;
    private TextView tv_cards;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card);
        tv_cards = findViewById(R.id.tv_cards);
        findViewById(R.id.btn_cash_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyCardActivity.this, CashGiftActivity.class));
            }
        });
        presenter = new UserCardPresenterImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the list is fetched again after returning from
        // CashGiftActivity.
        presenter.loadUserCards(0, UserSession.getInstance().getUserId(), 0, 50, 0);
    }

    @Override
    protected void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onPackets(List<UserCardBean.Packet> packets) {
        StringBuilder sb = new StringBuilder();
        for (UserCardBean.Packet packet : packets) {
            // Each packet takes one line, and status 2 adds the "claimed" mark after its title.
            sb.append(packet.getTitle()).append(packet.getStatus() == 2 ? "（已领取）" : "").append('\n');
        }
        // trim drops the trailing newline; an empty list shows the "no cards" text instead.
        tv_cards.setText(packets.isEmpty() ? "暂无卡券" : sb.toString().trim());
    }

    @Override
    public void onResult(BaseResp result) {
    }
}
