package app.download;

import android.net.Uri;

/**
 * 下载回调接口，用于处理下载过程中的不同事件。
 * 该接口定义了下载开始和结果的回调方法。
 */
public interface DownloadCallback {

    /**
     * 开始下载时调用的方法。
     *
     * @param url 下载的资源URL。
     * @param userAgent 下载请求使用的用户代理字符串。
     * @param contentDisposition 包含有关下载内容的附加信息（如文件名）。
     * @param mimetype 资源的 MIME 类型。
     * @param contentLength 下载内容的大小，以字节为单位。
     * @param info 下载任务的相关信息。
     */
    void onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, DownloadTaskInfo info);

    /**
     * 下载结束时调用的方法。
     *
     * @param throwable 下载过程中发生的异常，如果没有异常则为 null。
     * @param path 下载文件的保存路径。
     * @param url 下载的资源URL。
     * @param info 下载任务的相关信息。
     * @return 回调的处理结果。
     */
    boolean onResult(Throwable throwable, Uri path, String url, DownloadTaskInfo info);
}
