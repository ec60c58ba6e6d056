// Stand-in for okhttputils (com.zhy.http.okhttp), written from this app's calls: saves the
// response body as destFileDir/destFileName and reports the progress while it is written.
package com.zhy.http.okhttp.callback;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FileCallBack extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    /** Writes the body to the file (folders are created) and returns it; a failed write removes it. */
    @Override
    public File parseNetworkResponse(Response response, final int id) throws Exception {
        ResponseBody body = response.body();
        final long total = body.contentLength();
        File dir = new File(destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create folder " + dir);
        }
        File file = new File(dir, destFileName);
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        boolean ok = false;
        try {
            byte[] buffer = new byte[8192];
            long sum = 0;
            int lastPercent = -1;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                sum += n;
                // One call per whole percent (or per 64 KiB when the length is unknown).
                int percent = total > 0 ? (int) (sum * 100 / total) : (int) (sum >> 16);
                if (percent != lastPercent) {
                    lastPercent = percent;
                    postProgress(total > 0 ? sum * 1f / total : 0f, total, id);
                }
            }
            out.flush();
            ok = true;
        } finally {
            in.close();
            out.close();
            if (!ok) file.delete();
        }
        if (total <= 0) postProgress(1f, file.length(), id);
        return file;
    }

    private void postProgress(final float progress, final long total, final int id) {
        OkHttpUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                inProgress(progress, total, id);
            }
        });
    }
}
