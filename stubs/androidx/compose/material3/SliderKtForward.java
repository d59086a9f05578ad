package androidx.compose.material3;

import java.lang.reflect.Method;

/**
 * Forwards to the setProgress action of SliderKt.sliderSemantics (the private
 * sliderSemantics$lambda$52$lambda$51, called by reflection): moves the slider to the target value,
 * snapped to its steps, and tells whether the value changed.
 */
public final class SliderKtForward {
    public static Boolean setProgress(SliderState state, Float target) {
        try {
            Method action = SliderKt.class.getDeclaredMethod("sliderSemantics$lambda$52$lambda$51", SliderState.class, float.class);
            action.setAccessible(true);
            return (Boolean) action.invoke(null, state, target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
