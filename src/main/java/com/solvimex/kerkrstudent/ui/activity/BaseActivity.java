package com.solvimex.kerkrstudent.ui.activity;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.solvimex.kerkrstudent.api.callback.BaseContracts;

/**
 * 作为 presenter 监听的界面：请求出错时提示，请求开始、结束时不做什么
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseContracts.BaseListener {

    private boolean startPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        startPending = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onRestart() {
        startPending = true;
        super.onRestart();
    }

    @Override
    public void onStart() {
        // 请求的 onStart 与生命周期同名：只有 onCreate 或 onRestart 之后、CREATED 状态下的第一次调用（生命周期的那次）交给 super
        if (startPending && getLifecycle().getCurrentState() == Lifecycle.State.CREATED) {
            startPending = false;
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
}
