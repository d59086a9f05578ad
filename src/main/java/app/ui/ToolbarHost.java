/*
 * Re-renders the selection toolbar from the mode, three display flags and six action callbacks it
 * captured, and ignores the incoming change bits. Each invoke passes everything to
 * TrashScreenKt.selectionToolbar with the same constant mask.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;


public final class ToolbarHost implements Function2 {
  public final int mode;
  public final boolean showLabels, showIcons, compact;
  public final Function0 onArchive, onDelete, onMove, onStar, onSpam, onMarkRead;

  /**
   * The last int argument is not stored and has no effect.
   */
  public ToolbarHost(int mode, boolean showLabels, boolean showIcons, boolean compact, Function0 onArchive, Function0 onDelete, Function0 onMove, Function0 onStar, Function0 onSpam, Function0 onMarkRead, int i) {
    this.mode = mode;
    this.showLabels = showLabels;
    this.showIcons = showIcons;
    this.compact = compact;
    this.onArchive = onArchive;
    this.onDelete = onDelete;
    this.onMove = onMove;
    this.onStar = onStar;
    this.onSpam = onSpam;
    this.onMarkRead = onMarkRead;
  }

  @Override
  public final Object invoke(Object composer, Object flag) {
    ((Integer) flag).intValue();
    // The change mask is always built from this constant, whatever flag the caller passes.
    int changed = RecomposeScopeImplKt.updateChangedFlags(805306369);
    TrashScreenKt.selectionToolbar(mode, showLabels, showIcons, compact, onArchive, onDelete, onMove, onStar, onSpam, onMarkRead, (Composer) composer, changed);
    return Unit.INSTANCE;
  }
}
