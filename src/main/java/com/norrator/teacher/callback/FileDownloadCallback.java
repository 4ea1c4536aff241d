/*
 * Okhttp-utils callback that streams a response body into the file fileName inside dirPath and
 * returns that File as the parsed result. Subclasses handle the finished file and errors, and they
 * get progress through inProgress. Each progress report is posted through the library's delivery
 * executor, not called from the loop that reads the body.
 */
package com.norrator.teacher.callback;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

/**
 * 下载文件的统一回调
 *
 */

public abstract class FileDownloadCallback extends Callback {
    private String dirPath;
    private String fileName;

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return parseResponseToFile(response, id);
    }

    public FileDownloadCallback(String dirPath, String fileName) {
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public File parseResponseToFile(Response response, int id) throws Exception {
        File file = writeResponseToFile(response, id);
        return file;
    }

    public File writeResponseToFile(Response response, int id) throws IOException {
        // Reads up to 2048 bytes at a time, and progress is posted once for each read.
        final int BUFF_SIZE = 2048;
        byte[] buf = new byte[BUFF_SIZE];
        InputStream is = null;
        FileOutputStream os=null;
        File file = null;
        try {
            is = response.body().byteStream();
            // Progress is the bytes read so far divided by this length; for example 1024 of 4096
            // gives 0.25.
            final long contentLength = response.body().contentLength();
            long sum = 0;

            File dir = new File(this.dirPath);
            // Missing parent directories are created. A file of the same name is overwritten by
            // the FileOutputStream.
            if (!dir.exists()) dir.mkdirs();
            file = new File(dir, this.fileName);
            os = new FileOutputStream(file);
            int len = 0;
            while ((len = is.read(buf)) != -1) {
                sum += len;
                // A separate final copy is needed because the Runnable can only capture
                // effectively final locals, and sum keeps changing.
                final long finalSum = sum;
                os.write(buf, 0, len);
                OkHttpUtils.getInstance().getDelivery().execute(new Runnable() {
                    @Override
                    public void run() {
                        inProgress(finalSum * 1.0f / contentLength, contentLength, id);
                    }
                });
            }
            os.flush();
        } finally {
            // The body and both streams are closed whether the copy finished or threw. Errors
            // while closing are swallowed, so an earlier exception still propagates.
            try {
                response.body().close();
                if (is != null) is.close();
            } catch (IOException e) {
            }
            try {
                if (os != null) os.close();
            } catch (IOException e) {
            }
        }
        return file;
    }
}
