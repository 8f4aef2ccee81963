/*
 * Binds the payment adapters directly through onCreateViewHolder and onBindViewHolder on an
 * unattached FrameLayout, with data parsed by Gson. PayLevelAdapter is checked for its price and
 * bonus text, and for how its pay-way row forwards a verify code to the PayCallback.
 * PayRecordAdapter and ShareRecordAdapter are checked for their empty placeholder and for the
 * texts they fall back to.
 */
package com.solvimex.kerkrstudent.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solvimex.kerkrstudent.bean.PayLevelBean;
import com.solvimex.kerkrstudent.bean.PayRecordBean;
import com.solvimex.kerkrstudent.bean.ShareHeroRecordBean;
import com.solvimex.kerkrstudent.common.listener.PayCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import von.oeron.dne.R;

@RunWith(RobolectricTestRunner.class)
public class PayAdaptersTest {
    private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

    /**
     * The view type is taken from the adapter, so position 1 of PayLevelAdapter, past its single
     * level, gets the pay-way holder with the verify button.
     */
    private RecyclerView.ViewHolder bind(RecyclerView.Adapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void levelTextRoundsThePriceUpAndCutsTheBonusLitresAndTheEmptyCodeIsIgnored() {
        PayLevelBean bean = new Gson().fromJson("{levels:[{presentPrice:7.12341,originalOil:10,presentOil:12.8,promotion:1}]}", PayLevelBean.class);
        final List<String> codes = new ArrayList<>();
        PayLevelAdapter adapter = new PayLevelAdapter(new GridLayoutManager(parent.getContext(), 3), bean.getLevels(), new PayCallback() {
            @Override
            public void onLevelSelected(int position) {
            }

            @Override
            public void onVerify(String code) {
                codes.add(code);
            }
        });
        RecyclerView.ViewHolder level = bind(adapter, 0);
        // The price is rounded up at four decimals, so 7.12341 shows as 7.1235 rather than 7.1234.
        // The bonus is presentOil minus originalOil, 12.8 - 10 = 2.8, cut to 2 rather than
        // rounded.
        assertEquals("7.1235元/10L", text(level, R.id.tv_pay_level));
        assertEquals("买10L送2L", text(level, R.id.tv_sales));

        RecyclerView.ViewHolder payWay = bind(adapter, 1);
        // With no code set, tapping verify does not call onVerify. After setVerifyInput, the same
        // tap passes the code through unchanged.
        payWay.itemView.findViewById(R.id.btn_verify).performClick();
        assertEquals(Collections.emptyList(), codes);
        adapter.setVerifyInput("SALE10");
        payWay.itemView.findViewById(R.id.btn_verify).performClick();
        assertEquals(Collections.singletonList("SALE10"), codes);

        // Unlike the record adapters, an empty level list gives no placeholder row. Building this
        // adapter needs neither a layout manager nor a callback.
        assertEquals(0, new PayLevelAdapter(null, new ArrayList<PayLevelBean.PayLevel>(), null).getItemCount());
    }

    @Test
    public void recordListsShowAPlaceholderWhenEmptyAndDefaultTexts() {
        PayRecordAdapter payEmpty = new PayRecordAdapter(new ArrayList<PayRecordBean.Record>());
        assertEquals(1, payEmpty.getItemCount());
        assertEquals("暂无记录", ((TextView) bind(payEmpty, 0).itemView).getText().toString());
        ShareRecordAdapter shareEmpty = new ShareRecordAdapter(new ArrayList<ShareHeroRecordBean.ShareHeroRecord>());
        assertEquals(1, shareEmpty.getItemCount());
        assertEquals("暂无记录", ((TextView) bind(shareEmpty, 0).itemView).getText().toString());

        PayRecordBean pay = new Gson().fromJson("{records:[{comment:'',payMoney:49,createTime:'t',inputOil:50}]}", PayRecordBean.class);
        // An empty comment falls back to 付款成功 in the result text.
        assertEquals("付款成功", text(bind(new PayRecordAdapter(pay.getRecords()), 0), R.id.tv_pay_result));

        ShareHeroRecordBean share = new Gson().fromJson("{records:[{source:3,oilStatus:1,createTime:'t',oilCount:1}]}", ShareHeroRecordBean.class);
        RecyclerView.ViewHolder row = bind(new ShareRecordAdapter(share.getRecords()), 0);
        // For a share record with source 3 the result text is left empty, and oilStatus 1 reads
        // 待领取.
        assertEquals("", text(row, R.id.tv_pay_result));
        assertEquals("待领取", text(row, R.id.tv_status));
    }
}
