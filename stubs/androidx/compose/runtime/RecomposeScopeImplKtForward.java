package androidx.compose.runtime;

/** Lets Kotlin reach RecomposeScopeImplKt's @PublishedApi member. */
public final class RecomposeScopeImplKtForward {
    /** Forwards to RecomposeScopeImplKt.updateChangedFlags. */
    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
