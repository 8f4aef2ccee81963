/*
 * Lays out a QuestionAdapter inside a RecyclerView at a fixed size and reads each child's colour
 * band, error count and date text. It then taps a row to check the Intent it starts. The subject
 * passed to the adapter, "2", is expected back in that Intent.
 */
package com.solvimex.kerkrstudent.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvimex.kerkrstudent.bean.QuestionListBean;
import com.solvimex.kerkrstudent.ui.activity.DailyDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import von.oeron.dne.R;

@RunWith(RobolectricTestRunner.class)
public class QuestionAdapterTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private RecyclerView show(List<QuestionListBean.QuestionItem> items) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new QuestionAdapter(activity, items, "2"));
        activity.setContentView(list);
        // Measuring and laying out by hand at 480 by 800 makes the RecyclerView create and bind
        // its children at once, so getChildAt works without a looper pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static String row(View v) {
        return ((ColorDrawable) v.findViewById(R.id.v_color_hint).getBackground()).getColor() + " "
                + ((TextView) v.findViewById(R.id.tv_error_count)).getText() + " "
                + ((TextView) v.findViewById(R.id.tv_date)).getText();
    }

    @Test
    public void colourBandsAndWeekText() {
        List<QuestionListBean.QuestionItem> items = new Gson().fromJson(
                "[{countError:0,week:'18',date:'2024-04-29'},{countError:4,week:'',date:'2024-05-06'},"
                        + "{countError:5,date:'2024-05-07'}]",
                new TypeToken<List<QuestionListBean.QuestionItem>>() {}.getType());
        RecyclerView list = show(items);
        // countError 0, 4 and 5 each give a different colour band. A non-empty week is shown as
        // 第18周, while an empty or missing week falls back to the date.
        assertEquals(0xFF99CB02 + " 0 第18周", row(list.getChildAt(0)));
        assertEquals(0xFF7DDBD3 + " 4 2024-05-06", row(list.getChildAt(1)));
        assertEquals(0xFFFF5B34 + " 5 2024-05-07", row(list.getChildAt(2)));

        // Tapping a row opens DailyDetailActivity with the adapter's subject and with the row's
        // date as create_time.
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DailyDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("subject"));
        assertEquals("2024-05-06", intent.getStringExtra("create_time"));
    }

    @Test
    public void anEmptyListShowsOnePlaceholder() {
        RecyclerView list = show(new ArrayList<QuestionListBean.QuestionItem>());
        assertEquals(1, list.getChildCount());
        // With no items, a single placeholder child of view type 1 appears, and it has no date
        // view.
        assertEquals(1, list.getAdapter().getItemViewType(0));
        assertEquals(null, list.getChildAt(0).findViewById(R.id.tv_date));
    }
}
