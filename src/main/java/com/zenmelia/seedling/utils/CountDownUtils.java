/*
 * Runs two one-second tick chains on a Handler bound to the constructing thread's Looper.
 * startDown posts 59, and each tick reposts one less until 1, calling no listener. startUp posts
 * 1L. Each up tick then passes its value to the listener, stores the next value in upTime and
 * reposts it. up_time_status blocks a second start, and stopUp resets it and drops queued ticks.
 */
package com.zenmelia.seedling.utils;

import android.os.Handler;
import android.os.Message;

/**
 * 到计时工具类
 */

public class CountDownUtils {
    /**
     * Message what codes for the down and up chains, while READY and RUNING are the two values of
     * up_time_status.
     */
    public static final int COUNTDOWNTIME = 0x00FFAAAB;
    public static final int UP_TIME = 0x00FFAAAA;

    public static final int READY = 0x00FFFFAC;
    public static final int RUNING = 0x00FFFFAD;


    //定时器状态标记
    private int up_time_status = READY;

    /**
     * The next value the up chain will report, one more than the last delivered; setUpTime does
     * not change the value already carried by the queued message.
     */
    private long upTime = 0L;
    private UPTimeListener mUPTimeListener;
    final Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == COUNTDOWNTIME) {
                int countTime = (int) msg.obj;
                // Example: messages carry 59, 58, … 1 at one-second intervals, and the chain stops
                // after the tick carrying 1, about 59 seconds after startDown.
                if (countTime > 1) {
                    Message msg2 = obtainMessage();
                    msg2.what = COUNTDOWNTIME;
                    msg2.obj = countTime-1;
                    sendMessageDelayed(msg2, 1000);
                }
            } else if (msg.what == UP_TIME) {
                // stopUp flips the status and drops queued ticks. A tick that still arrives ends the
                // chain here without rescheduling.
                if(up_time_status==READY){
                    return;
                }
                long countTime = (long) msg.obj;
                //回调
                if (mUPTimeListener != null) {
                    mUPTimeListener.upTime(countTime);
                }
                Message msg2 = handler.obtainMessage();
                msg2.what = UP_TIME;
                upTime = countTime + 1;
                msg2.obj = upTime;
                handler.sendMessageDelayed(msg2, 1000);
            }
        }
    };

    public long getUpTime() {
        return upTime;
    }

    public void setUpTime(long upTime) {
        this.upTime = upTime;
    }

    public void startDown() {
        Message msg2 = handler.obtainMessage();
        msg2.what = COUNTDOWNTIME;
        msg2.obj = 59;
        handler.sendMessageDelayed(msg2, 1000);
    }

    public void stopUp(){
        up_time_status=READY;
        handler.removeMessages(UP_TIME);
    }

    public void startUp(UPTimeListener mUPTimeListener) {
        if(up_time_status!=READY){//只启动一次
            return;
        }
        this.mUPTimeListener = mUPTimeListener;
        Message msg2 = handler.obtainMessage();
        msg2.what = UP_TIME;
        msg2.obj = 1L;
        handler.sendMessageDelayed(msg2, 1000);
        // The status becomes RUNING only here, so a later startUp before stopUp returns early and
        // keeps the first listener.
        up_time_status=RUNING;
    }

    public interface UPTimeListener {
        public void upTime(long time);
    }

    public interface DownTimeListener {
        public void downTime(long time);
    }

}
