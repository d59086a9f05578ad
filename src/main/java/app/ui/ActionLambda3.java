/*
 * Packs three unrelated click actions into one callable. Each constructor fixes kind and fills the
 * shared first to fourth slots with values of different types. invoke casts the slots back
 * according to kind, so a new kind needs its constructor and its branch changed together.
 */
package app.ui;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.SheetValue;
import app.filter.AttachmentSource;
import app.filter.StickerPack;
import app.sms.StickerRepository;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionLambda3 implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final boolean enabled;
    public final Object third;
    public final Object fourth;

    /**
     * Kind 0, attachment source picking: second is the result callback, third the launcher, fourth
     * a boolean state.
     */
    public ActionLambda3(AttachmentSource source, Function1 onResult, boolean enabled, ActivityResultLauncher launcher, MutableState requestState) {
        this.kind = 0;
        this.first = source;
        this.second = onResult;
        this.enabled = enabled;
        this.third = launcher;
        this.fourth = requestState;
    }

    public ActionLambda3(boolean enabled, Function0 onContentChange, Function0 onFileChange, SheetValue summary, Function1 onWarning) {
        this.kind = 2;
        this.enabled = enabled;
        this.first = onContentChange;
        this.third = onFileChange;
        this.fourth = summary;
        this.second = onWarning;
    }

    /**
     * Kind 1, sticker pack download: third runs after the download starts, fourth when enabled is
     * false.
     */
    public ActionLambda3(boolean enabled, StickerRepository stickerDownloader, StickerPack currentPack, Function0 callback, Function0 callback2) {
        this.kind = 1;
        this.enabled = enabled;
        this.first = stickerDownloader;
        this.second = currentPack;
        this.third = callback;
        this.fourth = callback2;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                AttachmentSource source = (AttachmentSource) first;
                Function1 onResult = (Function1) second;
                ActivityResultLauncher launcher = (ActivityResultLauncher) third;
                MutableState requestGo = (MutableState) fourth;
                // NONE is checked before enabled, so it always yields a pick with 0 even when
                // enabled is false; when disabled, every other source only sets the request state
                // to true.
                if (source == AttachmentSource.NONE) {
                    onResult.invoke(new AttachmentPick(source, 0));
                } else if (!enabled) {
                    requestGo.setValue(true);
                } else if (source == AttachmentSource.GALLERY) {
                    // The gallery goes through the launcher; every other source reports a pick
                    // with 1 directly.
                    launcher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
                } else {
                    onResult.invoke(new AttachmentPick(source, 1));
                }
                return Unit.INSTANCE;

            case 1:
                StickerRepository repo = (StickerRepository) first;
                StickerPack pack = (StickerPack) second;
                Function0 onSuccess = (Function0) third;
                Function0 onFailure = (Function0) fourth;
                if (enabled) {
                    // The download is started before onSuccess runs.
                    repo.startDownload(pack.id);
                    onSuccess.invoke();
                } else {
                    onFailure.invoke();
                }
                return Unit.INSTANCE;

            default:
                Function0 onContentChange = (Function0) first;
                Function0 onFileChange = (Function0) third;
                SheetValue summary = (SheetValue) fourth;
                Function1 onWarning = (Function1) second;
                return new SheetState(enabled, onContentChange, onFileChange, summary, onWarning, false);
        }
    }
}
