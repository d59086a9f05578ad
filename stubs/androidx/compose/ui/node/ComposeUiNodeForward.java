package androidx.compose.ui.node;

import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Forwards ComposeUiNode.Companion's node factory and setters to Kotlin code, which can't name
 * ComposeUiNode (internal to Kotlin); the node type is erased to Object.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ComposeUiNodeForward {
    /** ComposeUiNode.Companion.getConstructor() */
    public static final Function0<Object> Constructor = (Function0) ComposeUiNode.Companion.getConstructor();
    /** ComposeUiNode.Companion.getSetModifier() */
    public static final Function2<Object, Modifier, Unit> SetModifier = (Function2) ComposeUiNode.Companion.getSetModifier();
    /** ComposeUiNode.Companion.getSetResolvedCompositionLocals() */
    public static final Function2<Object, CompositionLocalMap, Unit> SetResolvedCompositionLocals =
            (Function2) ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    /** ComposeUiNode.Companion.getSetMeasurePolicy() */
    public static final Function2<Object, MeasurePolicy, Unit> SetMeasurePolicy = (Function2) ComposeUiNode.Companion.getSetMeasurePolicy();
    /** ComposeUiNode.Companion.getSetCompositeKeyHash() */
    public static final Function2<Object, Integer, Unit> SetCompositeKeyHash = (Function2) ComposeUiNode.Companion.getSetCompositeKeyHash();
}
