/*
 * Downloads a single file named in the launching intent into the chat file folder and lets the
 * user open it once it is on disk. initView reads the url, display name, MIME type and an open
 * flag from the intent, and if the flag is false only the cannot-open panel is shown and nothing
 * is fetched. Otherwise openFile makes sure the folder exists, and download runs an OkHttpUtils
 * GET whose FileCallBack drives the arc progress and size label and then renames the saved file.
 * md5FilePath is the path the open button later checks, and onDestroy cancels the request held in
 * mRequestCall.
 */
package com.ralvaza.ctsitetool.ui.project;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.ArcProgress;
import com.ralvaza.ctsitetool.base.BaseActivity;
import com.ralvaza.ctsitetool.utils.Arith;
import com.ralvaza.ctsitetool.utils.FileHelper;
import com.ralvaza.ctsitetool.utils.FileSizeUtils;
import com.ralvaza.ctsitetool.utils.MyToastUtils;
import com.ralvaza.ctsitetool.utils.OpenFileUtils;
import com.ralvaza.ctsitetool.utils.glide.GlideHelper;
import com.ralvaza.ctsitetool.utils.glide.GlideUnsafeOkHttpClient;
import com.ralvaza.ctsitetool.websocket.EsurfingOss;
import com.ralvaza.ctsitetool.websocket.IDownloadCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;

import okhttp3.Call;

public class FileDownloadActivity extends BaseActivity {
    @BindView(R.id.arc_progress1)
    ArcProgress arcProgress;
    @BindView(R.id.openFile_tv)
    TextView openFileTv;
    @BindView(R.id.file_name_tv)
    TextView fileNameTv;
    @BindView(R.id.file_info_tv)
    TextView fileInfoTv;
    @BindView(R.id.yes_can_cl)
    ConstraintLayout yesCanCl;
    @BindView(R.id.no_can_ll)
    LinearLayout noCanLl;
    /**
     * Held so onDestroy can cancel a transfer that is still running when the screen closes.
     */
    private RequestCall mRequestCall;
    /**
     * Final on-disk path of the renamed download. It stays null until download runs, which only
     * happens when the open flag is true.
     */
    private String md5FilePath;
    private boolean isCanOpen;
    public static final String IS_CAN_OPEN = "is_can_open";
    private String mObjUrl, mFileName, mMimeType;
    private EsurfingOss mAliOss;
    private Handler mHandler;
    private long mDownloadedSize;
    private File mDownloadFile;

    @Override
    public void initView() {
        mObjUrl = getIntent().getStringExtra("url");
        mFileName = getIntent().getStringExtra("data");
        mMimeType = getIntent().getStringExtra("type");
        // Defaults to false when the extra is absent, so a caller that omits it gets the
        // cannot-open panel and no download.
        isCanOpen = getIntent().getBooleanExtra(IS_CAN_OPEN, false);
        if (!isCanOpen) {
            yesCanCl.setVisibility(View.GONE);
            noCanLl.setVisibility(View.VISIBLE);
            return;
        }
        yesCanCl.setVisibility(View.VISIBLE);
        noCanLl.setVisibility(View.GONE);
        fileNameTv.setText(mFileName);
        openFile(mObjUrl);
    }


    public void openFile(String objUrl) {
        mDownloadedSize = 0;
        // Both names come from the same url. The MD5 string is the temporary name the callback
        // writes to, and md5Name is the name the file gets on success.
        String efNameMd5 = EncryptUtils.encryptMD5ToString(objUrl);
        String md5Name = OpenFileUtils.md5FileName(objUrl);
        File chatDir = new File(FileHelper.getChatFilePath());
        // mkdirs returning false means the folder could not be created, so the download is
        // abandoned with a failure toast instead of writing into a missing directory.
        if (!chatDir.exists())//检查聊天文件夹是否存在
        {
            if (!chatDir.mkdirs()) {
                MyToastUtils.showShort(getString(R.string.file_download_fail));
                return;
            }
        }
        download(objUrl, efNameMd5, md5Name);
    }

    private void download(final String objUrl, String nameMd5, final String md5Name) {
        // Set before the request starts, so the open button sees the expected path even while the
        // file is still arriving.
        md5FilePath = FileHelper.getChatFilePath() + File.separator + md5Name;
        OkHttpUtils.initClient(GlideUnsafeOkHttpClient.getUnsafeOkHttpClient());
        // The request carries a Referer header and GlideHelper's cookie data, and the url is
        // passed through GlideHelper.getFinalUrl first.
        mRequestCall = OkHttpUtils.get()
                .addHeader("Referer", "https://www.vendor.example")
                .addHeader("Cookie", GlideHelper.getCookieData())
                .url(GlideHelper.getFinalUrl(objUrl))
                .build();
        // FileCallBack saves the body into the chat folder under nameMd5 and then hands that File
        // to onResponse.
        mRequestCall.execute(new FileCallBack(FileHelper.getChatFilePath(), nameMd5) {
            @Override
            public void inProgress(float progress, long total, int id) {
                // The size label is filled only while it is still empty, so the total is written
                // on the first progress call rather than on every update.
                if (fileInfoTv != null && TextUtils.isEmpty(fileInfoTv.getText()))
                    fileInfoTv.setText(FileSizeUtils.formatFileSize(total));
                // progress is a fraction: 0.374 becomes Math.round(37.4) = 37. The arc only moves
                // forward, so a smaller percent never pulls it back.
                int percent = Math.round(progress * 100);
                if (arcProgress != null && arcProgress.getProgress() < percent)
                    arcProgress.setProgress(percent);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                MyToastUtils.showShort(getString(R.string.file_download_fail));
                // The null checks cover callbacks that arrive after the bound views have been
                // cleared.
                if (openFileTv != null) openFileTv.setVisibility(View.GONE);
                e.printStackTrace();
            }

            @Override
            public void onResponse(File response, int id) {
                // If the rename fails, the file keeps its temporary name and md5FilePath would not
                // point to it, so the open button is hidden.
                boolean rename = FileUtils.rename(response, md5Name);
                if (rename) {
                    if (openFileTv != null) openFileTv.setVisibility(View.VISIBLE);
                } else {
                    MyToastUtils.showShort(getString(R.string.file_download_fail));
                    if (openFileTv != null) openFileTv.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initHandler() {
        mHandler = new Handler(FileDownloadActivity.this.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        if (arcProgress != null) arcProgress.setProgress((float) msg.obj);
                        break;
                    case 2:
                        if (fileInfoTv != null)
                            fileInfoTv.setText(FileSizeUtils.formatFileSize((long) msg.obj));
                        break;
                    case 3://显示打开文件按钮
                        if (openFileTv != null) openFileTv.setVisibility(View.VISIBLE);
                        break;
                    case 4://消除打开文件按钮
                        if (openFileTv != null) openFileTv.setVisibility(View.GONE);
                        break;
                }
            }
        };
    }

    private void efOssDownload(String objUrl, final String fileName) {
        mAliOss.downloadFile(objUrl, mDownloadFile, new IDownloadCallback() {
            @Override
            public void onStart(long totalSize) {
                Message msg = Message.obtain(mHandler);
                msg.what = 2;
                msg.obj = totalSize;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onProgress(long currentSize, long totalSize) {
                mDownloadedSize += currentSize;
                double div = Arith.div(mDownloadedSize * 100, totalSize, 2);
                int percent = Math.round((float) div);
                if (arcProgress != null && arcProgress.getProgress() < percent) {
                    Message msg = Message.obtain(mHandler);
                    msg.what = 1;
                    msg.obj = (float) percent;
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onComplete() {
                boolean rename = FileUtils.rename(mDownloadFile, fileName);
                if (rename) {
                    Message msg = Message.obtain(mHandler);
                    msg.what = 3;
                    mHandler.sendMessage(msg);
                } else {
                    MyToastUtils.showShort(getString(R.string.file_download_fail));
                }
            }

            @Override
            public void onFail() {
                Message msg = Message.obtain(mHandler);
                msg.what = 4;
                mHandler.sendMessage(msg);
            }
        });
    }

    @OnClick({R.id.openFile_tv})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.openFile_tv:
                // Existence is checked at tap time, so a file removed after the download shows the
                // not-found toast instead of an open attempt.
                File file = new File(md5FilePath);
                if (!file.exists()) {
                    MyToastUtils.showShort("文件不存在");
                } else
                    OpenFileUtils.go2IntentFile(file, mMimeType);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mRequestCall is null when the flag was false or the folder could not be created.
        // Otherwise cancelling keeps the callback from acting after the screen is gone.
        if (mRequestCall != null) mRequestCall.cancel();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_filedownload_layout;
    }
}
