/*
 * Base screen that serves as a presenter listener. The listener's onStart has the same name as the
 * lifecycle onStart, so startPending, armed in onCreate and onRestart, lets only the lifecycle
 * call reach super and turns request starts into no-ops. Errors become a short toast and onFinish
 * does nothing. The helpers are used in order by subclasses: pick a picture, read its size, then
 * upload it under a key with a token and run a report step once the upload succeeds.
 */
package com.solvimex.kerkrstudent.ui.activity;

import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import okhttp3.ResponseBody;

import com.solvimex.kerkrstudent.api.callback.BaseContracts;
import com.solvimex.kerkrstudent.api.common.ApiManager;
import com.solvimex.kerkrstudent.api.common.net.BaseObserver;

import java.io.IOException;
import java.io.InputStream;

/**
 * 作为 presenter 监听的界面：请求出错时提示，请求开始、结束时不做什么；
 * 还有选图片、读图片宽高、把图片传到云存储
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseContracts.BaseListener {

    private boolean startPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is ready for the lifecycle onStart that follows
        // creation.
        startPending = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onRestart() {
        // Every return from the stopped state passes through onRestart before onStart, so the flag
        // is re-armed for exactly that one lifecycle call.
        startPending = true;
        super.onRestart();
    }

    @Override
    public void onStart() {
        // 请求的 onStart 与生命周期同名：只有 onCreate 或 onRestart 之后、CREATED 状态下的第一次调用（生命周期的那次）交给 super
        if (startPending && getLifecycle().getCurrentState() == Lifecycle.State.CREATED) {
            // Cleared first, so any further onStart while started, such as one from a request, is
            // ignored.
            startPending = false;
            // The framework requires super.onStart from the lifecycle call; skipping it there
            // throws SuperNotCalledException.
            super.onStart();
        }
    }

    @Override
    public void onError(int code, String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
    }

    /**
     * 打开系统的图片选择，选好的图片回到 onActivityResult
     */
    protected void pickPictures(int requestCode, boolean multiple) {
        // With multiple true the picker may return several images, which then come back in the
        // result's ClipData rather than its data Uri.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple), requestCode);
    }

    /**
     * 图片的真实宽高，只读尺寸不解码
     */
    protected int[] pictureSize(Uri picture) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds makes decodeStream fill only outWidth and outHeight and return no
        // bitmap, so no pixel memory is used; for example, a 4000 by 3000 photo gives {4000,
        // 3000}.
        options.inJustDecodeBounds = true;
        try {
            InputStream in = getContentResolver().openInputStream(picture);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
        } catch (IOException e) {
            // 读不出的图片也传不上去：uploadPicture 报错
        }
        // Width comes first and height second in the returned array.
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * 图片先传到云存储、存在 key 下，传完 report 再把 key 报给服务器
     */
    protected void uploadPicture(String key, String token, Uri picture, final Runnable report) {
        // The observer is tied to this activity; its onStart and onFinish are empty, so an upload
        // shows nothing of its own and only failure and success act.
        ApiManager.getInstance().uploadFile(key, token, picture, new BaseObserver<ResponseBody>(this) {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int errCode, String msg) {
                // Sends the failure to the activity's toast.
                BaseActivity.this.onError(errCode, msg);
            }

            @Override
            public void onSuccess(ResponseBody body) {
                // report runs only after the cloud upload succeeds, so the server hears of a key
                // only once its file is stored; on failure it does not run.
                report.run();
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
