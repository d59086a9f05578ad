package androidx.compose.runtime;

/** Forwards to RecomposeScopeImplKt.updateChangedFlags, which is @PublishedApi internal and so hidden from Kotlin. */
public final class RecomposeScopeImplKtForward {
    /** updateChangedFlags(flags) */
    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    private RecomposeScopeImplKtForward() {}
}
