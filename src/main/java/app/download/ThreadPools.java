/*
 * Hands out one shared direct executor and three lazily created thread pools. Each pool getter
 * uses double-checked locking on ThreadPools.class with a volatile field, so the pool is built
 * once and later calls skip the lock. The single and serial pools have identical one-thread
 * configurations but are separate instances, so a task on one never waits behind tasks on the
 * other.
 */
package app.download;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池工具类，用于管理和提供不同类型的执行器。
 */
public final class ThreadPools {

    /**
     * Created eagerly at class load, unlike the three pools below.
     */
    public static final Executor directExecutor = new DirectExecutor();

    // 平行执行器，使用固定数量的线程来执行任务
    public static volatile Executor parallelExecutor;

    // 单线程执行器，确保所有提交的任务顺序执行
    public static volatile Executor singleExecutor;

    // 串行执行器，使用单个线程顺序执行任务
    public static volatile Executor serialExecutor;

    /**
     * 获取直接执行器。
     *
     * @return 用于直接执行的Executor实例。
     */
    public static Executor getDirectExecutor() {
        return directExecutor;
    }

    /**
     * 获取平行执行器。
     * 如果尚未初始化，则创建一个新的线程池，用于并行执行任务。
     *
     * @return 用于平行执行的Executor实例。
     */
    public static Executor getParallelExecutor() {
        // Unsynchronized fast path; the volatile read guarantees a thread sees a fully constructed
        // pool once the field is non-null.
        if (parallelExecutor != null) {
            return parallelExecutor; // 如果已初始化，则直接返回
        }

        synchronized (ThreadPools.class) {
            // Checked again under the lock because another thread may have created the pool
            // between the first check and acquiring the monitor.
            if (parallelExecutor == null) {
                // 创建一个新的线程池，最大并发线程数为4
                ThreadPoolExecutor executor = new ThreadPoolExecutor(
                        4,
                        4,
                        30L,
                        TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>(),
                        new ThreadFactory() {
                            @Override
                            public Thread newThread(Runnable runnable) {
                                // Threads get default names and inherit daemon status and priority
                                // from the thread that creates them.
                                return new Thread(runnable); // 创建新线程
                            }
                        });
                // Together with the 30 ms keep-alive, idle threads, core ones included, end after
                // 30 milliseconds and are started again when new work arrives.
                executor.allowCoreThreadTimeOut(true); // 允许核心线程超时
                parallelExecutor = executor; // 赋值给静态变量
            }
            return parallelExecutor; // 返回初始化后的执行器
        }
    }

    /**
     * 获取单线程执行器。
     * 如果尚未初始化，则创建一个单线程的线程池，用于顺序执行任务。
     *
     * @return 用于单线程执行的Executor实例。
     */
    public static Executor getSingleExecutor() {
        if (singleExecutor != null) {
            return singleExecutor; // 如果已初始化，则直接返回
        }

        synchronized (ThreadPools.class) {
            if (singleExecutor == null) {
                // 创建一个新的单线程池
                ThreadPoolExecutor executor = new ThreadPoolExecutor(
                        1,
                        1,
                        30L,
                        TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>(),
                        new ThreadFactory() {
                            @Override
                            public Thread newThread(Runnable runnable) {
                                return new Thread(runnable); // 创建新线程
                            }
                        });
                executor.allowCoreThreadTimeOut(true); // 允许核心线程超时
                singleExecutor = executor; // 赋值给静态变量
            }
            return singleExecutor; // 返回初始化后的执行器
        }
    }

    /**
     * 获取串行执行器。
     * 如果尚未初始化，则创建一个单线程的线程池，用于按顺序执行任务。
     *
     * @return 用于串行执行的Executor实例。
     */
    public static Executor getSerialExecutor() {
        if (serialExecutor != null) {
            return serialExecutor; // 如果已初始化，则直接返回
        }

        synchronized (ThreadPools.class) {
            if (serialExecutor == null) {
                // 创建一个新的串行线程池
                ThreadPoolExecutor executor = new ThreadPoolExecutor(
                        1,
                        1,
                        30L,
                        TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>(),
                        new ThreadFactory() {
                            @Override
                            public Thread newThread(Runnable runnable) {
                                return new Thread(runnable); // 创建新线程
                            }
                        });
                executor.allowCoreThreadTimeOut(true); // 允许核心线程超时
                serialExecutor = executor; // 赋值给静态变量
            }
            return serialExecutor; // 返回初始化后的执行器
        }
    }
}
