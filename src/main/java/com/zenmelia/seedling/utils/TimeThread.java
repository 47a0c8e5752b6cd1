/*
 * Shows the wall-clock time in a TextView with a blinking colon. The thread wakes every 500 ms,
 * increments index and posts a message. The Handler then formats the current time as "HH:mm" on
 * even index and "HH mm" on odd. That Handler binds to the Looper of the thread that constructs
 * this object, which must therefore have one, normally the UI thread that owns the TextView.
 */
package com.zenmelia.seedling.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 后台运动时间线程
 */
public class TimeThread extends Thread {

    private TextView tvTime;
    /**
     * Counts ticks, and its parity picks the format, so the colon toggles every 500 ms.
     */
    private int index = 0;

    /**
     * run loops until the thread is interrupted.
     */
    public TimeThread(TextView tvTime) {
        this.tvTime = tvTime;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == -1) {
                SimpleDateFormat sdf;
                // 冒号交替显示以实现闪烁效果
                if (index % 2 == 0) {
                    sdf = new SimpleDateFormat("HH:mm");
                } else {
                    sdf = new SimpleDateFormat("HH mm");
                }
                Date curDate = new Date(System.currentTimeMillis());
                String str = sdf.format(curDate);
                tvTime.setText(str);
            }
        }

        ;
    };

    @Override
    public void run() {
        super.run();
        while (true) {
            try {
                Thread.sleep(500);
                Message m = new Message();
                m.what = -1;
                index++;
                mHandler.sendMessage(m);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
        }

    }
}
