package app.download;

import com.download.library.ex_2;

/**
 * 下载任务持有者接口，定义了获取下载任务的方法。
 */
public interface DownloadTaskHolder {

    /**
     * 获取下载任务实例。
     *
     * @return 返回一个 {@code ex_2} 类型的下载任务实例。
     */
    ex_2 getTask();
}
