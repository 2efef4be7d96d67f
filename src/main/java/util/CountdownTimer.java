package util;

import android.os.CountDownTimer;

/**
 * A countdown built step by step: the total time and tick interval in milliseconds, what each
 * tick does with the time left, and what runs at the end. Ticks run on the main thread.
 */
public class CountdownTimer {

    /** What a tick does with the milliseconds left. */
    public interface OnTick {
        void onTick(long millisLeft);
    }

    private long totalTime;
    private long interval = 1000;
    private OnTick onTick;
    private Runnable onFinish;
    private CountDownTimer timer;

    public static CountdownTimer create() {
        return new CountdownTimer();
    }

    public CountdownTimer setTotalTime(long totalTime) {
        this.totalTime = totalTime;
        return this;
    }

    public CountdownTimer setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public CountdownTimer setOnTick(OnTick onTick) {
        this.onTick = onTick;
        return this;
    }

    public CountdownTimer setOnFinish(Runnable onFinish) {
        this.onFinish = onFinish;
        return this;
    }

    /** Starts counting down; a total that has already run out finishes at once. */
    public CountdownTimer start() {
        timer = new CountDownTimer(Math.max(0, totalTime), interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (onTick != null) {
                    onTick.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (onFinish != null) {
                    onFinish.run();
                }
            }
        };
        timer.start();
        return this;
    }
}
