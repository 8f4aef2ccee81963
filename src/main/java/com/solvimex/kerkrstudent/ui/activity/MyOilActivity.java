/*
 * Shows the user's oil balance, recharge records, share-reward totals and share records, and lets
 * the user claim pending share rewards. Two presenters feed it: PaymentPresenter for the balance
 * and pay records, and ShareHeroPresenter for share info, share records and the claim. Both record
 * lists are owned here and handed to their adapters, so each reply clears and refills a list in
 * place and then notifies its adapter. Everything loads once in onCreate; a successful claim
 * reloads the balance and share data but not the pay records.
 */
package com.solvimex.kerkrstudent.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solvimex.kerkrstudent.api.callback.PayContracts;
import com.solvimex.kerkrstudent.api.callback.ShareHeroContracts;
import com.solvimex.kerkrstudent.api.presenter.PaymentPresenter;
import com.solvimex.kerkrstudent.api.presenter.ShareHeroPresenter;
import com.solvimex.kerkrstudent.bean.AliPayBean;
import com.solvimex.kerkrstudent.bean.BaseResp;
import com.solvimex.kerkrstudent.bean.FidPayBean;
import com.solvimex.kerkrstudent.bean.MyOilBean;
import com.solvimex.kerkrstudent.bean.NewUserBean;
import com.solvimex.kerkrstudent.bean.PayLevelBean;
import com.solvimex.kerkrstudent.bean.PayRecordBean;
import com.solvimex.kerkrstudent.bean.ShareHeroInfoBean;
import com.solvimex.kerkrstudent.bean.ShareHeroRecordBean;
import com.solvimex.kerkrstudent.bean.UserCardBean;
import com.solvimex.kerkrstudent.bean.VerifySaleBean;
import com.solvimex.kerkrstudent.bean.WXPayBean;
import com.solvimex.kerkrstudent.session.UserSession;
import com.solvimex.kerkrstudent.ui.adapter.PayRecordAdapter;
import com.solvimex.kerkrstudent.ui.adapter.ShareRecordAdapter;

import java.util.ArrayList;
import java.util.List;

import von.oeron.dne.R;

/**
 * 我的加油券：油量、充值记录、分享得油与其记录，领取分享奖励
 */
public class MyOilActivity extends BaseActivity implements PayContracts.PayListener, ShareHeroContracts.ShareHeroListener {

    /**
     * Page size for both record lists; only one page of each is fetched.
     */
    private static final int PAGE_SIZE = 20;

    private PaymentPresenter payPresenter;
    private ShareHeroPresenter heroPresenter;
    private TextView oilText;
    private TextView shareOilText;
    /**
     * Shared by reference with PayRecordAdapter and never reassigned, so refilling it is enough
     * for the adapter to see new records.
     */
    private List<PayRecordBean.Record> payRecords = new ArrayList<>();
    private List<ShareHeroRecordBean.ShareHeroRecord> shareRecords = new ArrayList<>();
    private PayRecordAdapter payRecordAdapter;
    private ShareRecordAdapter shareRecordAdapter;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_oil);
        oilText = findViewById(R.id.tv_oil);
        shareOilText = findViewById(R.id.tv_share_oil);

        RecyclerView payList = findViewById(R.id.rv_pay_record);
        payList.setLayoutManager(new LinearLayoutManager(this));
        payRecordAdapter = new PayRecordAdapter(payRecords);
        payList.setAdapter(payRecordAdapter);

        RecyclerView shareList = findViewById(R.id.rv_share_record);
        shareList.setLayoutManager(new LinearLayoutManager(this));
        shareRecordAdapter = new ShareRecordAdapter(shareRecords);
        shareList.setAdapter(shareRecordAdapter);

        // The listener reads heroPresenter and userId only when clicked, so it can be set before
        // they are assigned below.
        findViewById(R.id.btn_receive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                heroPresenter.receiveReward(userId);
            }
        });

        userId = UserSession.getInstance().getUserId();
        payPresenter = new PaymentPresenter(this);
        heroPresenter = new ShareHeroPresenter(this);
        payPresenter.loadOil(userId);
        // Pay records are requested from 0 while share records at the next line are requested from
        // 1; the two calls pass different first-page values.
        payPresenter.loadPayRecords(userId, 0, PAGE_SIZE);
        heroPresenter.loadHeroInfo(userId);
        heroPresenter.loadHeroRecords(userId, 1, PAGE_SIZE);
    }

    @Override
    protected void onDestroy() {
        payPresenter.release();
        heroPresenter.release();
        super.onDestroy();
    }

    @Override
    public void onOil(MyOilBean myOilBean) {
        // The balance is shown with an "L" suffix.
        oilText.setText(String.valueOf(myOilBean.getOil()) + "L");
    }

    @Override
    public void onPayRecord(PayRecordBean payRecordBean) {
        // Clear and addAll keep the same list object that the adapter holds.
        payRecords.clear();
        payRecords.addAll(payRecordBean.getRecords());
        payRecordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHeroInfo(ShareHeroInfoBean shareHeroInfo) {
        // Shows the total oil earned by sharing and the amount still waiting to be claimed.
        shareOilText.setText("分享得油 " + shareHeroInfo.getTotalOil() + "L，待领取 " + shareHeroInfo.getOilCount() + "L");
    }

    @Override
    public void onHeroRecord(ShareHeroRecordBean heroRecord) {
        // Refilled in place for ShareRecordAdapter, like payRecords.
        shareRecords.clear();
        shareRecords.addAll(heroRecord.getRecords());
        shareRecordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onReceiveResult(BaseResp result) {
        // After the toast it reloads the balance, the share info and the first page of share
        // records; the pay records stay as first loaded.
        Toast.makeText(this, "领取成功", Toast.LENGTH_SHORT).show();
        payPresenter.loadOil(userId);
        heroPresenter.loadHeroInfo(userId);
        heroPresenter.loadHeroRecords(userId, 1, PAGE_SIZE);
    }

    /**
     * This and the callbacks below come with the two listener interfaces and are not used here.
     */
    @Override
    public void onResult(BaseResp result) {
    }

    @Override
    public void onAliPay(AliPayBean aliPayBean) {
    }

    @Override
    public void onFidPay(FidPayBean fidPayBean) {
    }

    @Override
    public void onNewUser(NewUserBean newUserBean) {
    }

    @Override
    public void onPayLevel(PayLevelBean payLevelBean) {
    }

    @Override
    public void onVerifySale(VerifySaleBean verifySaleBean) {
    }

    @Override
    public void onWxPay(WXPayBean wxPayBean) {
    }

    @Override
    public void onTickets(List<UserCardBean.Ticket> tickets) {
    }
}
