/*
 * Shows the user's credit points, lets them add credit, send a wish and open the goods list, and
 * hosts UserTaskFragment below. Every path that changes the total ends in presenter.loadCredit: on
 * resume, after onAddCredit, and when the fragment calls onCreditChanged. The shown value is
 * therefore always the server's latest total and is never summed locally. userId is read once from
 * UserSession in onCreate and reused for every request.
 */
package com.solvimex.kerkrstudent.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solvimex.kerkrstudent.api.callback.ApiContracts;
import com.solvimex.kerkrstudent.api.presenter.UserPresenter;
import com.solvimex.kerkrstudent.bean.AddCreditBean;
import com.solvimex.kerkrstudent.bean.BaseResp;
import com.solvimex.kerkrstudent.bean.CreditBean;
import com.solvimex.kerkrstudent.bean.DeleteFeedbackBean;
import com.solvimex.kerkrstudent.bean.FeedbackBean;
import com.solvimex.kerkrstudent.bean.ObtainCodeBean;
import com.solvimex.kerkrstudent.bean.SavePasswordBean;
import com.solvimex.kerkrstudent.bean.SendWishBean;
import com.solvimex.kerkrstudent.bean.UploadAvatarBean;
import com.solvimex.kerkrstudent.bean.UploadAvatarResult;
import com.solvimex.kerkrstudent.bean.UserInfoBean;
import com.solvimex.kerkrstudent.bean.VerifyCodeBean;
import com.solvimex.kerkrstudent.session.UserSession;
import com.solvimex.kerkrstudent.ui.fragment.UserTaskFragment;

import von.oeron.dne.R;

/**
 * 我的学分：学分、领取学分、心愿，下面是签到任务
 */
public class MyCreditActivity extends BaseActivity implements ApiContracts.ResultCallbacks, View.OnClickListener,
        UserTaskFragment.OnCreditChangedListener {

    private UserPresenter presenter;
    private TextView tv_credit;
    private EditText et_wish;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_credit);
        tv_credit = findViewById(R.id.tv_credit);
        et_wish = findViewById(R.id.et_wish);
        findViewById(R.id.btn_add_credit).setOnClickListener(this);
        findViewById(R.id.btn_wish).setOnClickListener(this);
        findViewById(R.id.btn_goods).setOnClickListener(this);
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, and adding it again would put a second copy in fl_task.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_task, new UserTaskFragment()).commit();
        }

        userId = UserSession.getInstance().getUserId();
        presenter = new UserPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading on resume covers the first display and the return from GoodsListActivity.
        presenter.loadCredit(userId);
    }

    @Override
    public void onCreditChanged() {
        // Called by UserTaskFragment; fetching again keeps the total in step with the tasks
        // completed there.
        presenter.loadCredit(userId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_credit:
                // Asks for 10 points per tap; the shown total changes only when onAddCredit
                // triggers a reload.
                presenter.addCredit(userId, 10);
                break;
            case R.id.btn_wish:
                // Sends the field's current text; the field is cleared only after onSendWish
                // confirms the send.
                presenter.sendWish(userId, et_wish.getText().toString());
                break;
            case R.id.btn_goods:
                startActivity(new Intent(this, GoodsListActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onCredit(CreditBean resp) {
        // Shows the point value from the reply after the "my credit" label.
        tv_credit.setText("我的学分：" + resp.getPoint());
    }

    @Override
    public void onAddCredit(AddCreditBean resp) {
        // Reloads from the server instead of adding 10 locally, so the shown value matches the
        // stored one.
        presenter.loadCredit(userId);
    }

    @Override
    public void onSendWish(SendWishBean resp) {
        // Cleared only on success, so a failed send keeps the typed wish.
        et_wish.setText("");
        Toast.makeText(this, "心愿已发送", Toast.LENGTH_SHORT).show();
    }

    /**
     * This and the callbacks below come with ResultCallbacks and are not used on this screen.
     */
    @Override
    public void onCityUpdated(BaseResp resp) {
    }

    @Override
    public void onNicknameUpdated(BaseResp resp) {
    }

    @Override
    public void onUserInfo(UserInfoBean resp) {
    }

    @Override
    public void onCodeReceived(ObtainCodeBean resp) {
    }

    @Override
    public void onRegistered(UserInfoBean resp) {
    }

    @Override
    public void onSavePassword(SavePasswordBean resp) {
    }

    @Override
    public void onUploadAvatar(UploadAvatarBean resp) {
    }

    @Override
    public void onCodeObtained(ObtainCodeBean resp) {
    }

    @Override
    public void onUploadAvatarResult(UploadAvatarResult resp) {
    }

    @Override
    public void onVerifyCode(VerifyCodeBean resp) {
    }

    @Override
    public void onFeedback(FeedbackBean resp) {
    }

    @Override
    public void onDeleteFeedback(DeleteFeedbackBean resp) {
    }

    @Override
    public void onGradeUpdated(BaseResp resp) {
    }

    @Override
    public void onSuggestionSent(BaseResp resp) {
    }
}
