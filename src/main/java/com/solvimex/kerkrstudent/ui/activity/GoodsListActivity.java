/*
 * Lists the gifts that can be exchanged for credits and, on request, the past exchanges. A tap on
 * a gift opens an input dialog for the shipping details, and the exchange request's answer
 * dismisses that dialog. The dismissal reloads the gift list, which is also reloaded on every
 * onResume. The lists are owned here and handed to the adapters once, then refilled in place so
 * the adapters see each answer.
 */
package com.solvimex.kerkrstudent.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.solvimex.kerkrstudent.api.callback.GoodsContracts;
import com.solvimex.kerkrstudent.api.presenter.GoodsPresenter;
import com.solvimex.kerkrstudent.bean.BaseResp;
import com.solvimex.kerkrstudent.bean.GoodsBean;
import com.solvimex.kerkrstudent.bean.GoodsRecordBean;
import com.solvimex.kerkrstudent.session.UserSession;
import com.solvimex.kerkrstudent.ui.adapter.GoodsListAdapter;
import com.solvimex.kerkrstudent.ui.adapter.GoodsRecordAdapter;

import java.util.ArrayList;
import java.util.List;

import von.oeron.dne.R;

/**
 * 学分兑换礼品，兑换记录
 */
public class GoodsListActivity extends BaseActivity implements GoodsContracts.GoodsListener {

    /**
     * The adapter reports the tapped row's position, which indexes goods.
     */
    public interface OnGoodsClickListener {
        void onGoodsClick(int position);
    }

    private GoodsPresenter presenter;
    /**
     * Refilled with clear and addAll rather than reassigned, because the adapters keep the same
     * list objects.
     */
    private List<GoodsBean.Goods> goods = new ArrayList<>();
    private List<GoodsRecordBean.GoodsRecord> records = new ArrayList<>();
    private GoodsListAdapter goodsAdapter;
    private GoodsRecordAdapter recordAdapter;
    /**
     * The dialog currently open; onResult dismisses it.
     */
    private MaterialDialog exchangeDialog;
    /**
     * Read once in onCreate from the session.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);
        userId = UserSession.getInstance().getUserId();
        presenter = new GoodsPresenter(this);
        goodsAdapter = new GoodsListAdapter(this, goods, new OnGoodsClickListener() {
            @Override
            public void onGoodsClick(int position) {
                showExchangeDialog(goods.get(position));
            }
        });
        RecyclerView rv_goods = findViewById(R.id.rv_goods);
        rv_goods.setLayoutManager(new LinearLayoutManager(this));
        rv_goods.setAdapter(goodsAdapter);
        recordAdapter = new GoodsRecordAdapter(this, records);
        RecyclerView rv_records = findViewById(R.id.rv_records);
        rv_records.setLayoutManager(new LinearLayoutManager(this));
        rv_records.setAdapter(recordAdapter);
        findViewById(R.id.btn_records).setOnClickListener(GoodsListClickListener.create(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads the first 20 gifts on every resume, so returning from another screen refreshes
        // stock.
        presenter.loadGoods(0, 20);
    }

    private void showExchangeDialog(final GoodsBean.Goods good) {
        // The dialog stays open until the exchange is answered, so the reload on dismiss sees it.
        exchangeDialog = new MaterialDialog.Builder(this)
                .title("兑换 " + good.getGiftName())
                .input("收货人、电话、地址", "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // The shipping text is sent as typed, with a quantity of 1.
                        presenter.exchangeGoods(good.getGiftNumber(), userId, input.toString(), 1);
                    }
                })
                .positiveText("兑换")
                .autoDismiss(false)
                .dismissListener(GoodsListDismissListener.create(this))
                .show();
    }

    void onViewClicked(View view) {
        if (view.getId() == R.id.btn_records) {
            // Loads the first 20 exchange records.
            presenter.loadGoodsRecords(userId, 0, 20);
        }
    }

    void onDialogDismissed(DialogInterface dialog) {
        presenter.loadGoods(0, 20);
    }

    @Override
    protected void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onGoods(GoodsBean bean) {
        goods.clear();
        goods.addAll(bean.getGoods());
        goodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResult(BaseResp result) {
        Toast.makeText(this, "兑换成功", Toast.LENGTH_SHORT).show();
        // The dismissal fires the dismiss listener, which reloads the gifts.
        exchangeDialog.dismiss();
    }

    @Override
    public void onGoodsRecord(GoodsRecordBean goodsRecordBean) {
        records.clear();
        records.addAll(goodsRecordBean.getRecords());
        recordAdapter.notifyDataSetChanged();
    }
}
