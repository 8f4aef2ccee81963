package com.solvimex.kerkrstudent.ui.activity;

import android.arch.lifecycle.Lifecycle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.solvimex.kerkrstudent.api.callback.BaseContracts;

/**
 * 作为 presenter 监听的界面：请求出错时提示，请求开始、结束时不做什么
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseContracts.BaseListener {

    @Override
    public void onStart() {
        // 请求的 onStart 与生命周期同名：只有启动前生命周期的那次调用交给 super
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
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
