package androidx.compose.ui.platform;

/** Forwards to MotionDurationScaleImpl.setScaleFactor (the class is not public outside its package). */
public final class MotionDurationScaleImplForward {
    public static void setScaleFactor(Object scale, float factor) {
        ((MotionDurationScaleImpl) scale).setScaleFactor(factor);
    }
}
