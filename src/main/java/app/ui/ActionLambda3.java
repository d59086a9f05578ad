/*
 * Packs three unrelated click actions into one callable. Each constructor fixes kind and fills the
 * shared first to fourth slots with values of different types. invoke casts the slots back
 * according to kind, so a new kind needs its constructor and its branch changed together.
 */
package app.ui;

import app.filter.AttachmentSource;
import app.filter.StickerPack;
import app.sms.StickerRepository;

public final class ActionLambda3 implements b7.a_2 {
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
    public ActionLambda3(AttachmentSource source, b7.c_2 onResult, boolean enabled, d.l_2 launcher, b1.l1_2 requestState) {
        this.kind = 0;
        this.first = source;
        this.second = onResult;
        this.enabled = enabled;
        this.third = launcher;
        this.fourth = requestState;
    }

    public ActionLambda3(boolean enabled, b7.a_2 onContentChange, b7.a_2 onFileChange, x0.h3_2 summary, b7.c_2 onWarning) {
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
    public ActionLambda3(boolean enabled, StickerRepository stickerDownloader, StickerPack currentPack, b7.a_2 callback, b7.a_2 callback2) {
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
                b7.c_2 onResult = (b7.c_2) second;
                d.l_2 launcher = (d.l_2) third;
                b1.l1_2 requestGo = (b1.l1_2) fourth;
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
                    launcher.a(u5.f_2.d());
                } else {
                    onResult.invoke(new AttachmentPick(source, 1));
                }
                return o6.p_2.a;

            case 1:
                StickerRepository repo = (StickerRepository) first;
                StickerPack pack = (StickerPack) second;
                b7.a_2 onSuccess = (b7.a_2) third;
                b7.a_2 onFailure = (b7.a_2) fourth;
                if (enabled) {
                    // The download is started before onSuccess runs.
                    repo.startDownload(pack.id);
                    onSuccess.invoke();
                } else {
                    onFailure.invoke();
                }
                return o6.p_2.a;

            default:
                b7.a_2 onContentChange = (b7.a_2) first;
                b7.a_2 onFileChange = (b7.a_2) third;
                x0.h3_2 summary = (x0.h3_2) fourth;
                b7.c_2 onWarning = (b7.c_2) second;
                return new x0.g3_2(enabled, onContentChange, onFileChange, summary, onWarning);
        }
    }
}
