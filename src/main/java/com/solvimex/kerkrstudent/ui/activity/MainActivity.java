/*
 * Home screen: it checks for a new version on create and, once logged in, reloads the message,
 * notices, homework status, questions for the chosen subject and events on every resume. Uploading
 * runs in steps: the picker result fills pictures, checkPicture returns one photo id per picture
 * plus an upload token, each picture is uploaded, and the server is then told about it. Reupload
 * replaces the last uploaded photo in the same way. The other buttons open screens directly or
 * through in-app routes built from subject and events.
 */
package com.solvimex.kerkrstudent.ui.activity;

import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solvimex.kerkrstudent.api.callback.MiscContracts;
import com.solvimex.kerkrstudent.api.callback.QuestionContracts;
import com.solvimex.kerkrstudent.api.callback.UploadContracts;
import com.solvimex.kerkrstudent.api.common.ApiManager;
import com.solvimex.kerkrstudent.api.common.net.ResponseObserver;
import com.solvimex.kerkrstudent.api.presenter.AdvertisePresenterImpl;
import com.solvimex.kerkrstudent.api.presenter.HomeworkPresenter;
import com.solvimex.kerkrstudent.api.presenter.QuestionListPresenter;
import com.solvimex.kerkrstudent.base.rx.RequestRegistry;
import com.solvimex.kerkrstudent.bean.AdvertiseBean;
import com.solvimex.kerkrstudent.bean.EventListBean;
import com.solvimex.kerkrstudent.bean.HomeworkStatusBean;
import com.solvimex.kerkrstudent.bean.NoticeBean;
import com.solvimex.kerkrstudent.bean.OnceMessageBean;
import com.solvimex.kerkrstudent.bean.PictureResultBean;
import com.solvimex.kerkrstudent.bean.PictureUploadSucBean;
import com.solvimex.kerkrstudent.bean.QuestionListBean;
import com.solvimex.kerkrstudent.bean.ReUploadWorkBean;
import com.solvimex.kerkrstudent.bean.ReUploadWorkSucBean;
import com.solvimex.kerkrstudent.bean.VersionBean;
import com.solvimex.kerkrstudent.session.UserSession;
import com.solvimex.kerkrstudent.ui.adapter.EventListAdapter;
import com.solvimex.kerkrstudent.ui.adapter.QuestionAdapter;
import com.solvimex.kerkrstudent.util.FileUtils;
import com.solvimex.kerkrstudent.util.UriRouter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import von.oeron.dne.R;

/**
 * 首页：版本、一次性消息、通知、作业上传、所选科目的题目、活动，和去其他页面的入口
 */
public class MainActivity extends BaseActivity implements MiscContracts.MiscListener,
        QuestionContracts.QuestionListener, UploadContracts.UploadListener, View.OnClickListener {
    /**
     * Request codes for the picture picker; onActivityResult uses them to choose between a first
     * upload and a reupload.
     */
    private static final int PICK_UPLOAD = 1;
    private static final int PICK_REUPLOAD = 2;

    private AdvertisePresenterImpl advertisePresenter;
    private QuestionListPresenter questionPresenter;
    private HomeworkPresenter homeworkPresenter;

    private TextView versionText;
    private TextView messageText;
    private TextView noticeText;
    private TextView homeworkText;
    private RecyclerView questionList;

    private List<QuestionListBean.QuestionItem> questions = new ArrayList<>();
    private List<EventListBean.Event> events = new ArrayList<>();
    private EventListAdapter eventAdapter;

    /**
     * Subject code "1" until a radio button's tag replaces it.
     */
    private String subject = "1";
    /**
     * Group id from the last checkPicture answer, used by reupload.
     */
    private String groupId;
    /**
     * Last uploaded or reuploaded photo; the reupload button does nothing while it is null.
     */
    private String photoId;
    //选好的作业图片
    private List<Uri> pictures = new ArrayList<>();
    /**
     * Path of the downloaded apk, set in onVersion and shown by onAdvertise.
     */
    private String apkPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        versionText = findViewById(R.id.tv_version);
        messageText = findViewById(R.id.tv_once_message);
        noticeText = findViewById(R.id.tv_notice);
        homeworkText = findViewById(R.id.tv_homework);
        int[] buttons = {R.id.btn_upload, R.id.btn_reupload, R.id.btn_login, R.id.btn_homework, R.id.btn_event,
                R.id.btn_score, R.id.btn_my_card, R.id.btn_my_oil, R.id.btn_pay_oil, R.id.btn_goods,
                R.id.btn_cash_gift, R.id.btn_settings, R.id.btn_message};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }

        questionList = findViewById(R.id.rv_questions);
        questionList.setLayoutManager(new LinearLayoutManager(this));
        questionList.setNestedScrollingEnabled(false);
        // loadQuestions replaces this adapter each time the subject changes.
        questionList.setAdapter(new QuestionAdapter(this, questions, subject));
        RecyclerView eventList = findViewById(R.id.rv_events);
        eventList.setLayoutManager(new LinearLayoutManager(this));
        eventList.setNestedScrollingEnabled(false);
        eventAdapter = new EventListAdapter(this, events);
        eventList.setAdapter(eventAdapter);
        ((RadioGroup) findViewById(R.id.rg_subject)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each radio button carries its subject code as a String tag.
                subject = (String) group.findViewById(checkedId).getTag();
                loadQuestions();
            }
        });

        advertisePresenter = new AdvertisePresenterImpl(this);
        questionPresenter = new QuestionListPresenter(this);
        homeworkPresenter = new HomeworkPresenter(this);
        // The version check runs even when no one is logged in; it is the only request that does.
        advertisePresenter.checkVersion(getVersionCode(), 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 登录后回到首页时也刷新
        if (UserSession.getInstance().isLoggedIn()) {
            advertisePresenter.loadOnceMessage(userId(), 1);
            homeworkPresenter.loadNotice(userId());
            homeworkPresenter.loadHomeworkStatus(userId());
            loadQuestions();
            loadEvents();
        }
    }

    @Override
    protected void onDestroy() {
        advertisePresenter.release();
        questionPresenter.release();
        homeworkPresenter.release();
        // Also cancels the requests held for this activity in the registry, such as the observer
        // loadEvents built with it.
        RequestRegistry.getInstance().cancel(this);
        super.onDestroy();
    }

    private String userId() {
        return UserSession.getInstance().getUserInfo().getUserId();
    }

    private int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns 0 when the package is not found, so any server version above 0 counts as
            // newer.
            return 0;
        }
    }

    /**
     * 本周的题目，再加上往周的；先取消上一科还没到的
     */
    private void loadQuestions() {
        // Release drops the previous subject's requests so their late answers cannot mix into the
        // new list; a fresh adapter then shows the emptied list.
        questionPresenter.release();
        questions.clear();
        questionList.setAdapter(new QuestionAdapter(this, questions, subject));
        // Two requests, this week's questions and the first 20 of earlier weeks; their answers may
        // arrive in either order.
        questionPresenter.loadQuestions(userId(), subject);
        questionPresenter.loadQuestionsPage(userId(), subject, 0, 20);
    }

    private void loadEvents() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId());
        params.put("startIndex", 0);
        params.put("pageCount", 20);
        // Events are loaded straight through ApiManager with the first 20 entries, without a
        // presenter.
        ApiManager.getInstance().getResult("/kerkr/listEvent.jspx", params, new ResponseObserver<EventListBean>(this) {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int errCode, String msg) {
                // Failures go to the activity's onError, the same path the presenters use.
                MainActivity.this.onError(errCode, msg);
            }

            @Override
            public void onSuccess(EventListBean bean) {
                // Replaced as a whole on each load, in the same list object the adapter holds.
                events.clear();
                events.addAll(bean.getResultList());
                eventAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void route(String path) {
        // Paths are appended to the app's route base and handled in-app by UriRouter.
        UriRouter.handleUri(this, Uri.parse("kerkr://open.kerkr.student" + path), null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_upload:
                // A first upload may pick several pictures, while a reupload picks one.
                pickPictures(PICK_UPLOAD, true);
                break;
            case R.id.btn_reupload:
                if (photoId != null) {
                    pickPictures(PICK_REUPLOAD, false);
                }
                break;
            case R.id.btn_login:
                route("/login");
                break;
            case R.id.btn_homework:
                // Today's date in yyyy-MM-dd, in the default locale, selects the day shown by the
                // homework route.
                route("/homework?subject=" + subject + "&create_time="
                        + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
                break;
            case R.id.btn_event:
                // Opens only the first event, and only once the events have loaded.
                if (!events.isEmpty()) {
                    route("/event?url=" + Uri.encode(events.get(0).getActLink()) + "&title="
                            + Uri.encode(events.get(0).getActTitle()) + "&enable_js=1");
                }
                break;
            case R.id.btn_score:
                route("/score");
                break;
            case R.id.btn_my_card:
                route("/myCard");
                break;
            case R.id.btn_my_oil:
                route("/myOil");
                break;
            case R.id.btn_pay_oil:
                route("/payOil");
                break;
            case R.id.btn_goods:
                startActivity(new Intent(this, GoodsListActivity.class));
                break;
            case R.id.btn_cash_gift:
                startActivity(new Intent(this, CashGiftActivity.class));
                break;
            case R.id.btn_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case R.id.btn_message:
                startActivity(new Intent(this, MessageActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing, and pictures keeps its old content.
        if (resultCode != RESULT_OK) {
            return;
        }
        pictures.clear();
        // A multi-selection comes back as ClipData and a single pick as getData; for example,
        // choosing 3 images gives a clip of 3 and pictures of size 3.
        ClipData clip = data.getClipData();
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
            pictures.add(clip.getItemAt(i).getUri());
        }
        if (clip == null) {
            pictures.add(data.getData());
        }
        if (requestCode == PICK_UPLOAD) {
            // Asks for as many photo ids as pictures were chosen; the answer arrives in
            // onPictureResult.
            homeworkPresenter.checkPicture(userId(), subject, pictures.size());
        } else {
            // Replaces the last uploaded photo within the stored group.
            homeworkPresenter.reUploadHomework(userId(), subject, photoId, groupId);
        }
    }

    @Override
    public void onVersion(VersionBean version) {
        versionText.setText("最新版本 " + version.getVersionName() + "：" + version.getContent());
        // Downloads only when the server's version code is higher than the installed one.
        if (version.getVersionCode() > getVersionCode()) {
            File apk = FileUtils.createApkFile(version.getVersionName());
            if (apk != null) {
                // createApkFile 建好了空文件，下载只写不存在的文件
                apk.delete();
                apkPath = apk.getPath();
                advertisePresenter.downloadApk(version.getUrl(), apkPath, version.getVersionCode());
            }
        }
    }

    @Override
    public void onAdvertise(AdvertiseBean advertise) {
        // Appends the path that onVersion saved.
        versionText.append("\n新版本已下载：" + apkPath);
    }

    @Override
    public void onOnceMessage(OnceMessageBean message) {
        // A null title means there is no message to show.
        if (message.getTitle() != null) {
            messageText.setText(message.getTitle() + "：" + message.getContent());
        }
    }

    @Override
    public void onQuestionList(QuestionListBean bean) {
        // 本周的（没有周数）不管先到后到都排在往周的前面
        List<QuestionListBean.QuestionItem> items = bean.getQuestions();
        boolean thisWeek = !items.isEmpty() && TextUtils.isEmpty(items.get(0).getWeek());
        // Example: with 5 earlier-week items already shown, a this-week page of 3 is inserted at
        // 0; if the earlier page arrives after a this-week page of 3, it is appended at index 3.
        // An empty page counts as earlier and adds nothing.
        questions.addAll(thisWeek ? 0 : questions.size(), items);
        questionList.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onNotice(NoticeBean notice) {
        StringBuilder text = new StringBuilder();
        for (NoticeBean.Notice n : notice.getNotices()) {
            // One title per line; trim removes the final newline.
            text.append(n.getTitle()).append('\n');
        }
        noticeText.setText(text.toString().trim());
    }

    @Override
    public void onHomeworkStatus(HomeworkStatusBean homeworkStatusBean) {
        int done = 0;
        for (HomeworkStatusBean.Group group : homeworkStatusBean.getGroups()) {
            // Only status 1 counts as done; statuses 1, 0 and 1 show "作业 3 组，已传完 2 组".
            done += group.getStatus() == 1 ? 1 : 0;
        }
        homeworkText.setText("作业 " + homeworkStatusBean.getGroups().size() + " 组，已传完 " + done + " 组");
    }

    @Override
    public void onPictureResult(PictureResultBean pictureResult) {
        groupId = pictureResult.getGroupId();
        // The photo id at index i pairs with pictures.get(i), and its sort number is i + 1, so the
        // third picture gets sort "3".
        for (int i = 0; i < pictureResult.getPhotoIds().size(); i++) {
            final String id = pictureResult.getPhotoIds().get(i);
            final String sort = String.valueOf(i + 1);
            // The width and height are read before the upload and captured for the report that
            // follows.
            final int[] size = pictureSize(pictures.get(i));
            // The runnable, handed to uploadPicture along with the id, token and picture, reports
            // the picture's sort, group and size to the server.
            uploadPicture(id, pictureResult.getUploadToken(), pictures.get(i), new Runnable() {
                @Override
                public void run() {
                    homeworkPresenter.uploadPicture(userId(), subject, id, sort, groupId, id, size[0], size[1]);
                }
            });
        }
    }

    @Override
    public void onPictureUploaded(PictureUploadSucBean pictureUploadSucBean) {
        // A later reupload replaces this photo.
        photoId = pictureUploadSucBean.getPhotoId();
        homeworkPresenter.loadHomeworkStatus(userId());
    }

    @Override
    public void onReUpload(final ReUploadWorkBean reUploadWorkBean) {
        // A reupload always uses the single picture that was picked.
        final int[] size = pictureSize(pictures.get(0));
        uploadPicture(reUploadWorkBean.getPhotoId(), reUploadWorkBean.getUploadToken(), pictures.get(0), new Runnable() {
            @Override
            public void run() {
                // Sends the new photo id twice and the replaced photo's id, with sort "1" and the
                // new size.
                homeworkPresenter.submitReUpload(userId(), subject, groupId, reUploadWorkBean.getPhotoId(),
                        reUploadWorkBean.getOldPhotoId(), "1", reUploadWorkBean.getPhotoId(), size[0], size[1]);
            }
        });
    }

    @Override
    public void onReUploadSuccess(ReUploadWorkSucBean reUploadWorkSucBean) {
        // Points photoId at the replacement, so another reupload replaces that photo in turn.
        photoId = reUploadWorkSucBean.getPhotoId();
        homeworkPresenter.loadHomeworkStatus(userId());
    }
}
