package androidx.compose.ui.node;

import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Forwards to ComposeUiNode.Companion's node factory and setters, which are @PublishedApi internal
 * and so can't be named from Kotlin code that emits layout nodes by hand.
 */
public final class ComposeUiNodeForward {
    /** ComposeUiNode.Constructor */
    public static final Function0<ComposeUiNode> Constructor = ComposeUiNode.Companion.getConstructor();
    /** ComposeUiNode.SetModifier */
    public static final Function2<ComposeUiNode, Modifier, Unit> SetModifier = ComposeUiNode.Companion.getSetModifier();
    /** ComposeUiNode.SetResolvedCompositionLocals */
    public static final Function2<ComposeUiNode, CompositionLocalMap, Unit> SetResolvedCompositionLocals =
            ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    /** ComposeUiNode.SetMeasurePolicy */
    public static final Function2<ComposeUiNode, MeasurePolicy, Unit> SetMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
    /** ComposeUiNode.SetCompositeKeyHash */
    public static final Function2<ComposeUiNode, Integer, Unit> SetCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();

    private ComposeUiNodeForward() {}
}
