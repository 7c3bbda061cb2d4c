/*
 * Opens the download dialog for one file when Utils.isSingleClickDialogAllowed permits it,
 * wrapping the file in a one-element list for the fragment. Kind 0 and every other kind run
 * identical code, so the kind value does not change the outcome.
 */
package app.ui.listeners;

import com.example.downloader.models.FileData;
import com.example.downloader.ui.home.HomeFragment;
import com.example.downloader.utils.Utils;

public final class DownloadFileTask implements Runnable {
    public final int kind;
    public final HomeFragment fragment;
    public final FileData fileData;

    public DownloadFileTask(HomeFragment homeFragment, FileData fileData, int kind) {
        this.kind = kind;
        this.fragment = homeFragment;
        this.fileData = fileData;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        FileData fileData = this.fileData;
        HomeFragment homeFragment = this.fragment;
        switch (kind) {
            case 0: {
                // Throws before any dialog work if the fragment or the file is null.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fileData, "$fileData");
                Utils utils = Utils.INSTANCE;
                // When this returns false, run ends without opening anything and the file is not
                // kept for a later try.
                if (Utils.isSingleClickDialogAllowed()) {
                    homeFragment.openDownloadDialog(kotlin.collections.CollectionsKt.arrayListOf(new FileData[]{fileData}));
                    return;
                }
                return;
            }
            default: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fileData, "$fileData");
                Utils utils = Utils.INSTANCE;
                if (Utils.isSingleClickDialogAllowed()) {
                    homeFragment.openDownloadDialog(kotlin.collections.CollectionsKt.arrayListOf(new FileData[]{fileData}));
                    return;
                }
                return;
            }
        }
    }
}
