package com.solvimex.kerkrstudent.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
        // a user of its own with eleven replied and one open feedback
        JsonObject data = StandIn.server().state().data();
        JsonObject user = new JsonObject();
        user.addProperty("userId", "13900000621");
        data.getAsJsonArray("users").add(user);
        for (int i = 1; i <= 12; i++) {
            JsonObject f = new JsonObject();
            f.addProperty("index", 62100 + i);
            f.addProperty("userId", "13900000621");
            f.addProperty("content", "意见" + i);
            f.addProperty("reply", i == 5 ? "" : "回复" + i);
            f.addProperty("createTime", "2024-05-01 08:00:00");
            data.getAsJsonArray("feedback").add(f);
        }
        UserInfoBean signedIn = new UserInfoBean();
        signedIn.setUserId("13900000621");
        UserSession.getInstance().saveUserInfo(signedIn);

        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_message);
        StandIn.await(() -> list.getAdapter().getItemCount() == 10);
        activity.findViewById(R.id.tv_more).performClick();
        StandIn.await(() -> list.getAdapter().getItemCount() == 11);

        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("回复1", ((TextView) first.itemView.findViewById(R.id.tv_reply)).getText().toString());
        first.itemView.findViewById(R.id.tv_delete).performClick();
        StandIn.await(() -> list.getAdapter().getItemCount() == 10);
        for (JsonElement f : data.getAsJsonArray("feedback")) {
            assertFalse(f.getAsJsonObject().get("index").getAsInt() == 62101);
        }
    }
}
