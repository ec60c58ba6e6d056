/*
 * Builds storage paths and classifies files by name for display. The four directory getters use an
 * app-specific external directory from Android Q on and a shared storage folder below it, via the
 * two base-directory helpers. They only build strings and create nothing. getFileName cuts the
 * last path segment and getMimeType asks the JDK extension table. getFileDraw and
 * getFilePlaceHolder map the lower-cased text after the last dot to a drawable resource; for
 * images, getFilePlaceHolder returns the path itself.
 */
package com.ralvaza.ctsitetool.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.blankj.utilcode.util.ObjectUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.app.App;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.Locale;

public class FileHelper {

    /**
     * Returns the absolute path of the app-specific external files directory for a null type; the
     * app needs no storage permission for it, and it is removed when the app is uninstalled.
     */
    public static String getExternalFilesDir(Context context) {
        File filePath = context.getExternalFilesDir(null);
        return filePath.getAbsolutePath();
    }

    /**
     * Returns the shared external storage root, the base of the pre-Q layout used by the path
     * getters below.
     */
    public static String getExternalStorageDirectory(Context context) {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }


    /**
     * From Android Q on, scoped storage limits writes to the shared root, so the path is "<app
     * files dir>/image". Below Q it is "<storage root>/ralvaza/image". getFilePath, getMarkPath and
     * getChatFilePath follow the same rule with their own last segment. The directory is not
     * created here.
     */
    public static String getImagePath() {
        String basePath = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            basePath = getExternalFilesDir(App.getInstance()) + File.separator + "image";
        } else {
            basePath = getExternalStorageDirectory(App.getInstance()) + File.separator + "ralvaza" + File.separator + "image";
        }
        return basePath;
    }


    public static String getFilePath() {
        String basePath = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            basePath = getExternalFilesDir(App.getInstance()) +  File.separator + "file";
        } else {
            basePath = getExternalStorageDirectory(App.getInstance()) +  File.separator + "ralvaza" + File.separator + "file";
        }
        return basePath;
    }


    public static String getMarkPath() {
        String basePath = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            basePath = getExternalFilesDir(App.getInstance()) + File.separator + "mark";
        } else {
            basePath = getExternalStorageDirectory(App.getInstance()) + File.separator + "ralvaza" + File.separator + "mark";
        }
        return basePath;
    }

    public static String getChatFilePath(){
        String basePath = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            basePath = getExternalFilesDir(App.getInstance()) + File.separator + "chat";
        } else {
            basePath = getExternalStorageDirectory(App.getInstance()) + File.separator + "ralvaza" + File.separator + "chat";
        }
        return basePath;
    }


    /**
     * Returns the text after the last '/', or defaultName when path is null or empty, has no '/',
     * or ends in '/'. Example: "a/b/c.jpg" gives "c.jpg", while "a/b/" and the bare name "c.jpg"
     * both give defaultName. Backslashes are not treated as separators.
     */
    public static String getFileName(String path, String defaultName) {
        String fileName = "";
        if (TextUtils.isEmpty(path)) {
            fileName = defaultName;
        } else if (path.contains("/") && path.lastIndexOf("/") != path.length() - 1) {
            fileName = path.substring(path.lastIndexOf("/") + 1);
        } else {
            fileName = defaultName;
        }
        return fileName;
    }

    public static String getFileName(String path) {
        // The fallback name is the current time in milliseconds plus ".jpg", so two calls in the
        // same millisecond produce the same fallback.
        String fileName = getFileName(path, String.format(Locale.getDefault(), "%d.%s", System.currentTimeMillis(), "jpg"));
        return fileName;
    }

    /**
     * Looks up the type by the file's name only, through the JDK's extension-to-type table; an
     * extension the table does not know gives null.
     */
    public static String getMimeType(File file) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String type = fileNameMap.getContentTypeFor(file.getName());
        return type;
    }

    /**
     * Same lookup as the File overload, but the string is passed as-is rather than reduced to its
     * last segment.
     */
    public static String getMimeType(String url) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String type = fileNameMap.getContentTypeFor(url);
        return type;
    }


    /**
     * Starts from the unknown-file icon, which is kept for a null or empty name, a name without a
     * dot, a name ending in a dot, and any unlisted extension. Example: "Plan.XLSX" gives "xlsx"
     * and the spreadsheet icon; "a.tar.gz" gives "gz" and the unknown icon.
     */
    public static int getFileDraw(String name) {
        String imageName = "";
        int imageDrawable = R.mipmap.ic_file_weizhi;
        if (ObjectUtils.isEmpty(name)) {

        } else {
            if (name.contains(".")) {
                imageName = name.substring(name.lastIndexOf(".") + 1).toLowerCase();
                if (ObjectUtils.isEmpty(imageName)) {

                } else {
                    // Image extensions get the chat picture icon here, whereas getFilePlaceHolder
                    // returns the image's own path for the same list.
                    if (imageName.equals("jpg") || imageName.equals("jpeg") ||  imageName.equals("png")
                            || imageName.equals("heic") || imageName.equals("gif") || imageName.equals("bmp")) {
                        imageDrawable = R.mipmap.ic_pic_chat;
                    } else if (imageName.equals("xls") || imageName.equals("xlsx")) {
                        imageDrawable = R.mipmap.ic_file_excel;

                    } else if (imageName.equals("ppt") || imageName.equals("pptx")) {

                        imageDrawable = R.mipmap.ic_file_ppt;
                    } else if (imageName.equals("pdf") || imageName.equals("pdfx")) {
                        imageDrawable = R.mipmap.ic_file_pdf;

                    } else if (imageName.equals("doc") || imageName.equals("docx")) {
                        imageDrawable = R.mipmap.ic_file_word;
                    } else {
                        if (imageName.equals("txt")) {
                            imageDrawable = R.mipmap.ic_file_txt;
                        } else {
                            imageDrawable = R.mipmap.ic_file_weizhi;
                        }
                    }

                }
            }
        }
        return imageDrawable;
    }

    /**
     * The return type is Object because image paths come back as the String itself and every other
     * case as an Integer drawable id, so callers must accept both. The dot is searched in the
     * whole path: "/dir.v2/readme" gives "v2/readme", which falls to the unknown icon.
     */
    public static Object getFilePlaceHolder(String filePath) {
        Object filePlaceHolder;
        if (!ObjectUtils.isEmpty(filePath) && filePath.contains(".")) {
            String fileType = filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase();
            if (ObjectUtils.isEmpty(fileType)) {
                filePlaceHolder = R.mipmap.ic_file_weizhi;
            } else {
                // 图片直接以自身路径作为占位
                if (fileType.equals("jpg") || fileType.equals("jpeg") || fileType.equals("png")
                        || fileType.equals("heic") || fileType.equals("gif") || fileType.equals("bmp")) {
                    filePlaceHolder = filePath;
                } else if (fileType.equals("xls") || fileType.equals("xlsx")) {
                    filePlaceHolder = R.mipmap.ic_file_excel;
                } else if (fileType.equals("ppt") || fileType.equals("pptx")) {
                    filePlaceHolder = R.mipmap.ic_file_ppt;
                } else if (fileType.equals("pdf") || fileType.equals("pdfx")) {
                    filePlaceHolder = R.mipmap.ic_file_pdf;
                } else if (fileType.equals("doc") || fileType.equals("docx")) {
                    filePlaceHolder = R.mipmap.ic_file_word;
                } else {
                    if (fileType.equals("txt")) {
                        filePlaceHolder = R.mipmap.ic_file_txt;
                    } else {
                        filePlaceHolder = R.mipmap.ic_file_weizhi;
                    }
                }

            }
        } else {
            filePlaceHolder = R.mipmap.ic_file_weizhi;
        }
        return filePlaceHolder;
    }
}
