/*
 * Lets the signed-in user change nickname, grade, city and avatar, send a suggestion, switch push
 * messages and log out. onCreate fills the fields from UserSession and builds the city spinner
 * from FileUtils' location list. cityIds is kept in the same order as the spinner names, so a
 * spinner position maps straight to {province id, city id}. Each button sends one request through
 * UserPresenter, and the matching callback writes the accepted value back into UserSession. The
 * avatar path runs in a fixed order: picker result, upload token, upload, save with the image
 * size, then the new head URL.
 */
package com.solvimex.kerkrstudent.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.solvimex.kerkrstudent.api.callback.ApiContracts;
import com.solvimex.kerkrstudent.api.presenter.UserPresenter;
import com.solvimex.kerkrstudent.bean.AddCreditBean;
import com.solvimex.kerkrstudent.bean.BaseResp;
import com.solvimex.kerkrstudent.bean.CreditBean;
import com.solvimex.kerkrstudent.bean.DeleteFeedbackBean;
import com.solvimex.kerkrstudent.bean.FeedbackBean;
import com.solvimex.kerkrstudent.bean.LocationBean;
import com.solvimex.kerkrstudent.bean.ObtainCodeBean;
import com.solvimex.kerkrstudent.bean.SavePasswordBean;
import com.solvimex.kerkrstudent.bean.SendWishBean;
import com.solvimex.kerkrstudent.bean.UploadAvatarBean;
import com.solvimex.kerkrstudent.bean.UploadAvatarResult;
import com.solvimex.kerkrstudent.bean.UserInfoBean;
import com.solvimex.kerkrstudent.bean.VerifyCodeBean;
import com.solvimex.kerkrstudent.session.UserSession;
import com.solvimex.kerkrstudent.util.FileUtils;
import com.solvimex.kerkrstudent.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import von.oeron.dne.R;

/**
 * 设置：昵称、年级、城市、意见反馈、头像，消息推送开关，退出登录
 */
public class SettingsActivity extends BaseActivity implements ApiContracts.ResultCallbacks, View.OnClickListener {
    /**
     * SpUtils key for the push switch; a missing value reads as on, because onCreate passes true
     * as the default.
     */
    private static final String KEY_PUSH = "setting_push";
    /**
     * Request code handed to pickPictures for the avatar picker.
     */
    private static final int PICK_AVATAR = 1;

    private EditText etNickname, etGrade, etSuggestion;
    private Spinner spCity;
    private ImageView ivAvatar;
    private UserPresenter userPresenter;
    //城市列表每一项的 {省 id, 市 id}
    private final List<String[]> cityIds = new ArrayList<>();
    /**
     * Ids of the city chosen when the save was sent; onCityUpdated reads it back, so onClick must
     * set it before updateCity is called.
     */
    private String[] savingCity;
    /**
     * Image returned to onActivityResult, kept until the upload token arrives and then used for
     * both the upload and the size sent with saveAvatar.
     */
    private Uri avatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Needs a signed-in user, since its fields are read here without a null check.
        UserInfoBean user = UserSession.getInstance().getUserInfo();
        etNickname = findViewById(R.id.et_nickname);
        etGrade = findViewById(R.id.et_grade);
        etSuggestion = findViewById(R.id.et_suggestion);
        spCity = findViewById(R.id.sp_city);
        ivAvatar = findViewById(R.id.iv_avatar);
        etNickname.setText(user.getUserName());
        etGrade.setText(user.getGrade());
        //"kerkr999" 是自带的默认头像
        Glide.with(this).load("kerkr999".equals(user.getHeadUrl()) ? (Object) R.drawable.ic_avatar : user.getHeadUrl()).into(ivAvatar);

        // Flattens every province's cities into one list; names and cityIds grow together, so
        // index i in the spinner is index i in cityIds.
        List<String> names = new ArrayList<>();
        for (LocationBean province : FileUtils.getLocationList()) {
            for (LocationBean.City city : province.getCity()) {
                names.add(province.getName() + " " + city.getName());
                cityIds.add(new String[]{province.getId(), city.getId()});
            }
        }
        spCity.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names));
        // 直辖市的城市名常与省名相同
        LocationBean.LocationIdPair pair = FileUtils.findLocationByNames(user.getProvinceName(), user.getCityName(), user.getProvinceName());
        if (pair != null) {
            // Both ids must match; the loop does not stop early, so if several entries match, the
            // last one is selected.
            for (int i = 0; i < cityIds.size(); i++) {
                if (cityIds.get(i)[0].equals(pair.getpId()) && cityIds.get(i)[1].equals(pair.getcId())) {
                    spCity.setSelection(i);
                }
            }
        }

        Switch swPush = findViewById(R.id.sw_push);
        swPush.setChecked(SpUtils.getBoolean(KEY_PUSH, true));
        swPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new state is wrapped in a one-item Observable and mapped through
                // SettingsToggleMapper; the map step only runs because subscribe() is called.
                Observable.just(isChecked).map(SettingsToggleMapper.getInstance()).subscribe();
            }
        });

        ivAvatar.setOnClickListener(this);
        findViewById(R.id.btn_nickname).setOnClickListener(this);
        findViewById(R.id.btn_grade).setOnClickListener(this);
        findViewById(R.id.btn_city).setOnClickListener(this);
        findViewById(R.id.btn_suggestion).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
        userPresenter = new UserPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // Read on every click, so each request carries the current session's user id.
        String userId = UserSession.getInstance().getUserId();
        switch (v.getId()) {
            case R.id.iv_avatar:
                pickPictures(PICK_AVATAR, false);
                break;
            case R.id.btn_nickname:
                // The text is trimmed here and again in onNicknameUpdated, so the stored name
                // matches the one sent only if the field is not edited in between.
                userPresenter.updateNickname(userId, etNickname.getText().toString().trim());
                break;
            case R.id.btn_grade:
                userPresenter.updateGrade(userId, etGrade.getText().toString().trim());
                break;
            case R.id.btn_city:
                // Example: spinner position 5 gives cityIds.get(5) = {province id, city id};
                // updateCity takes the city id first, then the province id.
                savingCity = cityIds.get(spCity.getSelectedItemPosition());
                userPresenter.updateCity(userId, savingCity[1], savingCity[0]);
                break;
            case R.id.btn_suggestion:
                userPresenter.sendSuggestion(userId, etSuggestion.getText().toString().trim(), userId);
                break;
            case R.id.btn_logout:
                UserSession.getInstance().logout();
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is taken as the avatar pick; the Uri is saved before the token request
        // because onUploadAvatar needs it.
        if (resultCode == RESULT_OK) {
            avatar = data.getData();
            userPresenter.loadAvatarUploadToken(UserSession.getInstance().getUserId());
        }
    }

    /**
     * Writes the switch state to SpUtils under KEY_PUSH and returns the same value, so it can
     * serve as a map step.
     */
    static class ToggleHandler {
        //消息推送开关，状态存在 SpUtils
        static Boolean applyToggle(Boolean checked) {
            SpUtils.putBoolean(KEY_PUSH, checked);
            return checked;
        }
    }

    @Override
    protected void onDestroy() {
        userPresenter.release();
        super.onDestroy();
    }

    @Override
    public void onNicknameUpdated(BaseResp resp) {
        // Stores the text now in the field, not anything read from resp, then persists the
        // profile.
        UserSession.getInstance().getUserInfo().setUserName(etNickname.getText().toString().trim());
        UserSession.getInstance().saveProfile();
    }

    @Override
    public void onGradeUpdated(BaseResp resp) {
        UserSession.getInstance().getUserInfo().setGrade(etGrade.getText().toString().trim());
        UserSession.getInstance().saveProfile();
    }

    @Override
    public void onCityUpdated(BaseResp resp) {
        // Turns the ids saved in onClick back into names and stores the province and city names in
        // the session.
        LocationBean.LocationPair pair = FileUtils.findLocationById(savingCity[0], savingCity[1]);
        UserSession.getInstance().updateProvince(pair.getpName());
        UserSession.getInstance().updateCity(pair.getcName());
    }

    @Override
    public void onSuggestionSent(BaseResp resp) {
        etSuggestion.setText("");
        Toast.makeText(this, R.string.suggestion_sent, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUploadAvatar(final UploadAvatarBean resp) {
        // Uploads avatar with the key and token from the server; when uploadPicture runs the
        // Runnable, it measures the picture and saves the key with its width and height, which
        // leads to onUploadAvatarResult.
        uploadPicture(resp.getKey(), resp.getToken(), avatar, new Runnable() {
            @Override
            public void run() {
                int[] size = pictureSize(avatar);
                userPresenter.saveAvatar(UserSession.getInstance().getUserId(), resp.getKey(), size[0], size[1]);
            }
        });
    }

    @Override
    public void onUploadAvatarResult(UploadAvatarResult resp) {
        // Stores the new head URL in the session and shows it in place of the old image.
        UserSession.getInstance().updateAvatar(resp.getHeadUrl());
        Glide.with(this).load(resp.getHeadUrl()).into(ivAvatar);
    }

    /**
     * These ResultCallbacks methods are empty, so results of these kinds cause no change on this
     * screen.
     */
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
    public void onCodeObtained(ObtainCodeBean resp) {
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
    public void onCredit(CreditBean resp) {
    }

    @Override
    public void onAddCredit(AddCreditBean resp) {
    }

    @Override
    public void onSendWish(SendWishBean resp) {
    }
}
