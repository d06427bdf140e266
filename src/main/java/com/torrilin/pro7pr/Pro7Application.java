/*
 * Application class that opens the serial port at startup and, once the port opens, runs a
 * background thread that keeps sending the byte array in mDataBytes while mIsStartSend is true.
 * Other code fills those two public fields. onCreate first stores the application context in a
 * static and copies the bundled database from the assets into the databases folder. It then opens
 * the port with this object as listener and registers lifecycle callbacks that track started
 * activities in mActivityStack and the latest one in sActivity. finishAllActivity closes every
 * tracked screen, and the static timer methods start or cancel the lock-screen countdown.
 */
package com.torrilin.pro7pr;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.kongqw.serialportlibrary.SerialPortManager;
import com.kongqw.serialportlibrary.listener.OnOpenSerialPortListener;
import com.torrilin.pro7pr.cons.Constants;
import com.torrilin.pro7pr.util.CountTimerUtil;
import com.torrilin.pro7pr.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Stack;

import org.litepal.LitePalApplication;

/**
 * 全局application
 */
public class Pro7Application extends LitePalApplication implements OnOpenSerialPortListener {
    //锁屏定时器
    private static CountTimerUtil mCountTimerUtil;
    /**
     * Last activity to reach onActivityStarted; it is not cleared when that activity stops or is
     * destroyed.
     */
    private static Activity sActivity;
    private static Context sContext;
    /**
     * Filled in onActivityStarted, once per activity; an activity leaves it when it is destroyed
     * or finished by finishAllActivity.
     */
    private Stack<Activity> mActivityStack = new Stack<>();//Activity集合
    private SerialPortManager mSerialPortManager;
    //存储用户名
    private String mUserName;
    /**
     * Frame sent by WriteThread every 100 ms while mIsStartSend is true; while it is null, nothing
     * is sent even when sending is on.
     */
    public volatile byte[] mDataBytes;
    /**
     * 是否开始锁屏定时
     */
    public static boolean sIsStartLockActivity = true;
    public volatile boolean mIsStartSend = false; // read by WriteThread: must be volatile, or it may never see true

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static Context getContext() {
        return sContext;
    }

    public SerialPortManager getSerialPortManager() {
        return mSerialPortManager;
    }

    /**
     * 在这里进行全局的初始化
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so that getContext and countTimerToLockActivity, which hands it to the
        // timer, have a context to use.
        sContext = getApplicationContext();
        //初始化之前复制数据库到databases目录下
        copyDB(getPackageName());

        try {
            // The field is assigned before openSerialPort runs, so onSuccess and WriteThread find
            // it set even if the listener is called during the open.
            mSerialPortManager = new SerialPortManager();
            // Opens the device named in Constants.SERIALPORT_DEVICE at 9600 baud with this object
            // as listener for onSuccess and onFail; any exception is only printed, so a missing
            // port does not stop the app from starting.
            boolean openSerialPort = mSerialPortManager.setOnOpenSerialPortListener(this)
                    .openSerialPort(new File(Constants.SERIALPORT_DEVICE), 9600);
            LogUtil.d("SerialPort", "openSerialPort = " + openSerialPort);
        } catch (Exception e) {
            e.printStackTrace();
        }

        initUmeng();
        //获取当前Activity
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                LogUtil.d("Pro7Application", "onActivityCreated");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                LogUtil.d("Pro7Application", "onActivityStarted");
                // onActivityStarted runs again each time a screen returns to the front, so the
                // contains check below keeps a single entry per activity while sActivity always
                // moves to it.
                if (activity != null) {
                    sActivity = activity;
                    // 添加被打开的界面到所有界面的引用集合
                    if (!mActivityStack.contains(activity)) {
                        mActivityStack.add(activity);
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                LogUtil.d("Pro7Application", "onActivityResumed");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                LogUtil.d("Pro7Application", "onActivityPaused");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                LogUtil.d("Pro7Application", "onActivityStopped");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                LogUtil.d("Pro7Application", "onActivitySaveInstanceState");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                LogUtil.d("Pro7Application", "onActivityDestroyed");
                // Removal is by object; after finishAllActivity has already cleared the stack,
                // this finds nothing and does nothing.
                mActivityStack.remove(activity);
            }
        });
    }

    private void initUmeng() {
    }


    /**
     * 完全退出的方法
     */
    public void finishAllActivity() {
        // finish only requests the close, so the onActivityDestroyed removals come later and do
        // not change the stack during this loop; clear then empties it at once.
        for (Activity act : mActivityStack) {
            if (act != null) {
                act.finish();
            }
        }
        mActivityStack.clear();
    }


    /**
     * 复制数据库到对应的目录下
     *
     * @param packName
     */
    public void copyDB(String packName) {
        // The folder the app's databases are opened from (/data/data/<package>/databases on the
        // device). mkdir fails harmlessly when the folder already exists; the copy is still attempted.
        String pathMdkir = getDatabasePath("pro7db.db").getParent();

        // getDatabasePath already names the file; the path is rebuilt from its parent so the
        // folder can be created first.
        String pathFile = pathMdkir + File.separator + "pro7db.db";
        File path = new File(pathMdkir);
        if (path.mkdir()) {
            System.out.println("创建成功");
        } else {
            System.out.println("创建失败");
        }
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            bis = new BufferedInputStream(getAssets().open("pro7db.db"));

            // FileOutputStream truncates an existing file, so every start replaces the copy in the
            // databases folder with the asset and discards earlier changes to it.
            bos = new BufferedOutputStream(new FileOutputStream(pathFile));
            byte[] bs = new byte[1024];
            int len = -1;
            // Copies in 1024-byte chunks until read returns -1 at the end of the asset, flushing
            // each chunk as it is written.
            while ((len = bis.read(bs)) != -1) {
                bos.write(bs, 0, len);
                bos.flush();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {    //将流关闭

            // Each stream is closed in its own try, so a failing close of the input still lets the
            // output be closed and its buffer flushed.
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onSuccess(File device) {
        LogUtil.d("SerialPort", String.format("串口 [%s] 打开成功", device.getPath()));
        // A new writer thread starts for each successful open; its loop has no exit condition.
        WriteThread writeThread = new WriteThread();
        writeThread.start();
    }

    /**
     * Resends mDataBytes about every 100 ms while mIsStartSend is true; a failed send is printed
     * and the loop carries on with the next round.
     */
    private class WriteThread extends Thread {

        @Override
        public void run() {
            super.run();
            while (true) {
                if (mIsStartSend) {
                    try {
                        // Another thread may replace mDataBytes at any time; each round sends
                        // whatever array the field holds at that moment.
                        if (mSerialPortManager != null && mDataBytes != null) {
                            mSerialPortManager.sendBytes(mDataBytes);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }catch (RuntimeException e){
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onFail(File device, Status status) {
        // Only logs the cause; without onSuccess no WriteThread starts, so nothing is sent over
        // the port.
        switch (status) {
            case NO_READ_WRITE_PERMISSION:
                LogUtil.d("SerialPort", device.getPath() + " -> onFail = 没有读写权限");
                break;
            default:
                LogUtil.d("SerialPort", device.getPath() + " -> onFail = 串口打开失败");
                break;
        }
    }

    /**
     * Cancels any running timer first so only the newest countdown stays active. The first
     * argument is time * 60 * 1000, so a time of 5 gives 300000, and the second is 30000;
     * sIsStartLockActivity turns false once the timer starts.
     */
    public static void countTimerToLockActivity(long time) {
        cancelCountTimerToLockActivity();
        mCountTimerUtil = new CountTimerUtil(60 * time * 1000, 30 * 1000, 1, sContext);
        mCountTimerUtil.start();
        sIsStartLockActivity = false;
    }

    /**
     * Stops the timer but keeps the reference and leaves sIsStartLockActivity unchanged; with no
     * timer created yet it does nothing.
     */
    public static void cancelCountTimerToLockActivity() {
        if (mCountTimerUtil != null) {
            mCountTimerUtil.cancel();
        }
    }
}
