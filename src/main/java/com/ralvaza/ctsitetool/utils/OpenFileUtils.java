/*
 * Turns a remote file URL into something the user can view, using the lowercased text after the
 * last dot to pick an image path, a document MIME type or a fallback. openFile downloads supported
 * documents into FileHelper's file path and passes them to go2IntentFile. openChatFile first looks
 * for a local copy named by md5FileName under the chat file path, opens images in PreviewActivity,
 * and sends anything not cached to FileDownloadActivity. openFileCheckPremission puts openChatFile
 * behind the storage permission request. go2IntentFile is the shared last step that starts an
 * ACTION_VIEW intent.
 */
package com.ralvaza.ctsitetool.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.app.App;
import com.ralvaza.ctsitetool.app.AppManager;
import com.ralvaza.ctsitetool.ui.preview.PreviewActivity;
import com.ralvaza.ctsitetool.ui.project.FileDownloadActivity;
import com.ralvaza.ctsitetool.utils.glide.GlideHelper;
import com.ralvaza.ctsitetool.utils.glide.GlideUnsafeOkHttpClient;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class OpenFileUtils {
    /**
     * The suffix is the text after the last dot, lowercased. With no dot, lastIndexOf gives -1, so
     * the whole name is used: "photo" returns false. For "a." the suffix is empty and the result
     * is false.
     */
    public static boolean isPic(String fileName) {
        String imageSuffix = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
        if (ObjectUtils.isEmpty(imageSuffix)) {
            return false;
        }

        if (imageSuffix.equals("jpg") || imageSuffix.equals("jpeg") ||
                imageSuffix.equals("png") || imageSuffix.equals("heic") ||
                imageSuffix.equals("gif") || imageSuffix.equals("bmp")) {
            return true;
        }
        return false;
    }

    /**
     * 下载并打开文件（图片不处理）
     */
    public static void openFile(String objUrl) {
        LogUtils.d("打开文件：" + objUrl);
        if (ObjectUtils.isEmpty(objUrl)) {
            MyToastUtils.showShort(StringUtils.getString(R.string.no_support_format));
            return;
        }

        // No query string is stripped, so "a.pdf?x=1" yields the suffix "pdf?x=1" and is rejected
        // as unsupported.
        String imageSuffix = objUrl.substring(objUrl.lastIndexOf(".") + 1).toLowerCase();
        if (ObjectUtils.isEmpty(imageSuffix)) {
            MyToastUtils.showShort(StringUtils.getString(R.string.no_support_format));
            return;
        }
        String fileType;
        if (imageSuffix.equals("jpg") || imageSuffix.equals("jpeg") ||
                imageSuffix.equals("png") || imageSuffix.equals("heic") ||
                imageSuffix.equals("gif") || imageSuffix.equals("bmp")) {
            return;
        } else if (imageSuffix.equals("xls") || imageSuffix.equals("xlsx")) {
            fileType = "application/vnd.ms-excel";
        } else if (imageSuffix.equals("ppt") || imageSuffix.equals("pptx")) {
            fileType = "application/vnd.ms-powerpoint";
        } else if (imageSuffix.equals("pdf") || imageSuffix.equals("pdfx")) {
            fileType = "application/pdf";
        } else if (imageSuffix.equals("doc") || imageSuffix.equals("docx")) {
            fileType = "application/msword";
        } else if (imageSuffix.equals("txt")) {
            fileType = "text/plain";
        } else {
            MyToastUtils.showShort(StringUtils.getString(R.string.no_support_format));
            return;
        }
        final String finalFileType = fileType;
        OkHttpUtils.initClient(GlideUnsafeOkHttpClient.getUnsafeOkHttpClient());
        GetBuilder getBuilder = OkHttpUtils.get().addHeader("Referer", "https://www.vendor.example")
                .addHeader("Cookie", GlideHelper.getCookieData());
        getBuilder.url(GlideHelper.getFinalUrl(objUrl));
        // The saved name runs from the last slash on, slash included, so "files/x/plan.pdf" gives
        // "/plan.pdf", and a URL with no slash makes substring(-1) throw. A failed download only
        // shows a toast. A successful one opens the saved file with the MIME type chosen above.
        getBuilder.build().execute(new FileCallBack(FileHelper.getFilePath(), objUrl.substring(objUrl.lastIndexOf("/"))) {

            @Override
            public void onError(Call call, Exception e, int id) {
                MyToastUtils.showShort("文件下载失败");
            }

            @Override
            public void onResponse(File response, int id) {
                go2IntentFile(response, finalFileType);
            }
        });
    }

    /**
     * 打开文件，需要检查权限
     */
    public static void openFileCheckPremission(String objUrl, String fileName) {
        // openChatFile runs only after both storage permissions are granted; on refusal
        // PermissionsUtils shows its own toast.
        PermissionsUtils.getInstance().checkStoragePermission(App.currentActivity(),
                "获取本地储存权限用于保存图片、文档等数据",
                new PermissionsUtils.CheckPermissionListener() {
                    @Override
                    public void granted() {
                        openChatFile(objUrl, fileName);
                    }
                });
    }

    /**
     * 打开文件，存入本地的文件名做了md5加密
     */
    public static void openChatFile(String objUrl, String fileName) {
        // Without a dot no suffix exists, so the download screen opens with no data and
        // is_can_open false, as it does for unsupported suffixes.
        if (ObjectUtils.isEmpty(objUrl) || !objUrl.contains(".")) {
            go2DoawloadAct(false);
            return;
        }

        // The cache name depends only on the URL, never on fileName, so reopening the same URL
        // finds the earlier download.
        String md5Name = md5FileName(objUrl);
        String localFilePath = FileHelper.getChatFilePath() + File.separator + md5Name;

        String imageSuffix = objUrl.substring(objUrl.lastIndexOf(".") + 1).toLowerCase();
        if (ObjectUtils.isEmpty(imageSuffix)) {
            go2DoawloadAct(false);
            return;
        }
        String fileType;
        LogUtils.d("打开文件：" + objUrl + "\t" + md5Name);
        if (imageSuffix.equals("jpg") || imageSuffix.equals("jpeg") ||
                imageSuffix.equals("png") || imageSuffix.equals("heic") ||
                imageSuffix.equals("gif") || imageSuffix.equals("bmp")) {
            // Images bypass the cache: the URL goes to PreviewActivity as a one-item ArrayList,
            // which is Serializable, under img_url_list.
            List<String> imgList = new ArrayList<>();
            imgList.add(objUrl);
            App.currentActivity().startActivity(new Intent(App.currentActivity(), PreviewActivity.class)
                    .putExtra("img_url_list", (Serializable) imgList));
            return;
        } else if (imageSuffix.equals("xls") || imageSuffix.equals("xlsx")) {
            fileType = "application/vnd.ms-excel";
        } else if (imageSuffix.equals("ppt") || imageSuffix.equals("pptx")) {
            fileType = "application/vnd.ms-powerpoint";
        } else if (imageSuffix.equals("pdf") || imageSuffix.equals("pdfx")) {
            fileType = "application/pdf";
        } else if (imageSuffix.equals("doc") || imageSuffix.equals("docx")) {
            fileType = "application/msword";
        } else if (imageSuffix.equals("txt")) {
            fileType = "text/plain";
        } else {
            go2DoawloadAct(false);
            return;
        }

        // Otherwise FileDownloadActivity receives the URL, the display name as data, and the MIME
        // type, with is_can_open true.
        if (FileUtils.isFileExists(localFilePath)) {
            go2IntentFile(new File(localFilePath), fileType);
        } else {// 下载文件
            go2DoawloadAct(true, objUrl, fileName, fileType);
        }
    }

    private static void go2DoawloadAct(boolean isCanOpen) {
        App.currentActivity().startActivity(new Intent(App.currentActivity(), FileDownloadActivity.class)
                .putExtra("is_can_open", isCanOpen));
    }

    private static void go2DoawloadAct(boolean isCanOpen, String url, String data, String type) {
        App.currentActivity().startActivity(new Intent(App.currentActivity(), FileDownloadActivity.class)
                .putExtra("url", url)
                .putExtra("data", data)
                .putExtra("type", type)
                .putExtra("is_can_open", isCanOpen));
    }

    /**
     * 文件打开
     */
    public static void go2IntentFile(File filePath, String fileType) {
        if (null == filePath) {
            return;
        }
        LogUtils.d("文件下载成功，文件位置" + filePath.getPath());

        try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String authority = "com.ralvaza.ctsitetool.fileprovider";
                uri = FileProvider.getUriForFile(AppManager.getAppManager().currentActivity(), authority, filePath);
            } else {
                uri = Uri.fromFile(filePath);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setDataAndType(uri, fileType);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The grant flags let the viewing app open the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            AppManager.getAppManager().currentActivity().startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            // Only ActivityNotFoundException is caught, so the toast covers the case where no
            // installed app views this MIME type.
            if (exception.toString().contains("ActivityNotFoundException")) {
                MyToastUtils.showShort("手机上没有打开该文件的APP");
            } else {
                MyToastUtils.showShort("文件无法打开");
            }
        }
    }

    /**
     * MD5加密文件名称（保留后缀）
     */
    public static String md5FileName(String fileName) {
        // Null or empty input gives "". The MD5 covers the whole input, suffix included, and the
        // lowercased suffix is then appended again: "a/Plan.PDF" becomes the hex MD5 of that full
        // string plus ".pdf". A name with no dot gets the bare hash.
        if (ObjectUtils.isEmpty(fileName)) {
            return "";
        } else if (!fileName.contains(".")) {
            return EncryptUtils.encryptMD5ToString(fileName);
        } else {
            String imageSuffix = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
            return EncryptUtils.encryptMD5ToString(fileName) + "." + imageSuffix;
        }
    }
}
