package androidx.compose.ui;

/** Lets Kotlin build the element that the inlined Modifier.zIndex makes. */
public final class ZIndexElementForward {
    /** Forwards to the ZIndexElement constructor (internal to Kotlin). */
    public static Modifier ZIndexElement(float zIndex) {
        return new ZIndexElement(zIndex);
    }
}
