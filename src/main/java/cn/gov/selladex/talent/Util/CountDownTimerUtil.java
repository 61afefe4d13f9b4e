/*
 * Counts down on a TextView, showing the remaining seconds and blocking clicks while running, then
 * restoring the label and clickability on finish.
 */
package cn.gov.selladex.talent.Util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 计时器
 */
public class CountDownTimerUtil extends CountDownTimer {

    TextView mTextView;

    public CountDownTimerUtil(TextView textView, long millis, long countDownInterval) {
        super(millis, countDownInterval);

        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);//设置不能点击
        int seconds = (int) (millisUntilFinished / 1000);

        //计时过程显示
        if (millisUntilFinished % 1000 > 500) {
            seconds+=1;
        }
        mTextView.setText("等待" + seconds  +"秒");
    }

    @Override
    public void onFinish() {
        mTextView.setText("获取验证码");
        mTextView.setClickable(true);//重新获得点击
    }
}
