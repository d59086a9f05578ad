/*
 * Runs one StickerRepository operation for a StickerPack, chosen by mode and always keyed by the
 * pack's id. Mode 0 returns the repository's letter icon file and mode 1 starts a download. Any
 * other value cancels a running download and removes the pack's entry from the repository's filter
 * state.
 */
package app.ui;

import app.filter.StickerPack;
import app.sms.StickerRepository;
import kotlin.jvm.functions.Function0;
import java.util.Map;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.collections.MapsKt;
import kotlin.Unit;

public final class CacheOperation implements Function0 {
    /**
     * Every value above 1 takes the cancel branch.
     */
    public final int mode;
    public final StickerRepository repository;
    public final StickerPack key;

    public CacheOperation(StickerRepository repository, StickerPack key, int mode) {
        this.mode = mode;
        this.repository = repository;
        this.key = key;
    }

    @Override
    public Object invoke() {
        int mode = this.mode;
        String key = null;

        switch (mode) {
            case 0:
                // Lambda: Get letter icon file for key
                StickerRepository repository = this.repository;
                StickerPack pack = this.key;
                key = pack.id;
                return repository.getIconFile(key);
            case 1:
                // Lambda: Start download job for key
                repository = this.repository;
                pack = this.key;
                key = pack.id;
                repository.startDownload(key);
                return Unit.INSTANCE;
            default:
                pack = this.key;
                key = pack.id;

                // Cancel active download job if running
                repository = this.repository;
                Map jobs = repository.downloadJobs;
                String key2 = key;
                // The job is removed from the map before it is cancelled, so a later lookup for
                // this key finds nothing. When no job was registered, the cancel is skipped but
                // the state map is still updated.
                Deferred downloadJob = (Deferred) jobs.remove(key2);
                if (downloadJob != null) {
                    downloadJob.cancel(null);
                }

                // Drop the key from the state map
                MutableStateFlow filterState = repository.filterState;
                // A map without the key is derived from the current value and written back through
                // setValue.
                Map updatedErrors = MapsKt.minus((Map) filterState.getValue(), key2);
                filterState.setValue(updatedErrors);
                return Unit.INSTANCE;
        }
    }
}
