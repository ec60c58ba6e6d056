/*
 * Summarizes a file selection in a small immutable bean. Only the first FileSelectResult is read,
 * giving its Uri, its file name and whether its MIME type is an image type. The single instance is
 * INSTANCE.
 */
package com.ralvaza.ctsitetool.utils.file;

import android.net.Uri;

import java.util.List;

import ando.file.selector.FileSelectResult;

/**
 * Reads what the file selector picked: the first file, whether it is a picture, its Uri and name.
 */
public class FileResultUtils {

    public static final FileResultUtils INSTANCE = new FileResultUtils();

    private FileResultUtils() {
    }

    public ResultShowBean getInfo(List<FileSelectResult> results) {
        // The list needs at least one result; get(0) on an empty list throws
        // IndexOutOfBoundsException.
        FileSelectResult first = results.get(0);
        String mimeType = first.getMimeType();
        // A null MIME type counts as not a picture, e.g. "image/png" gives true and "video/mp4"
        // gives false.
        return new ResultShowBean(mimeType != null && mimeType.startsWith("image/"), first.getUri(), first.getFileName());
    }

    public static class ResultShowBean {
        private final Boolean isPic;
        private final Uri originUri;
        private final String fileName;

        ResultShowBean(Boolean isPic, Uri originUri, String fileName) {
            this.isPic = isPic;
            this.originUri = originUri;
            this.fileName = fileName;
        }

        public Boolean isPic() {
            return isPic;
        }

        public Uri getOriginUri() {
            return originUri;
        }

        public String getFileName() {
            return fileName;
        }
    }
}
