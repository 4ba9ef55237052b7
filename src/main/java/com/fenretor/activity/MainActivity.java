/*
 * Template base activity. onCreate registers the instance in AppConstants and then calls the
 * rendering hooks in a fixed order. onStart runs the app-wide initialisation, and onResume
 * registers the instance again. Pressing Back on the task's root activity is handled as press
 * twice to leave. How it leaves depends on AppConstants.EXIST_ERROR, which NetworkAsyncTask sets.
 */
package com.fenretor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.fenretor.AppConstants;
import com.fenretor.ui.AppToast;
import com.fenretor.util.LogFileUtil;
import com.fenretor.util.LogUtil;
import com.fenretor.util.ResUtil;

//主Activity，所有页面的Activity都要继承此类
public abstract class MainActivity extends Activity {

    private String TAG = MainActivity.class.getSimpleName();

    public MainActivity me = this;			// 本身
    public Button mLeftBtn;				// 标题栏左边按钮
    public Button mRightBtn;			// 标题栏右边按钮
    public TextView mTitle;				// 标题栏标题

    public boolean homePressed = false;							//用于记录是否HOME键被点击或Back键点击回到桌面

    private long exitTime = 0;
    private long lastTime;

    /**
     * Subclasses supply the Handler that other code uses to post messages to this screen.
     */
    public abstract Handler getHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 保存主要的Activity
        AppConstants.APP_MAIN_ACTIVITY = me;
        AppConstants.APP_ACTIVITY = me;

        // Fixed order: before, body, header, footer, after, so header and footer code runs after
        // renderView has built the body.
        beforeRender(savedInstanceState);		// 之前
        renderView(savedInstanceState);			// Body
        renderHeader(savedInstanceState);		// Header
        renderFooter(savedInstanceState);		// Footer
        afterRender(savedInstanceState);		// 之后

        //默认是第一个启动的
        homePressed = true;
    }

    @Override
    protected void onStart() {
        super.onStart();

        if(me.getApplication()==null){
            LogFileUtil.info("MainActivity....onStart....me.getApplication() is null....");
       }

        //系统初始化
        AppConstants.init(me.getApplication());
    }

    // 渲染页尾
    protected abstract void renderFooter(Bundle savedInstanceState);

    // 渲染页头 do nothing in default
    protected void renderHeader(Bundle savedInstanceState) {

    }

    protected abstract void renderView(Bundle savedInstanceState);

    // 接口方法 do nothing in default
    protected void afterRender(Bundle savedInstanceState) {

    }

    // 接口方法 do nothing in default
    protected void beforeRender(Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-registers this instance because other activities, for example GuideActivity,
        // overwrite APP_ACTIVITY while they are in front.
        AppConstants.APP_MAIN_ACTIVITY = me;
        AppConstants.APP_ACTIVITY = me;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        //复写
        if (keyCode == KeyEvent.KEYCODE_BACK && me.isTaskRoot()) {

            long current = System.currentTimeMillis();

            if ((current - lastTime) < 1000) {
                lastTime = current;
                return true;
            }

            // While LOADING_TIP_DISMISS_NOW is set, this press only clears the flag and passes on
            // to the default handling, so exit starts with the next press.
            if (!AppConstants.LOADING_TIP_DISMISS_NOW) {
                // First press, or any press more than 2000 ms after the last toast, shows the
                // "press again" toast and restarts the window. Example: a press at 0 ms shows the
                // toast, a press at 1500 ms exits, and a press at 3000 ms shows the toast again.
                if (System.currentTimeMillis() - exitTime > 2*1000) {
                    LogUtil.d(TAG, "onKeyUp.....KEYCODE_BACK...");
                    AppToast.showLong(me, ResUtil.getString(me, "msg_once_again_exist"));
                    exitTime = System.currentTimeMillis();
                } else if (AppConstants.EXIST_ERROR) {
                    LogUtil.d(TAG, "onKeyUp....KEYCODE_BACK...AppConstants.EXIST_ERROR...");
                    me.finish();
                    // After a recorded network error the process is killed outright, so the next
                    // launch starts from a fresh process.
                    android.os.Process.killProcess(android.os.Process.myPid());

                } else {
                    LogUtil.d(TAG, "onKeyUp....KEYCODE_BACK...CATEGORY_HOME...");
                    // Without an error, the app is only sent to the home screen and the activity
                    // and process stay alive.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    startActivity(intent);
                }
                return true;
            } else {
                AppConstants.LOADING_TIP_DISMISS_NOW = false;
            }
        }
        return super.onKeyUp(keyCode, event);
    }
}
