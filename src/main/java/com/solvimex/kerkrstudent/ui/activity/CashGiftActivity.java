/*
 * Lists the user's cash gift packets, loading 20 at a time, and lets the user pick one and claim
 * it through an address dialog. packets and gifts are parallel lists of the same length, one
 * GiftBean row per packet, and selected indexes both. The first load, clicks and dialog dismissal
 * go through CashGiftLoadTask, CashGiftClickListener, CashGiftDismissListener and
 * CashGiftRefreshTask, each created with this activity. A successful claim dismisses the dialog,
 * and its dismissal posts a refresh task.
 */
package com.solvimex.kerkrstudent.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solvimex.kerkrstudent.api.callback.UserCardContracts;
import com.solvimex.kerkrstudent.api.presenter.UserCardPresenterImpl;
import com.solvimex.kerkrstudent.bean.BaseResp;
import com.solvimex.kerkrstudent.bean.GiftBean;
import com.solvimex.kerkrstudent.bean.UserCardBean;
import com.solvimex.kerkrstudent.session.UserSession;
import com.solvimex.kerkrstudent.ui.adapter.GiftAdapter;

import java.util.ArrayList;
import java.util.List;

import von.oeron.dne.R;

/**
 * 现金礼品：选一张未领取的卡券，填地址领取
 */
public class CashGiftActivity extends BaseActivity implements UserCardContracts.UserCardListener {

    /**
     * Passed to GiftAdapter; position is the row index, which is also the index into packets.
     */
    public interface GiftSelectListener {
        void onGiftSelected(int position);
    }

    private UserCardPresenterImpl presenter;
    /**
     * Kept index-aligned with gifts: onPackets adds to both in one loop and refreshGiftList clears
     * both together.
     */
    private List<UserCardBean.Packet> packets = new ArrayList<>();
    private List<GiftBean> gifts = new ArrayList<>();
    private GiftAdapter adapter;
    private RecyclerView rv_gifts;
    private TextView tv_selected;
    private MaterialDialog addressDialog;
    /**
     * -1 means nothing is chosen; the claim button does nothing until a row has been selected.
     */
    private int selected = -1;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_gift);
        // Read once at creation and reused for every load and claim on this screen.
        userId = UserSession.getInstance().getUserId();
        tv_selected = findViewById(R.id.tv_selected);
        presenter = new UserCardPresenterImpl(this);
        adapter = new GiftAdapter(this, gifts, new GiftSelectListener() {
            @Override
            public void onGiftSelected(int position) {
                selected = position;
                // Takes the title from packets, not gifts, which works only while the two lists
                // stay aligned.
                tv_selected.setText("已选：" + packets.get(position).getTitle());
            }
        });
        rv_gifts = findViewById(R.id.rv_gifts);
        rv_gifts.setLayoutManager(new LinearLayoutManager(this));
        rv_gifts.setAdapter(adapter);
        findViewById(R.id.btn_claim).setOnClickListener(CashGiftClickListener.create(this));
        findViewById(R.id.tv_more).setOnClickListener(CashGiftClickListener.create(this));
        // The first load is posted to the list view instead of being run inline, so it runs on the
        // main thread after onCreate returns.
        rv_gifts.post(CashGiftLoadTask.create(this));
    }

    void loadGiftList() {
        // packets.size() is the offset, so each call fetches the next page of 20: with 40 packets
        // loaded it asks from 40. The leading 0 and trailing 1 are the same on every call.
        presenter.loadUserCards(0, userId, packets.size(), 20, 1);
    }

    void refreshGiftList() {
        // Clearing both lists and the selection first resets the offset to 0 and leaves no old
        // index pointing past the new data.
        packets.clear();
        gifts.clear();
        selected = -1;
        tv_selected.setText("");
        // Notifying before the reload stops the list from showing rows whose data is already gone.
        adapter.notifyDataSetChanged();
        loadGiftList();
    }

    void onViewClicked(View view) {
        if (view.getId() == R.id.tv_more) {
            // Loading more appends, since the offset comes from packets.size().
            rv_gifts.post(CashGiftLoadTask.create(this));
        } else if (view.getId() == R.id.btn_claim && selected >= 0) {
            // final so the dialog callback keeps the packet chosen when the dialog opened, even if
            // selected changes later.
            final UserCardBean.Packet packet = packets.get(selected);
            // autoDismiss is false so pressing the button leaves the dialog open; on success
            // onResult closes it, and a failed claim keeps the typed address for another try.
            addressDialog = new MaterialDialog.Builder(this)
                    .title("领取 " + packet.getTitle())
                    .customView(R.layout.dialog_address, true)
                    .positiveText("领取")
                    .autoDismiss(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            View v = dialog.getCustomView();
                            // An empty string goes in the fourth position; name, phone and address
                            // are sent exactly as typed, with no checks here.
                            presenter.submitCard(userId, packet.getTicketId(), packet.getLotteryType(), "",
                                    ((EditText) v.findViewById(R.id.et_name)).getText().toString(),
                                    ((EditText) v.findViewById(R.id.et_phone)).getText().toString(),
                                    ((EditText) v.findViewById(R.id.et_address)).getText().toString());
                        }
                    })
                    .dismissListener(CashGiftDismissListener.create(this))
                    .show();
        }
    }

    void onDialogDismissed(DialogInterface dialog) {
        // Every dismissal, after a claim or not, posts CashGiftRefreshTask to the list view.
        rv_gifts.post(CashGiftRefreshTask.create(this));
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity itself is torn down.
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onPackets(List<UserCardBean.Packet> list) {
        // Appends rather than replaces, matching the offset paging; an empty list adds nothing but
        // still notifies the adapter.
        for (UserCardBean.Packet packet : list) {
            packets.add(packet);
            // Every row uses the same cash gift drawable.
            gifts.add(new GiftBean(R.drawable.gift_cash));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResult(BaseResp result) {
        // Any result reaching this method shows the same fixed success message.
        Toast.makeText(this, "领取成功", Toast.LENGTH_SHORT).show();
        // addressDialog is set only when a claim dialog opens; dismissing it fires the dismiss
        // listener, which posts the refresh.
        addressDialog.dismiss();
    }
}
