/*
 * Unchecked download failure; only detailMessage reaches RuntimeException as the exception
 * message.
 */
package app.download;

/**
 * 下载异常
 */

public class DownloadException extends RuntimeException {
    public DownloadException(int errorCode, String detailMessage) {
        super(detailMessage);
    }
}
