package com.solvimex.kerkrstudent.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvimex.kerkrstudent.StandIn;
import com.solvimex.kerkrstudent.bean.UserInfoBean;
import com.solvimex.kerkrstudent.session.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import von.oeron.dne.R;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Test
    public void pagesTheRepliedFeedbackAndDeletesOne() {
        // the seed's two replied and one open feedback of 13800000001, and nine more replied ones
        JsonArray feedback = StandIn.server().state().data().getAsJsonArray("feedback");
        for (int i = 4; i <= 12; i++) {
            JsonObject f = feedback.get(0).getAsJsonObject().deepCopy();
            f.addProperty("index", i);
            feedback.add(f);
        }
        UserInfoBean user = new UserInfoBean();
        user.setUserId("13800000001");
        UserSession.getInstance().saveUserInfo(user);

        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_message);
        StandIn.await(() -> list.getAdapter().getItemCount() == 10);
        activity.findViewById(R.id.tv_more).performClick();
        StandIn.await(() -> list.getAdapter().getItemCount() == 11);

        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("已优化", ((TextView) first.itemView.findViewById(R.id.tv_reply)).getText().toString());
        first.itemView.findViewById(R.id.tv_delete).performClick();
        StandIn.await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(2, feedback.get(0).getAsJsonObject().get("index").getAsInt());
    }
}
