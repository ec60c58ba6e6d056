// Stand-in for the ando file selector (ando.file.selector), written from this app's calls: one
// picked file as the ContentResolver describes it.
package ando.file.selector;

import android.net.Uri;

public class FileSelectResult {
    private final Uri uri;
    private final String fileName;
    private final long fileSize;
    private final String mimeType;

    public FileSelectResult(Uri uri, String fileName, long fileSize, String mimeType) {
        this.uri = uri;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.mimeType = mimeType;
    }

    /** The content:// (or file://) Uri the picker returned; readable through the ContentResolver. */
    public Uri getUri() {
        return uri;
    }

    /** The display name, e.g. "report.pdf"; the Uri's last segment when the provider gives none. */
    public String getFileName() {
        return fileName;
    }

    /** Size in bytes, -1 when the provider does not tell. */
    public long getFileSize() {
        return fileSize;
    }

    /** e.g. "image/jpeg"; null when neither the provider nor the name tells. */
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public String toString() {
        return "FileSelectResult{uri=" + uri + ", fileName=" + fileName + ", fileSize=" + fileSize
                + ", mimeType=" + mimeType + "}";
    }
}
