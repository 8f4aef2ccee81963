/*
 * Shows one day's corrected homework photos for a subject, with the mark stickers drawn on each
 * photo, and drives the follow-up requests from there. onCreate asks dailyPresenter for the
 * detail, and onDailyDetail fills photos, groupId and teacherId. The buttons, dialogs and sticker
 * taps then send presenter requests built from that state, and the answers come back through the
 * listener callbacks. A call runs in a fixed order: btn_ask leads to onAskQuestion, which stores
 * recordId and starts the call; onCallStatus sets calling; the hang-up button ends the call, and
 * onResult then asks for a rating.
 */
package com.solvimex.kerkrstudent.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.solvimex.kerkrstudent.api.callback.CallContracts;
import com.solvimex.kerkrstudent.api.callback.StudyContracts;
import com.solvimex.kerkrstudent.api.presenter.DailyPresenterImpl;
import com.solvimex.kerkrstudent.api.presenter.UserInfoPresenterImpl;
import com.solvimex.kerkrstudent.bean.AskQuestionBean;
import com.solvimex.kerkrstudent.bean.BaseResp;
import com.solvimex.kerkrstudent.bean.CallStatusBean;
import com.solvimex.kerkrstudent.bean.DailyDetailBean;
import com.solvimex.kerkrstudent.bean.ReCheckBean;
import com.solvimex.kerkrstudent.bean.ReportResultBean;
import com.solvimex.kerkrstudent.bean.ScoreResultBean;
import com.solvimex.kerkrstudent.bean.ShareBean;
import com.solvimex.kerkrstudent.bean.event.DailyDetailEvent;
import com.solvimex.kerkrstudent.session.ShareIcons;
import com.solvimex.kerkrstudent.session.UserSession;
import com.solvimex.kerkrstudent.util.ScreenUtils;
import com.solvimex.kerkrstudent.utils.voice.VoiceManager;
import com.solvimex.kerkrstudent.widget.StickerLayout.StickerViewFactory;
import com.solvimex.kerkrstudent.widget.StickerLayout.helper.StickerTagListener;
import com.solvimex.kerkrstudent.widget.StickerLayout.model.StickerInfo;
import com.solvimex.kerkrstudent.widget.StickerLayout.model.StickerType;
import com.solvimex.kerkrstudent.widget.StickerLayout.view.StickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import von.oeron.dne.R;

/**
 * One day's corrected homework of a subject (extras subject and create_time): each photo with its
 * marks, the score to confirm, reports, rechecks, a call with a teacher and sharing.
 */
public class DailyDetailActivity extends BaseActivity implements StudyContracts.StudyListener,
        CallContracts.CallListener, StickerTagListener, View.OnClickListener {

    /**
     * dailyPresenter serves detail, score, report, recheck, question, share and rating requests,
     * while callPresenter only starts and ends calls; onDestroy releases both.
     */
    private DailyPresenterImpl dailyPresenter;
    private UserInfoPresenterImpl callPresenter;

    private LinearLayout photosLayout;
    /**
     * Hidden until onCallStatus reports a call, and hidden again by the onResult that follows
     * hanging up.
     */
    private View hangUpButton;

    private String subject;
    private String createTime;
    /**
     * Replaced as a whole by onDailyDetail; its order gives both the numbering in the confirm
     * dialog and the indexes that handleMultiChoice reads.
     */
    private List<DailyDetailBean.Photo> photos = new ArrayList<>();
    /**
     * groupId and teacherId stay null until the detail arrives, and after that they hold the
     * values of the last photo in the list.
     */
    private String groupId;
    private String teacherId;
    /**
     * Set by onAskQuestion and reused by endCall and rateCall.
     */
    private String recordId;
    /**
     * True from onCallStatus until the next onResult, which uses it to tell the end of a call
     * apart from the answer to a rating.
     */
    private boolean calling;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_detail);
        subject = getIntent().getStringExtra("subject");
        createTime = getIntent().getStringExtra("create_time");

        photosLayout = findViewById(R.id.ll_photos);
        hangUpButton = findViewById(R.id.btn_hang_up);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.btn_ask).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        hangUpButton.setOnClickListener(this);

        dailyPresenter = new DailyPresenterImpl(this);
        callPresenter = new UserInfoPresenterImpl(this);
        // Asks for the first page, starting at index 0 with 20 items.
        dailyPresenter.loadDailyDetail(userId(), subject, createTime, 0, 20);
    }

    /**
     * Read from the session singleton on every call, so a later login is picked up without
     * restarting the screen.
     */
    private String userId() {
        return UserSession.getInstance().getUserId();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm: {
                // The wrong items first; none chosen confirms all, some chosen asks for a reason.
                List<String> items = new ArrayList<>();
                // The labels are 1-based ("第1张" for index 0), so the dialog's selected index i
                // matches photos.get(i).
                for (int i = 1; i <= photos.size(); i++) {
                    items.add("第" + i + "张");
                }
                new MaterialDialog.Builder(this)
                        .title("选出批改有误的")
                        .items(items)
                        .itemsCallbackMultiChoice(null, DailyDetailMultiChoiceCallback.getInstance())
                        .positiveText("下一步")
                        .show();
                break;
            }
            case R.id.btn_ask:
                // teacherId here comes from the last loaded photo.
                dailyPresenter.loadAskQuestion(userId(), "1", teacherId);
                break;
            case R.id.btn_hang_up:
                // recordId is the one stored by onAskQuestion for the current call.
                callPresenter.endCall(teacherId, userId(), recordId);
                break;
            case R.id.btn_share:
                dailyPresenter.loadShare(userId(), subject, createTime);
                break;
        }
    }

    /**
     * Gets the activity back from the dialog's builder context, which is this activity because the
     * dialog was built with it. It joins the chosen photos' ids with commas, and no choice at all
     * means every photo. Example: photos with ids a, b and c and which = {0, 2} give "a,c"; an
     * empty which gives "a,b,c".
     */
    static boolean handleMultiChoice(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
        DailyDetailActivity activity = (DailyDetailActivity) dialog.getBuilder().getContext();
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < activity.photos.size(); i++) {
            // The int i is boxed to Integer, so contains compares by value against the boxed
            // indexes in which.
            if (which.length == 0 || Arrays.asList(which).contains(i)) {
                // A comma goes before every id except the first.
                ids.append(ids.length() > 0 ? "," : "").append(activity.photos.get(i).getPhotoId());
            }
        }
        DailyDetailEvent event = new DailyDetailEvent(ids.toString());
        // An empty choice leads to a plain confirmation. Any choice leads to a reason field that
        // input() with allowEmpty false will not accept blank.
        if (which.length == 0) {
            new MaterialDialog.Builder(activity)
                    .title("全部正确，确认成绩？")
                    .positiveText("确认")
                    .negativeText("取消")
                    .onPositive(DailyDetailConfirmCallback.create(activity, event))
                    .show();
        } else {
            new MaterialDialog.Builder(activity)
                    .title("错在哪里")
                    .input("原因", "", false, DailyDetailInputCallback.create(activity, event))
                    .positiveText("确认")
                    .show();
        }
        return true;
    }

    void handleConfirm(DailyDetailEvent event, MaterialDialog dialog, DialogAction which) {
        // Status 1 with an empty reason confirms the score; the event then carries the ids of all
        // photos.
        dailyPresenter.confirmScore(userId(), subject, groupId, 1, "", event.getPhotoId());
    }

    void handleWrongReason(DailyDetailEvent event, MaterialDialog dialog, CharSequence input) {
        // Status 0 sends the typed reason along with only the ids of the chosen photos.
        dailyPresenter.confirmScore(userId(), subject, groupId, 0, input.toString(), event.getPhotoId());
    }

    void handleReport(DailyDetailEvent event, MaterialDialog dialog, CharSequence input) {
        // The event carries the single photo id of the photo that was long-pressed, together with
        // the typed feedback.
        dailyPresenter.submitReport(userId(), event.getPhotoId(), input.toString());
    }

    /**
     * Any button other than POSITIVE counts as "不满意". The answer comes back to onResult while
     * calling is already false, so it shows the thanks toast.
     */
    static void handleRating(MaterialDialog dialog, DialogAction which) {
        DailyDetailActivity activity = (DailyDetailActivity) dialog.getBuilder().getContext();
        activity.dailyPresenter.rateCall(which == DialogAction.POSITIVE ? "满意" : "不满意", activity.recordId);
    }

    @Override
    public void onTagClick(View v, StickerInfo info) {
        // Only VOICE and WRONG stickers react to a tap; every other type is ignored.
        if (info.getType() == StickerType.VOICE) {
            VoiceManager.getInstance(this).play(info.getVoicePath());
        } else if (info.getType() == StickerType.WRONG) {
            // A wrong mark asks for its photo to be checked again.
            dailyPresenter.loadReCheck(userId(), (String) ((View) v.getParent()).getTag(), 1);
        }
    }

    @Override
    public void onDailyDetail(DailyDetailBean detail) {
        photos = detail.getPhotos();
        // Clears the old frames so that a second answer does not show the photos twice.
        photosLayout.removeAllViews();
        int screenWidth = ScreenUtils.getScreenWidth(this);
        for (final DailyDetailBean.Photo photo : photos) {
            // Overwritten on every pass, so the last photo's group and teacher are the ones kept.
            groupId = photo.getGroupId();
            teacherId = photo.getTeacherId();
            // 照片按屏宽缩放，图片到之前就占好位置；标记按同一比例放在照片上
            float scale = (float) screenWidth / photo.getWidth();
            FrameLayout frame = new FrameLayout(this);
            // onTagClick reads this tag back from a sticker's parent.
            frame.setTag(photo.getPhotoId());
            ImageView image = new ImageView(this);
            image.setAdjustViewBounds(true);
            Glide.with(this).load(photo.getPhotoUrl()).into(image);
            // A long press reports the photo.
            image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    new MaterialDialog.Builder(DailyDetailActivity.this)
                            .title("反馈")
                            .input("哪里批改得不对", "", false, DailyDetailInputSubmitCallback.create(
                                    DailyDetailActivity.this, new DailyDetailEvent(photo.getPhotoId())))
                            .positiveText("提交")
                            .show();
                    return true;
                }
            });
            // Example: with a screen width of 1080 and a photo of 2160×3000, scale is 0.5 and the
            // image area is 1080×1500.
            frame.addView(image, screenWidth, Math.round(photo.getHeight() * scale));
            for (DailyDetailBean.Mark mark : photo.getMarks()) {
                // Marks with correct above 1 carry size, side, text, voice path and duration; all
                // others carry only position and the correct value.
                StickerInfo info = mark.getCorrect() > 1
                        ? new StickerInfo(mark.getX(), mark.getY(), mark.getW(), mark.getH(), mark.getSide(),
                        mark.getText(), mark.getCorrect(), mark.getPath(), mark.getDuration())
                        : new StickerInfo(mark.getX(), mark.getY(), mark.getCorrect());
                StickerView sticker = StickerViewFactory.create(this, info, this);
                // The factory may return null, and such marks are skipped.
                if (sticker != null) {
                    // Mark coordinates are in photo pixels, so the same scale is applied: in the
                    // example above, a mark at x 400 is placed at 200.
                    sticker.setX(info.getX() * scale);
                    sticker.setY(info.getY() * scale);
                    frame.addView(sticker, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
            photosLayout.addView(frame);
        }
    }

    @Override
    public void onScore(ScoreResultBean scoreResultBean) {
        Toast.makeText(this, "成绩已确认", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReport(ReportResultBean reportResultBean) {
        Toast.makeText(this, "反馈已提交", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReCheck(ReCheckBean reCheck) {
        Toast.makeText(this, "已申请复查", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAskQuestion(AskQuestionBean askQuestionBean) {
        // Keeps the record id for endCall and rateCall, then starts the call with the teacher
        // found in the detail.
        recordId = askQuestionBean.getRecordId();
        callPresenter.startCall(userId(), teacherId, 1, recordId);
    }

    @Override
    public void onCallStatus(CallStatusBean callStatusBean) {
        // Any status answer marks the call as running; the bean's contents are not looked at.
        calling = true;
        hangUpButton.setVisibility(View.VISIBLE);
    }

    /**
     * Answers both endCall and rateCall: a call that has ended is rated next.
     */
    @Override
    public void onResult(BaseResp result) {
        if (calling) {
            // Cleared before the rating dialog opens, so that the rating's own onResult takes the
            // else branch.
            calling = false;
            hangUpButton.setVisibility(View.GONE);
            new MaterialDialog.Builder(this)
                    .title("评价老师")
                    .positiveText("满意")
                    .negativeText("不满意")
                    .onAny(DailyDetailButtonCallback.getInstance())
                    .show();
        } else {
            Toast.makeText(this, "感谢评价", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onShare(final ShareBean shareBean) {
        // Each target with its icon; the chosen one hands the share link on as text.
        ArrayAdapter<Pair<String, Integer>> targets = new ArrayAdapter<Pair<String, Integer>>(this,
                android.R.layout.select_dialog_item, ShareIcons.shareTargets) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // select_dialog_item is a single TextView, so the cast holds and the recycled view
                // is reused.
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(getItem(position).first);
                // The icon goes to the left of the label, with no drawable on the other sides.
                view.setCompoundDrawablesWithIntrinsicBounds(getItem(position).second, 0, 0, 0);
                return view;
            }
        };
        new AlertDialog.Builder(this).setTitle("分享到").setAdapter(targets, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, shareBean.getShareUrl());
                // The intent names no package, so the system chooser lists every app that accepts
                // text, titled with the label of the chosen target.
                startActivity(Intent.createChooser(send, ShareIcons.shareTargets.get(which).first));
            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        // Voice playback is stopped before the presenters are released.
        VoiceManager.getInstance(this).stopPlayback();
        dailyPresenter.release();
        callPresenter.release();
        super.onDestroy();
    }
}
