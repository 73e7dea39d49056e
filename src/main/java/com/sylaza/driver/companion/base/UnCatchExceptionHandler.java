/*
 * Process-wide crash handler that reports each uncaught throwable to Bugly, shows a restart toast,
 * schedules WelcomeActivity to launch one second later through AlarmManager, and then exits the
 * app through BaseActivityManager. The handler that was the default at construction receives the
 * crash only when handleException returns false, which happens only for a null throwable.
 */
package com.sylaza.driver.companion.base;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.sylaza.driver.companion.App;
import com.sylaza.driver.companion.R;
import com.sylaza.driver.companion.ui.activity.WelcomeActivity;
import com.sylaza.util.BaseActivityManager;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 捕获未捕获异常
 */
public class UnCatchExceptionHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "CatchExcep";
    private App application;

    //系统默认的UncaughtException处理类 
    private Thread.UncaughtExceptionHandler mDefaultHandler;                

    public UnCatchExceptionHandler(App application) {
        //获取系统默认的UncaughtException处理器 
        this.mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        this.application = application;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        CrashReport.postCatchedException(ex);
        // handleException is false only for a null throwable, so every real crash takes the
        // restart branch; a null one with no default handler also ends up there.
        if (!handleException(ex) && mDefaultHandler != null) {
            //如果用户没有处理则让系统默认的异常处理器来处理 
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // The 2000 ms pause gives the toast thread time to display before the process
                // exits.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                Log.e(TAG, "error : ", e);
            }

            Intent intent = new Intent(application.getApplicationContext(),
                    WelcomeActivity.class);
            // FLAG_ONE_SHOT lets this pending intent fire once; AlarmManager.RTC uses wall-clock
            // time and does not wake a sleeping device, so the restart runs at now plus 1000 ms or
            // when the device next wakes.
            PendingIntent restartIntent = PendingIntent.getActivity(
                    application.getApplicationContext(), 0, intent,
                    PendingIntent.FLAG_ONE_SHOT);
            AlarmManager mgr = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000,
                    restartIntent); // 1秒后重启应用

            //退出程序
            BaseActivityManager.doAppExit();
        }
    }

    /**
     * 处理异常,提示用户程序即将重启
     *
     * @param ex 错误堆栈
     * @return true 处理异常返回, false 未处理异常返回
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }

        new Thread() {
            @Override
            public void run() {
                // A Toast needs a thread with a Looper, and the crashing thread is blocked in this
                // handler, so a fresh thread prepares its own Looper and loops until the process
                // exits.
                Looper.prepare();
                Toast.makeText(application.getApplicationContext(), R.string.sorry_program_will_restart,
                        Toast.LENGTH_SHORT).show();
                Looper.loop();
            }
        }.start();

        return true;
    }
}
