/*
 * CountDownTimer that ticks once per second and writes the remaining time into three TextViews as
 * two-digit hours, minutes and seconds. When it ends, it hides the countdown layout and shows the
 * bean's tip text in its place. Every view may be null, and each write is skipped for a null view,
 * so one timer can drive a layout that lacks some of them.
 */
package recharge;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolia.wd.common.bean.RechargeBean;

import java.util.concurrent.TimeUnit;

/**
 * 倒计时
 */
public final class RechargeCountDownTimer extends CountDownTimer {

    private final TextView hoursView;
    private final TextView minutesView;
    private final TextView secondsView;
    private final LinearLayout countDownLayout;
    private final TextView tipView;
    private final RechargeBean bean;

    public RechargeCountDownTimer(
            long millisInFuture,
            TextView hoursView,
            TextView minutesView,
            TextView secondsView,
            LinearLayout countDownLayout,
            TextView tipView,
            RechargeBean bean) {
        // 每秒回调一次
        super(millisInFuture, 1000);
        this.hoursView = hoursView;
        this.minutesView = minutesView;
        this.secondsView = secondsView;
        this.countDownLayout = countDownLayout;
        this.tipView = tipView;
        this.bean = bean;
    }

    @Override
    public void onFinish() {
        // 倒计时结束 隐藏倒计时并显示提示
        if (countDownLayout != null) {
            countDownLayout.setVisibility(View.GONE);
        }
        if (tipView != null) {
            tipView.setVisibility(View.VISIBLE);
        }
        if (tipView != null) {
            // bean is only read here, so it must be non-null whenever tipView is.
            tipView.setText(bean.getTipContent());
        }
    }

    @Override
    public void onTick(final long millisUntilFinished) {
        // 将时间转为几时几分几秒
        final TimeUnit milliseconds = TimeUnit.MILLISECONDS;
        // For 3,725,000 ms the values are 3725 % 60 = 5 seconds, 62 % 60 = 2 minutes and 1 hour,
        // shown as 01, 02 and 05.
        final long seconds = milliseconds.toSeconds(millisUntilFinished) % 60;
        final long minutes = milliseconds.toMinutes(millisUntilFinished) % 60;
        // Hours are not wrapped, so days fold into the hour field: 125 hours shows as 125, and the
        // zero padding only applies below 10.
        final long hours = milliseconds.toHours(millisUntilFinished);

        // 赋值
        String hour = String.valueOf(hours);
        if (hours < 10) {
            hour = "0" + hours;
        }
        // 倒计时的小时数
        if (hoursView != null) {
            hoursView.setText(hour);
        }
        String minute = String.valueOf(minutes);
        if (minutes < 10) {
            minute = "0" + minutes;
        }
        if (minutesView != null) {
            minutesView.setText(minute);
        }
        String second = String.valueOf(seconds);
        if (seconds < 10) {
            second = "0" + seconds;
        }
        if (secondsView != null) {
            secondsView.setText(second);
        }
    }
}
