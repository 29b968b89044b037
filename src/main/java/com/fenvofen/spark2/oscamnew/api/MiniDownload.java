package com.fenvofen.spark2.oscamnew.api;

import com.fenvofen.spark2.app.log.LogPrint;

import fenvofen.cmdservice.NativeCmd;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Observable;

public class MiniDownload extends Observable implements Runnable {

    private static final String TAG = "MiniDownload";

    // Max size of download buffer.
    private static final int MAX_BUFFER_SIZE = 16 * 1024;

    // These are the status names.
    public static final String STATUSES[] = {"Downloading", "Paused", "Complete", "Cancelled", "Error"};
    // These are the status codes.
    public static final int DOWNLOADING = 0;
    public static final int PAUSED = 1;
    public static final int COMPLETE = 2;
    public static final int CANCELLED = 3;
    public static final int ERROR = 4;

    private static final String DOWNLOAD_PATH = "/storage/sdcard0/";

    private URL url;        // download URL
    private long mSize;        // size of download in bytes
    private long mDownloaded;    // number of bytes downloaded
    private int mStatus;        // current status of download

    private IDownloadCallback mIDownloadCallback = null;
    private String mFilePath = null;
    private ByteArrayOutputStream mBos = null;    // memory download, kept across pause and resume

    public MiniDownload(URL url, IDownloadCallback cb, String filename) {
        mSize = -1;
        mDownloaded = 0;
        mStatus = DOWNLOADING;

        if (filename == null) {
            mFilePath = null;
        } else {
            mFilePath = DOWNLOAD_PATH + filename;
            NativeCmd.runCmd("rm -f " + shellQuote(mFilePath));
        }
        LogPrint.d(TAG, "url = " + url);
        this.url = url;
        mIDownloadCallback = cb;
        download();
    }

    // Quote a single argument for the shell.
    private static String shellQuote(String arg) {
        return "'" + arg.replace("'", "'\\''") + "'";
    }

    // Get this download's URL.
    public String getUrl() {
        return url.toString();
    }

    // Get this download's size.
    public long getSize() {
        return mSize;
    }

    // Get this download's progress.
    public float getProgress() {
        return ((float) mDownloaded / mSize) * 100;
    }

    // Get this download's status.
    public int getStatus() {
        return mStatus;
    }

    // Pause this download.
    public void pause() {
        mStatus = PAUSED;
        stateChanged();
    }

    // Resume this download.
    public void resume() {
        mStatus = DOWNLOADING;
        stateChanged();
        download();
    }

    // Cancel this download.
    public void cancel() {
        mStatus = CANCELLED;
        stateChanged();
    }

    // Mark this download as having an error.
    private void error() {
        mStatus = ERROR;
        stateChanged();
    }

    // Start or resume downloading.
    private void download() {
        new Thread(this).start();
    }

    // Download file.
    public void run() {
        RandomAccessFile file = null;
        InputStream stream = null;

        try {
            // Open connection to URL.
            LogPrint.d(TAG, "url: " + url.toString());
            HttpURLConnection connection = (HttpURLConnection)
                    url.openConnection();
            LogPrint.d(TAG, "open connection");

            // Specify what portion of file to download.
            connection.setRequestProperty("Range", "bytes=" + mDownloaded + "-");

            // Connect to server.
            connection.connect();
            LogPrint.d(TAG, "connect");

            // Make sure response code is in the 200 range.
            if (connection.getResponseCode() / 100 != 2) {
                error();
                // The memory download reports below; a file download has no later callback.
                if (mFilePath != null) {
                    mIDownloadCallback.onDownloadResult(null, mStatus);
                }
            }

            // Check for valid content length.
            int contentLength = connection.getContentLength();
            LogPrint.d(TAG, "get connect len " + contentLength);
            if (contentLength < 1) {
                contentLength = MAX_BUFFER_SIZE - 1;
            }
            LogPrint.d(TAG, "get connect len " + contentLength);

            /* Set the size for this download if it
                hasn't been already set. */
            if (mSize == -1) {
                mSize = contentLength;
                stateChanged();
            }
            LogPrint.d(TAG, "get mSize len " + mSize);

            try {
                stream = connection.getInputStream();
                LogPrint.d(TAG, "get input stream");
            } catch (Exception e) {
            }

            if (mFilePath == null) {
               byte[] buffer = new byte[MAX_BUFFER_SIZE];
               if (mBos == null) {
                   mBos = new ByteArrayOutputStream((int) mSize);
               }
               ByteArrayOutputStream bos = mBos;
                // Download from server into memory stream.
                while (mStatus == DOWNLOADING) {
                    int read = stream.read(buffer, 0, MAX_BUFFER_SIZE);
                    if (read == -1) {
                        break;
                    }
                    mDownloaded += read;
                    bos.write(buffer, 0, read);
                    stateChanged();
                }
                if (mIDownloadCallback != null) {
                    mIDownloadCallback.onDownloadResult(bos, mStatus);
                }
            } else {
                file =
                        new RandomAccessFile(mFilePath, "rw");
                file.seek(mDownloaded);
                // Download from server into file.
                while (mStatus == DOWNLOADING) {
                    byte buffer[];
                    // A full buffer once mSize is reached, so the read ends on -1 and a guessed size cuts nothing.
                    if (mSize - mDownloaded > MAX_BUFFER_SIZE || mSize - mDownloaded < 1) {
                        buffer = new byte[MAX_BUFFER_SIZE];
                    } else {
                        buffer = new byte[(int) (mSize - mDownloaded)];
                    }

                    int read = stream.read(buffer);
                    if (read == -1) {
                        break;
                    }

                    file.write(buffer, 0, read);
                    mDownloaded += read;
                    stateChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            error();
            mIDownloadCallback.onDownloadResult(null, mStatus);
        } finally {
            // Close file.
            if (file != null) {
                try {
                    file.close();
                    LogPrint.d("close------------------", "file:" + mFilePath);
                } catch (Exception e) {
                }
            }

            // Close connection to server.
            if (stream != null) {
                try {
                    LogPrint.d(TAG, "CLOSE the one connecttion-------------------------->");
                    stream.close();
                } catch (Exception e) {
                }
            }

            // Notify observers that this download is complete.
            if (mStatus == DOWNLOADING) {
                mStatus = COMPLETE;
                if (mIDownloadCallback != null && mFilePath != null) {
                    mIDownloadCallback.onDownloadResult(null, mStatus);
                }
                stateChanged();
            }
            LogPrint.d(TAG, "COMPLETE, mStatus = " + mStatus);
        }
    }

    // Notify observers that this download's status has changed.
    private void stateChanged() {
        setChanged();
        notifyObservers();
    }

}
