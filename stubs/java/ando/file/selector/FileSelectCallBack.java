// Stand-in for the ando file selector (ando.file.selector), written from this app's calls:
// receives the outcome of one pick, on the main thread.
package ando.file.selector;

import java.util.List;

public interface FileSelectCallBack {
    /** The picked files; empty when the user left the picker without picking. */
    void onSuccess(List<FileSelectResult> results);

    /**
     * A picked file was refused: over the size limit (the message given to
     * setSingleFileMaxSize), of a type not asked for (no message), or no picker app exists.
     */
    void onError(Throwable throwable);
}
