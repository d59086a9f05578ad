/*
 * Where the last tap on a pressable item landed (PointerPressHandler's LambdaAdapter writes it).
 */
package graphics

import androidx.compose.ui.geometry.Offset

class DragPosition {
    var offset: Offset = Offset.Zero
}
