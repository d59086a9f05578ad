package androidx.compose.runtime;

/** Forwards to RecomposeScopeImplKt.updateChangedFlags (internal to Kotlin). */
public final class RecomposeScopeImplKtForward {
    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
