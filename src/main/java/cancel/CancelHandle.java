/*
 * Cancellation flag shared between threads and guarded by the handle's own monitor. cancel() sets
 * the flag once, then runs the listener and cancels any platform CancellationSignal outside the
 * lock, and finally wakes threads waiting on the handle. getSignal creates that signal lazily and
 * cancels it at once if cancellation already happened, so a signal obtained before or after
 * cancel() ends up cancelled either way.
 */
package cancel;

import android.os.Build;
import android.os.CancellationSignal;

public final class CancelHandle {

    // 监听器
    public CancelListener listener;
    /**
     * Set only by cancel() and never cleared, so a handle cancels at most once.
     */
    public boolean cancelled;

    // 信号对象
    public Object signal;

    public void cancel() {
        CancelListener cancelListener;
        Object cancelSignal;
        synchronized (this) {
            if (cancelled) {
                // 设置了取消状态则直接返回
                return;
            }
            cancelled = true;
            cancelListener = this.listener;
            cancelSignal = this.signal;
        }
        // Listener and signal run after the lock is released, so other threads are not blocked on
        // this monitor while they execute.
        try {
            // 有取消监听则执行
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            // 通知信号对象执行
            if (cancelSignal != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ((CancellationSignal) cancelSignal).cancel();
            }
        } finally {
            synchronized (this) {
                // 锁的是当前对象 唤醒所有等待的线程
                notifyAll();
            }
        }
    }

    // 获取系统提供的CancellationSignal
    public Object getSignal() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            // 信号对象系统不支持 直接返回空即可
            return null;
        }
        synchronized (this) {
            if (this.signal == null) {
                this.signal = new CancellationSignal();
                if (this.cancelled) {
                    // 已经被取消对象直接取消
                    ((CancellationSignal) this.signal).cancel();
                }
            }
            return this.signal;
        }
    }

    public void throwIfCanceled() {
        if (isCanceled()) {
            throw new CancelException();
        }
    }

    /**
     * 是否已被取消
     */
    public boolean isCanceled() {
        synchronized (this) {
            return cancelled;
        }
    }

    public interface CancelListener {
        // 取消监听
        void onCancel();
    }
}
