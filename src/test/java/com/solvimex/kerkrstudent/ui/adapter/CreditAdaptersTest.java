/*
 * Exercises the list adapters for goods, goods records, sign-in ranks and tasks without a
 * RecyclerView. Each row is built by calling onCreateViewHolder and onBindViewHolder by hand, so
 * no layout pass or scrolling is involved. Rows come from JSON parsed with Gson. The tests read
 * text, colours, visibility and backgrounds off the bound views, then tap views to check dialogs
 * and listener callbacks.
 */
package com.solvimex.kerkrstudent.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.solvimex.kerkrstudent.bean.GoodsBean;
import com.solvimex.kerkrstudent.bean.GoodsRecordBean;
import com.solvimex.kerkrstudent.bean.TopSignBean;
import com.solvimex.kerkrstudent.bean.UserInfoBean;
import com.solvimex.kerkrstudent.bean.UserTaskBean;
import com.solvimex.kerkrstudent.session.UserSession;
import com.solvimex.kerkrstudent.ui.fragment.UserTaskFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import von.oeron.dne.R;

@RunWith(RobolectricTestRunner.class)
public class CreditAdaptersTest {
    /**
     * A real, set-up activity serves as the adapters' context because row creation inflates
     * layouts and the failure reason is shown in a MaterialDialog.
     */
    private final AppCompatActivity context = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    /**
     * Each JSON string becomes one element, in order, so position i in the list is the i-th
     * string. The unquoted keys and single quotes in the tests rely on Gson's lenient parsing.
     */
    private static <T> List<T> list(Class<T> type, String... json) {
        List<T> out = new ArrayList<>();
        for (String j : json) {
            out.add(new Gson().fromJson(j, type));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private View row(RecyclerView.Adapter adapter, int pos) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), adapter.getItemViewType(pos));
        adapter.onBindViewHolder(holder, pos);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void emptyListsShowOnePlaceholderRow() {
        RecyclerView.Adapter[] adapters = {
                new GoodsListAdapter(context, Collections.<GoodsBean.Goods>emptyList(), null),
                new GoodsRecordAdapter(context, Collections.<GoodsRecordBean.GoodsRecord>emptyList()),
                new UserRankAdapter(context, 0, Collections.<TopSignBean.TopSign>emptyList())};
        // All three adapters fall back to a single row when their list is empty. That row's item
        // view is itself the TextView, hence the direct cast.
        for (RecyclerView.Adapter adapter : adapters) {
            assertEquals(1, adapter.getItemCount());
            assertEquals("暂无记录", ((TextView) row(adapter, 0)).getText().toString());
        }
        UserTaskAdapter tasks = new UserTaskAdapter(context, 0, Collections.<UserTaskBean.UserTask>emptyList(), null);
        assertEquals(1, tasks.getItemCount());
        assertEquals("暂无任务", ((TextView) row(tasks, 0)).getText().toString());
    }

    @Test
    public void recordRowsShowTheirStatusThePerUnitCostAndAFailureReason() {
        String[] statuses = {"等待兑换", "等待兑换", "完成(√)", "已取消", "兑换失败"};
        String[] json = new String[5];
        for (int i = 0; i < 5; i++) {
            // Status codes run 1 to 5 across the rows, matching the statuses array index by index.
            // Every row carries the same reason, so only the status decides whether the reason can
            // be shown.
            json[i] = "{startTime:'2024-07-09 10:00:00', giftName:'笔记本', convertCount:3, costPoint:"
                    + (i == 0 ? 10 : 300) + ", status:" + (i + 1) + ", reason:'地址不全'}";
        }
        GoodsRecordAdapter adapter = new GoodsRecordAdapter(context, list(GoodsRecordBean.GoodsRecord.class, json));
        for (int i = 0; i < 5; i++) {
            assertEquals(statuses[i], text(row(adapter, i), R.id.tv_status));
        }
        View first = row(adapter, 0), last = row(adapter, 4);
        // The per-unit cost is costPoint divided by convertCount. The first row gives 10 / 3 = 3
        // after integer division, and the last gives 300 / 3 = 100.
        assertEquals("学分：x3", text(first, R.id.tv_cost));
        assertEquals("学分：x100", text(last, R.id.tv_cost));
        assertEquals("数量：x3", text(last, R.id.tv_count));
        // tv_day holds only the day-of-month part of startTime.
        assertEquals("09", text(last, R.id.tv_day));
        // The timeline connector hides its top segment on the first row and its bottom segment on
        // the last, so the line starts and ends at the outer records.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.v_line_top).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.v_line_bottom).getVisibility());
        assertEquals(View.INVISIBLE, last.findViewById(R.id.v_line_bottom).getVisibility());

        // Tapping the status of the status-1 row opens nothing. The status-5 row (兑换失败) opens a
        // dialog whose content is the record's reason.
        first.findViewById(R.id.tv_status).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        last.findViewById(R.id.tv_status).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("地址不全", dialog.getContentView().getText().toString());
    }

    @Test
    public void rankRowsGetTopThreeBadgesTheSelfMarkerAndTopRowsTheirEntry() {
        UserInfoBean me = new UserInfoBean();
        me.setUserId("u2");
        // The adapter marks the row whose userId matches the one saved in UserSession, so the
        // session user is set before any row is bound.
        UserSession.getInstance().saveUserInfo(me);
        List<TopSignBean.TopSign> signs = list(TopSignBean.TopSign.class,
                "{userId:'u1', userName:'小红', count:7, headUrl:'kerkr999'}", "{userId:'u2', userName:'小明', count:3}",
                "{userId:'u3', userName:'小刚', count:2}", "{userId:'u4', userName:'小丽', count:1}");
        UserRankAdapter adapter = new UserRankAdapter(context, 0, signs);
        for (int i = 0; i < 4; i++) {
            TextView index = (TextView) row(adapter, i).findViewById(R.id.tv_index);
            assertEquals(String.valueOf(i + 1), index.getText().toString());
            // Ranks 1 to 3 get white text on a badge background. From rank 4 on, the number is
            // drawn in plain grey with no background.
            assertEquals(i < 3 ? Color.WHITE : Color.parseColor("#8e969e"), index.getCurrentTextColor());
            if (i < 3) {
                assertNotNull(index.getBackground());
            } else {
                assertNull(index.getBackground());
            }
        }
        assertEquals(View.INVISIBLE, row(adapter, 0).findViewById(R.id.v_self).getVisibility());
        assertEquals(View.VISIBLE, row(adapter, 1).findViewById(R.id.v_self).getVisibility());

        // With 1 as the second constructor argument, position 0 is a different row. It has no
        // v_self marker and shows the first entry's name, and its count with a 次 suffix.
        View top = row(new UserRankAdapter(context, 1, signs), 0);
        assertNull(top.findViewById(R.id.v_self));
        assertEquals("小红", text(top, R.id.tv_name));
        assertEquals("7次", text(top, R.id.tv_count));
    }

    @Test
    public void taskRowsShowTheirStatusAndReportTheirTaskWhenTapped() {
        final List<String> tapped = new ArrayList<>();
        UserTaskAdapter adapter = new UserTaskAdapter(context, 0, list(UserTaskBean.UserTask.class,
                "{taskId:'1', title:'每日签到', taskStatus:2}", "{taskId:'2', title:'上传作业', taskStatus:1}"),
                new UserTaskFragment.OnTaskActionListener() {
                    @Override
                    public void onTaskAction(String taskId) {
                        tapped.add(taskId);
                    }
                });
        // taskStatus 2 reads 已完成 and taskStatus 1 reads 去领取. Tapping the action passes the row's
        // taskId, "2", to the listener rather than its position, 1.
        assertEquals("已完成", text(row(adapter, 0), R.id.tv_action));
        View second = row(adapter, 1);
        assertEquals("去领取", text(second, R.id.tv_action));
        assertEquals("上传作业", text(second, R.id.tv_task_name));
        second.findViewById(R.id.tv_action).performClick();
        assertEquals(Arrays.asList("2"), tapped);
    }
}
