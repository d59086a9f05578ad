/*
 * Immutable value of two flags and two lists. equals, hashCode and toString are written out so
 * that two configs with equal contents compare equal.
 */
package app.sms;

import java.util.ArrayList;

public final class PhishConfig {

    public final boolean enabled;
    public final boolean apk;
    public final ArrayList<String> trusted;
    public final ArrayList<String> reported;

    public PhishConfig(boolean z, boolean z2, ArrayList<String> arrayList, ArrayList<String> arrayList2) {
        this.enabled = z;
        this.apk = z2;
        this.trusted = arrayList;
        this.reported = arrayList2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PhishConfig)) {
            return false;
        }
        PhishConfig phishConfig = (PhishConfig) obj;
        // The lists are compared with ArrayList.equals, so element order matters: [a, b] and [b,
        // a] are different configs. A null trusted list throws NullPointerException here.
        return enabled == phishConfig.enabled && apk == phishConfig.apk && trusted.equals(phishConfig.trusted) && reported.equals(phishConfig.reported);
    }

    public final int hashCode() {
        // Combines enabled's hash, apk's, then trusted and reported, each step
        // scaled by 31. Equal fields therefore give equal hashes, as equals requires.
        return reported.hashCode() + ((trusted.hashCode() + (Boolean.hashCode(enabled) * 31 + Boolean.hashCode(apk))) * 31);
    }

    public final String toString() {
        return "PhishConfig(enabled=" + enabled + ", apk=" + apk + ", trusted=" + trusted + ", reported=" + reported + ")";
    }
}
