/*
 * Base screen for activities that drive a device over a serial port and react to its small panel.
 * Subclasses call sendBytesToSerialPort or sendBytesToSerialPortFromManual. From there, send picks
 * the amplitude and the idle timer action, and sendBytes packs a 7-byte frame into the
 * application's mDataBytes instead of writing to the port. Incoming data reaches onDataReceived
 * once onResume has set this activity as the shared SerialPortManager's listener. Key bits are
 * edge-detected and passed to onSmallPanelReceived, which subclasses override. The class also
 * updates the logged-in user's g-factor average and total time through LitePal, and counts
 * sessions in shared preferences.
 */
package com.torrilin.pro7pr.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.kongqw.serialportlibrary.SerialPortManager;
import com.kongqw.serialportlibrary.listener.OnSerialPortDataListener;
import com.torrilin.pro7pr.Pro7Application;
import com.torrilin.pro7pr.bean.User_Info;
import com.torrilin.pro7pr.cons.Constants;
import com.torrilin.pro7pr.util.LitePalUtil;
import com.torrilin.pro7pr.util.LogUtil;
import com.torrilin.pro7pr.util.MotionCountDownUtil;
import com.torrilin.pro7pr.util.SharePreferenceUtil;

import java.util.Arrays;

import org.litepal.LitePal;
import org.simple.eventbus.EventBus;

public class SerialPortActivity extends BaseOtherActivity implements OnSerialPortDataListener {

    private final String TAG = SerialPortActivity.class.getSimpleName();

    protected Pro7Application mApplicationContext;
    protected SerialPortManager mSerialPortManager;
    protected MotionCountDownUtil mMotionCountDownUtil;
    private byte mSmallPanel = 0;
    private byte[] mBuffer;
    /**
     * These three flags latch the panel keys: each stays true while its bit stays set, so a held
     * key is reported only once.
     */
    private boolean isPressDownStart = false;
    private boolean isPressDownStop = false;
    private boolean isPressDownRepeat = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLanguageResources();

        mApplicationContext = (Pro7Application) getApplicationContext();
        mSerialPortManager = mApplicationContext.getSerialPortManager();
    }

    /**
     * Maps an index to a frequency: 0→25, 1 or 4→30, 2 or 5→35, 3 or 6→40, 7→45 and 8→50. Any
     * other value, fractions included, keeps the default of 30.
     */
    protected void sendBytesToSerialPort(int openOrClose, double index, int time) {
        mApplicationContext.mIsStartSend = true;
        int frequency = 30;
        if (index == 0) frequency = 25;
        else if (index == 1 || index == 4)frequency = 30;
        else if (index == 2 || index == 5) frequency = 35;
        else if (index == 3 || index == 6) frequency = 40;
        else if (index == 7) frequency = 45;
        else if (index == 8) frequency = 50;
        send(openOrClose, index, frequency, time);
    }

    protected void sendBytesToSerialPortFromManual (int openOrClose, double index, float frequency, int time) {
        mApplicationContext.mIsStartSend = true;
        send(openOrClose, index, frequency, time);
    }

    /**
     * Indices below 4 give amplitude 1 and the rest give 0; for example, index 5 yields amplitude
     * 0 and, through sendBytesToSerialPort, frequency 35.
     */
    private void send (int openOrClose, double index, float frequency, int time) {
        int amplitude = 0;
        if (index < 4) amplitude = 1;
        else amplitude = 0;

        sendBytes(amplitude, openOrClose, frequency, time);

        // Start cancels the idle countdown, anything else restarts it
        if (openOrClose == Constants.SERIALPORT_START) onCountTimerCancel();
        else onCountTimerAgain();
    }

    /**
     * The frame holds two constant header bytes, a flags byte, the frequency plus one, the time as
     * a big-endian 16-bit value and an XOR checksum. For example, frequency 35 and time 300 give
     * byte 3 = 36, byte 4 = 0x01 and byte 5 = 0x2C; a time above 65535 loses its upper bits.
     */
    protected void sendBytes (int amplitude, int openOrClose, float frequency, int time) {
        mBuffer = new byte[7];
        mBuffer[0] = (byte) Constants.INVERTER_SIGN;
        mBuffer[1] = (byte) Constants.MAC_ADDRESS;
        // Amplitude and openOrClose are ORed into one byte with the top bit always set, so any
        // bits they share merge.
        mBuffer[2] = (byte) (amplitude | openOrClose | 0X80);
        mBuffer[3] = (byte) (frequency + 1);
        mBuffer[4] = (byte) ((time >> 8) & 0XFF);
        mBuffer[5] = (byte) (time & 0XFF);
        // The checksum covers bytes 1 to 5 and leaves out byte 0.
        mBuffer[6] = (byte) (mBuffer[1] ^ mBuffer[2] ^ mBuffer[3] ^ mBuffer[4] ^ mBuffer[5]);
        mApplicationContext.mDataBytes = mBuffer;
    }

    @Override
    public void onDataReceived(byte[] bytes) {
        LogUtil.d(TAG, "onDataReceived [ byte[] ]: " + Arrays.toString(bytes));
        // Frames shorter than 7 bytes are dropped, which keeps the reads of bytes[4] and bytes[5]
        // in range. Only frames whose byte 1 is 0x33 or 0x35 are handled as panel data.
        if (bytes.length >= 7) {
            if (bytes[1] == 0X33 || bytes[1] == 0X35) {
                setSmallPanelReceived(bytes);
            }
        }
    }

    /**
     * Reports each key once per press: bytes[4] bit 0 sends type 1 (start), bit 1 sends type 0
     * (stop) and bytes[5] bit 0x40 sends type 2 (repeat). For example, bytes[4] values of 1, 1, 0,
     * 1 in successive frames fire start on the first and fourth frames only.
     */
    private void setSmallPanelReceived (byte[] bytes) {
        if ((bytes[4] & 1) > 0) {
            if (!isPressDownStart) {
                isPressDownStart = true;
                LogUtil.d(TAG, "onSmallPanelReceived: START");
                onSmallPanelReceived(1);
            }
        } else {
            isPressDownStart = false;
        }

        if ((bytes[4] & 2) > 0) {
            if (!isPressDownStop) {
                isPressDownStop = true;
                LogUtil.d(TAG, "onSmallPanelReceived: STOP");
                onSmallPanelReceived(0);
            }
        } else {
            isPressDownStop = false;
        }

        if ((bytes[5] & 0X40) > 0) {
            if (!isPressDownRepeat) {
                isPressDownRepeat = true;
                LogUtil.d(TAG, "onSmallPanelReceived: REPEAT");
                onSmallPanelReceived(2);
            }
        } else {
            isPressDownRepeat = false;
        }
    }

    /**
     * This hook is empty; subclasses override it to act on panel keys.
     */
    protected void onSmallPanelReceived (int type) {

    }

    @Override
    public void onDataSent(byte[] bytes) {
        LogUtil.d(TAG, "onDataSent [ byte[] ]: " + Arrays.toString(bytes));
    }

    /**
     * Does nothing when no user name is set. A non-zero gf replaces a stored average below 1;
     * otherwise it is averaged with the stored value and rounded to one decimal. For example, 3.0
     * and 4.25 give 3.625, and Math.round(36.25) = 36, so 3.6 is stored. A non-zero time is added
     * to total_time, and a zero value leaves its column unchanged.
     */
    protected void setRecordGFactorAndTime (float gf, int time) {
        String userName = mApplicationContext.getUserName();
        if (!TextUtils.isEmpty(userName)) {
            ContentValues values = new ContentValues();
            LitePalUtil.useUserInfo();
            User_Info user_info = LitePal.where("username = ?", userName).findFirst(User_Info.class);
            float gf_average = user_info.getGf_average();
            long time_total = user_info.getTotal_time();

            if (gf != 0) {
                if (gf_average < 1) {
                    gf_average = gf;
                } else {
                    gf_average = (gf_average + gf) / 2;
                }
                try {
                    gf_average = (float) Math.round(gf_average * 10) / 10;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                values.put("gf_average", gf_average);
            }
            if (time != 0) {
                values.put("total_time", time_total + time);
            }
            LitePalUtil.useUserInfo();
            LitePal.updateAll(User_Info.class, values, "userName = ?", userName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onStart.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen in front owns the panel's keys. Without a manager no listener is set, so
        // onDataReceived never fires.
        if (mSerialPortManager != null) mSerialPortManager.setOnSerialPortDataListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * Returns false without calling super, so the Activity's default key-down handling, such as
     * for the back key, does not run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Reads the stored session count and writes it back increased by one.
     */
    protected void setNumberOfSessions () {
        long number = SharePreferenceUtil.getLong(SerialPortActivity.this, Constants.MACHINE_NUMBER_OF_SESSIONS);
        SharePreferenceUtil.putLong(SerialPortActivity.this, Constants.MACHINE_NUMBER_OF_SESSIONS, number + 1);
    }

    /**
     * Calls onFinish and then drops the reference, so a second call does nothing.
     */
    protected void onFinishCountDownUtil () {
        if (mMotionCountDownUtil != null) {
            mMotionCountDownUtil.onFinish();
            mMotionCountDownUtil = null;
        }
    }
}
