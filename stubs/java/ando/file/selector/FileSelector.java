// Stand-in for the ando file selector (ando.file.selector), written from this app's calls: opens
// the system's document picker for the given mime types and checks what comes back (type, size
// limit) before handing it to the callback.
package ando.file.selector;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FileSelector {
    /** The request code the picker is started with; obtainResult ignores any other. */
    public static final int REQUEST_CODE = 0x1F5E;

    private final Builder builder;

    private FileSelector(Builder builder) {
        this.builder = builder;
    }

    /**
     * Call from onActivityResult of the fragment or activity given to the Builder. Reads the
     * picked Uri(s) and calls the callback once.
     */
    public void obtainResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) return;
        FileSelectCallBack callback = builder.callback;
        if (callback == null) return;
        List<Uri> uris = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    Uri uri = clip.getItemAt(i).getUri();
                    if (uri != null) uris.add(uri);
                }
            }
            if (uris.isEmpty() && data.getData() != null) uris.add(data.getData());
        }
        ContentResolver resolver = builder.context().getContentResolver();
        List<FileSelectResult> results = new ArrayList<>();
        for (Uri uri : uris) {
            FileSelectResult result = describe(resolver, uri);
            if (!builder.accepts(result.getMimeType())) {
                callback.onError(new Throwable());
                return;
            }
            if (builder.maxSize > 0 && result.getFileSize() > builder.maxSize) {
                callback.onError(new Throwable(builder.overSizeMessage));
                return;
            }
            results.add(result);
        }
        callback.onSuccess(results);
    }

    private static FileSelectResult describe(ContentResolver resolver, Uri uri) {
        String name = null;
        long size = -1;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && uri.getPath() != null) {
            File file = new File(uri.getPath());
            name = file.getName();
            size = file.exists() ? file.length() : -1;
        } else {
            Cursor cursor = null;
            try {
                cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE},
                        null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                    if (nameIndex >= 0 && !cursor.isNull(nameIndex)) name = cursor.getString(nameIndex);
                    if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) size = cursor.getLong(sizeIndex);
                }
            } catch (RuntimeException ignored) {
                // A provider that cannot answer: fall back to the Uri itself below.
            } finally {
                if (cursor != null) cursor.close();
            }
            if (size < 0) {
                AssetFileDescriptor fd = null;
                try {
                    fd = resolver.openAssetFileDescriptor(uri, "r");
                    if (fd != null) size = fd.getLength();
                } catch (Exception ignored) {
                } finally {
                    try {
                        if (fd != null) fd.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        if (name == null) name = uri.getLastPathSegment();
        String mimeType = null;
        try {
            mimeType = resolver.getType(uri);
        } catch (RuntimeException ignored) {
        }
        if (mimeType == null && name != null) {
            int dot = name.lastIndexOf('.');
            if (dot >= 0) {
                String ext = name.substring(dot + 1).toLowerCase(Locale.US);
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            }
            if (mimeType == null) mimeType = URLConnection.guessContentTypeFromName(name);
        }
        return new FileSelectResult(uri, name, size, mimeType);
    }

    public static class Builder {
        private final Fragment fragment;
        private final Activity activity;
        private FileSelectCallBack callback;
        private long maxSize;
        private String overSizeMessage;
        private String[] mimeTypes = new String[0];

        /** Starts the picker from fragment, or from activity when fragment is null. */
        public Builder(Fragment fragment, Activity activity) {
            this.fragment = fragment;
            this.activity = activity;
        }

        public Builder callback(FileSelectCallBack callback) {
            this.callback = callback;
            return this;
        }

        /** A picked file larger than maxBytes is refused with onError(new Throwable(message)). */
        public Builder setSingleFileMaxSize(long maxBytes, String message) {
            this.maxSize = maxBytes;
            this.overSizeMessage = message;
            return this;
        }

        /** The types offered, e.g. "image/*" or "application/pdf"; none means any file. */
        public Builder setExtraMimeTypes(String... mimeTypes) {
            this.mimeTypes = mimeTypes == null ? new String[0] : mimeTypes.clone();
            return this;
        }

        /** Opens the system picker and returns the selector whose obtainResult reads its answer. */
        public FileSelector choose() {
            FileSelector selector = new FileSelector(this);
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (mimeTypes.length == 1) {
                intent.setType(mimeTypes[0]);
            } else {
                intent.setType("*/*");
                if (mimeTypes.length > 1) intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            }
            try {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, REQUEST_CODE);
                } else {
                    activity.startActivityForResult(intent, REQUEST_CODE);
                }
            } catch (ActivityNotFoundException e) {
                if (callback != null) callback.onError(new Throwable("未找到可以选择文件的应用", e));
            }
            return selector;
        }

        Context context() {
            return fragment != null ? fragment.requireContext() : activity;
        }

        /** Whether mimeType matches one of the types asked for ("text/*" matches "text/plain"). */
        boolean accepts(String mimeType) {
            if (mimeTypes.length == 0) return true;
            if (mimeType == null) return false;
            String type = mimeType.toLowerCase(Locale.US);
            for (String wanted : mimeTypes) {
                String w = wanted.toLowerCase(Locale.US);
                if (w.equals("*/*") || w.equals(type)) return true;
                if (w.endsWith("/*") && type.startsWith(w.substring(0, w.length() - 1))) return true;
            }
            return false;
        }
    }
}
