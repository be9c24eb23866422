/*
 * Checked exception for download and parsing failures that also keeps its message in its own
 * field.
 */
package video.download;

public class DownloadException extends Exception {
    private String mMsg;

    public DownloadException(String msg) {
        super(msg);
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }

    public DownloadException(String msg, Throwable throwable) {
        super(msg, throwable);
        mMsg = msg;
    }

    /**
     * When the exception is built only from a cause, mMsg stays null and getMsg() returns null,
     * while getMessage() gives the cause's text.
     */
    public DownloadException(Throwable throwable) {
        super(throwable);
    }
}
