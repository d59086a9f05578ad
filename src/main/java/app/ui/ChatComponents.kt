/*
 * Reusable Compose pieces for a chat-style app: a password dialog and masked field, small chips,
 * buttons, dividers and hints, two screens, and a modifier that paints a patterned or image
 * background. The pieces read colours from MaterialTheme and text from composition locals, then
 * pass them down to content composables. The screens collect view-model flows as Compose state and
 * keep dialog visibility in remembered MutableStates, composing each dialog only while its flag is
 * set. On the background path, loadWallpaper decodes a gallery image cached by its file time, and
 * highlightModifier paints a base colour, then either that image or a tinted fill topped by
 * drawPattern.
 */
package app.ui

import android.graphics.BitmapFactory
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import app.data.ChatEventMapper
import app.filter.AttachmentSource
import app.model.ChoiceOptions
import app.model.WebPanel
import java.io.File
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

@Composable
fun PasswordDialog(onConfirm: (String) -> Unit, onDismiss: () -> Unit) {
    val strings = LocalAppStrings.current
    val palette = LocalAccentPalette.current
    val colors = MaterialTheme.colorScheme
    // These states live only while the dialog is composed. NavigationScreen composes it only while
    // showAdd is true, so closing the dialog drops them and a reopened dialog starts with empty
    // fields and no error.
    val password = remember { mutableStateOf("") }
    val confirmation = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    AppDialog(onDismiss) {
        PasswordDialogContent(strings, colors, onConfirm, password, palette, error, confirmation)
    }
}

@Composable
fun PasswordField(
    colors: androidx.compose.material3.ColorScheme,
    palette: AccentPalette,
    error: MutableState<String?>,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String
) {
    // The padded grey row holds a weighted Box, so the field and its placeholder fill whatever
    // width the parent gives.
    Row(
        Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(colors.surfaceContainer)
            .padding(horizontal = 14.dp, vertical = 14.dp)
    ) {
        Box(Modifier.weight(1f)) {
            // Placeholder drawn under the field while nothing is typed
            if (value.isEmpty()) {
                Text(placeholder, style = textStyle(15, color = palette.mutedText))
            }
            BasicTextField(
                value,
                remember {
                    { v: String ->
                        error.value = null
                        onValueChange(v)
                    }
                },
                Modifier.fillMaxWidth(),
                textStyle = textStyle(15, color = colors.onSurface).copy(textDirection = TextDirection.Ltr),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                singleLine = true,
                visualTransformation = PasswordVisualTransformation(),
                cursorBrush = SolidColor(colors.primary)
            )
        }
    }
}

@Composable
fun StatusDot(modifier: Modifier = Modifier) {
    // Fixed 8 dp circle filled with the palette's indicator colour.
    Box(
        modifier.size(8.dp)
            .clip(CircleShape)
            .background(LocalAccentPalette.current.indicator)
    )
}

@Composable
fun SelectableMessage(
    value: TextFieldValue,
    onValue: (TextFieldValue) -> Unit,
    highlighted: Boolean,
    position: Int,
    onCopy: () -> Unit,
    onShare: () -> Unit,
    onForward: () -> Unit,
    onQuote: () -> Unit,
    onMap: () -> Unit,
    onSaveAddress: () -> Unit
) {
    val strings = LocalAppStrings.current
    val palette = LocalAccentPalette.current
    val colors = MaterialTheme.colorScheme
    // Menu visibility is owned here and handed to the content, so it survives recomposition of the
    // message.
    val menuOpen = remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    // Runs once, after the first composition in which the message appears. By then the content has
    // been composed with this requester, so the focus request happens only after that setup.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }
    BoxWithConstraints(Modifier.fillMaxWidth()) {
        SelectableMessageContent(
            highlighted, palette, colors, value, strings, onCopy, onValue, onShare, menuOpen,
            onForward, onQuote, focusRequester, position, onMap, onSaveAddress
        )
    }
}

@Composable
fun BackHint() {
    val strings = LocalAppStrings.current
    val palette = LocalAccentPalette.current
    // The larger bottom padding separates the centred icon-and-text hint from whatever sits below
    // it.
    Row(
        Modifier.fillMaxWidth().padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        SmallIcon("arrow_back", size = 16.dp, tint = palette.mutedText)
        Text(strings.backHint, style = textStyle(12, color = palette.mutedText))
    }
}

@Composable
fun InfoSheet(count: Int, onClose: () -> Unit) {
    val strings = LocalAppStrings.current
    val formatter = LocalDateFormatter.current
    val colors = MaterialTheme.colorScheme
    AppSheet(
        strings.infoTitle,
        onClose,
        icon = "close",
        containerColor = colors.primaryContainer,
        contentColor = colors.onPrimaryContainer
    ) {
        // The count and the date formatter are passed through unchanged; this wrapper only
        // supplies the sheet title, close icon and colours.
        InfoSheetContent(count, formatter, strings, colors)
    }
}

@Composable
fun InfoChip(icon: String, label: String, onClick: () -> Unit) {
    val colors = MaterialTheme.colorScheme
    val shape = RoundedCornerShape(16.dp)
    // Clip comes before clickable so the ripple follows the 16 dp rounded shape. Padding comes
    // after it, so taps on the padding also fire onClick.
    Row(
        Modifier.height(34.dp)
            .clip(shape)
            .border(1.dp, LocalAccentPalette.current.border, shape)
            .background(LocalAccentPalette.current.surface)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        SmallIcon(icon, size = 16.dp, tint = colors.primary)
        Text(label, style = textStyle(12, FontWeight.Normal, colors.onSurface))
    }
}

@Composable
fun ActionButton(label: String, icon: String?, onClick: () -> Unit) {
    val colors = MaterialTheme.colorScheme
    // Same modifier order as InfoChip: the ripple is clipped to the corners and the padded area is
    // tappable. heightIn keeps a 40 dp minimum touch height even for short labels.
    Row(
        Modifier.clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .heightIn(min = 40.dp)
            .padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null icon gives a text-only button with no leading gap.
        if (icon != null) {
            SmallIcon(icon, size = 18.dp, tint = colors.primary)
        }
        Text(label, style = textStyle(14, FontWeight.Medium, colors.onSurface))
    }
}

@Composable
fun BarDivider() {
    // A 1 dp by 22 dp vertical rule with 2 dp of space on each side, used to separate items in a
    // row.
    Box(
        Modifier.padding(horizontal = 2.dp)
            .width(1.dp)
            .height(22.dp)
            .background(LocalAccentPalette.current.divider)
    )
}

@Composable
fun DetailScreen(
    onBack: () -> Unit,
    vm: UpdateViewModel = hiltViewModel()
) {
    val strings = LocalAppStrings.current
    val formatter = LocalDateFormatter.current
    val palette = LocalAccentPalette.current
    val colors = MaterialTheme.colorScheme
    val context = LocalContext.current
    val snack = LocalSnackbarHostState.current
    val scope = rememberCoroutineScope()

    val s = vm.settings.collectAsState()
    val state = vm.state.collectAsState()
    // Strictly greater than 49: a count of 49 gives false and 50 gives true.
    val archiving = s.value.latestVersionCode > 49L

    // Fires on every resume, including the first one and each return to this screen, so the view
    // model reloads whenever the screen comes back into view.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { vm.refresh() }

    AppScreen {
        DetailScreenContent(
            strings, onBack, state, archiving, colors, palette, vm, formatter, scope, snack, s, context
        )
    }
}

@Composable
fun NavigationScreen(
    onBack: () -> Unit,
    navigate: (String) -> Unit,
    vm: WebPanelViewModel = hiltViewModel()
) {
    val strings = LocalAppStrings.current
    val formatter = LocalDateFormatter.current
    val palette = LocalAccentPalette.current
    val colors = MaterialTheme.colorScheme
    val snackbar = LocalSnackbarHostState.current
    val scope = rememberCoroutineScope()
    val settings = vm.settingsFlow.collectAsState()
    val requestsByPanel = vm.tabFlow.collectAsState()
    val panels = vm.urlFlow.collectAsState()
    val panelHeaders = vm.statusFlow.collectAsState()
    val showAdd = remember { mutableStateOf(false) }
    val showStylePicker = remember { mutableStateOf(false) }
    val editing = remember { mutableStateOf<WebPanel?>(null) }
    // The password counts as set whenever one is stored, whatever its value.
    val detailPaint = settings.value.webPanelPassword != null
    // The label is rebuilt when either the request map or the interval changes; otherwise the
    // remembered string is reused.
    val timeLabel = remember(requestsByPanel.value, settings.value.idleMinutes) {
        ChatEventMapper.formatInterval(settings.value.idleMinutes)
    }

    AppScreen {
        NavigationScreenContent(
            strings, onBack, colors, timeLabel, vm, detailPaint, requestsByPanel, showAdd, editing,
            settings, panelHeaders, palette, showStylePicker, formatter, panels
        )
    }

    if (showAdd.value) {
        // The dialog is closed before the coroutine starts. The scope belongs to this screen, not
        // the dialog, so the snackbar still shows the message returned by changePassword after the
        // dialog has left composition.
        PasswordDialog(
            onConfirm = { password ->
                showAdd.value = false
                scope.launch { snackbar.showSnackbar(vm.changePassword(password, strings)) }
            },
            onDismiss = { showAdd.value = false }
        )
    }

    if (showStylePicker.value) {
        val choices = ChoiceOptions.values
        // Zero stands for "none"; every other choice gets a formatted label
        val labels = choices.map { if (it == 0) strings.choiceNone else formatter.format(strings.choiceLabel(it)) }
        // The selected index comes from indexOf, so a current choice missing from the list is
        // passed as -1. Picking an index maps it back through the same list; for example, with
        // values 0, 5 and 10 and a stored choice of 5, entry 1 starts selected.
        OptionPickerDialog(
            strings.choiceTitle,
            labels,
            choices.indexOf(settings.value.idleMinutes),
            { index -> vm.setChoice(choices[index]) },
            { showStylePicker.value = false }
        )
    }

    // A non-null panel shows the dialog. Dismissing it resets editing to null, which removes the
    // dialog on the next composition.
    editing.value?.let { panel ->
        WebPanelDialog(
            panel,
            { openPanel(navigate) },
            { editing.value = null }
        )
    }
}

@Composable
fun Modifier.highlightModifier(
    kind: AttachmentSource,
    s: Int,
    wallpaper: ImageBitmap?
): Modifier {
    // With NONE the receiver is returned unchanged, so no drawing layer is added.
    if (kind == AttachmentSource.NONE) return this
    // Theme colours are read here in composable scope because the drawBehind lambda runs during
    // drawing, where MaterialTheme cannot be read.
    val colors = MaterialTheme.colorScheme
    val patternColor = colors.primary.copy(alpha = 0.13f)
    val deepBlue = colors.primaryContainer.copy(alpha = 0.55f)
    return drawBehind {
        // The Int is read as packed ARGB and fills the whole area before anything else is drawn on
        // top.
        drawRect(Color(s))
        if (wallpaper != null) {
            // dstSize stretches the image to exactly the drawn area, so its aspect ratio is not
            // kept.
            drawImage(
                wallpaper,
                dstSize = IntSize(size.width.roundToInt(), size.height.roundToInt())
            )
        } else {
            drawRect(deepBlue)
            drawPattern(this, kind, patternColor)
        }
    }
}

/**
 * Picks a pattern by the enum ordinal: ordinals 1 to 5 draw, and any other ordinal, including 0,
 * draws nothing. Every loop starts at or before the origin and stops once past the far edge, so
 * tiles at the right and bottom may be cut off.
 */
fun drawPattern(scope: DrawScope, kind: AttachmentSource, color: Color) {
    // All pattern measures are given in dp and scaled by the screen density
    val density = scope.density
    when (kind.ordinal) {
        // Dot grid
        1 -> {
            // Example at density 2 on a 1080 px width: step is 44 px and dots start at 6 px, so x
            // takes the values 6 + 44k while it stays below 1080, which gives 25 dots per row.
            val step = 22 * density
            val start = 3 * density
            var y = start
            while (y < scope.size.height) {
                var x = start
                while (x < scope.size.width) {
                    scope.drawCircle(color, radius = density * 1.7f, center = Offset(x, y))
                    x += step
                }
                y += step
            }
        }

        // Diagonal lines
        2 -> {
            val step = 18 * density
            // Starting at minus the height makes the 45° lines that enter through the left edge
            // cover the lower-left corner. For a 500 px wide, 1000 px tall area at density 2, d
            // runs from -1000 in 36 px steps, drawing 42 lines.
            var d = -scope.size.height
            while (d < scope.size.width) {
                scope.drawLine(
                    color,
                    start = Offset(d, scope.size.height),
                    end = Offset(scope.size.height + d, 0f),
                    strokeWidth = 2 * density
                )
                d += step
            }
        }

        // Waves
        3 -> {
            val step = 20 * density
            val half = 10 * density
            var y = half
            // Rows run one step past the bottom so the last wave, which dips below its baseline,
            // still reaches the lower edge.
            while (y < scope.size.height + step) {
                val path = Path()
                path.moveTo(0f, y)
                var x = 0f
                while (x < scope.size.width) {
                    val amplitude = 8 * density
                    // Each pass adds two curves: a crest from x to x + 20 dp, then a trough ending
                    // at x + 40 dp. One full wave spans 40 dp, while rows sit 20 dp apart.
                    path.quadraticTo(x + half, y - amplitude, x + step, y)
                    val control = 30 * density + x
                    x += 40 * density
                    path.quadraticTo(control, amplitude + y, x, y)
                }
                scope.drawPath(path, color, style = Stroke(width = 2 * density))
                y += step
            }
        }

        // Square grid
        4 -> {
            val step = 24 * density
            var x = 0f
            while (x < scope.size.width) {
                scope.drawLine(
                    color.copy(alpha = color.alpha * 0.8f),
                    start = Offset(x, 0f),
                    end = Offset(x, scope.size.height),
                    strokeWidth = 1 * density
                )
                x += step
            }
            var y = 0f
            while (y < scope.size.height) {
                scope.drawLine(
                    color.copy(alpha = color.alpha * 0.8f),
                    start = Offset(0f, y),
                    end = Offset(scope.size.width, y),
                    strokeWidth = 1 * density
                )
                y += step
            }
        }

        // Outlined shapes: rounded rectangle, circle and a check mark per tile
        5 -> {
            // Each 60 dp tile holds a rounded rectangle at (6, 8) dp, a circle of radius 5 dp
            // centred at (44, 40) dp, and a check mark through (14, 44), (20, 50) and (30, 38) dp.
            // The corner value also serves as the circle radius, and offset also serves as the
            // check mark's starting y.
            val step = 60 * density
            val stroke = Stroke(width = density * 1.5f)
            var y = 0f
            while (y < scope.size.height) {
                var x = 0f
                while (x < scope.size.width) {
                    val corner = 5 * density
                    scope.drawRoundRect(
                        color,
                        topLeft = Offset(6 * density + x, 8 * density + y),
                        size = Size(18 * density, 12 * density),
                        cornerRadius = CornerRadius(corner, corner),
                        style = stroke
                    )
                    val offset = 44 * density
                    scope.drawCircle(
                        color,
                        radius = corner,
                        center = Offset(x + offset, 40 * density + y),
                        style = stroke
                    )
                    val path = Path()
                    path.moveTo(14 * density + x, y + offset)
                    path.lineTo(20 * density + x, 50 * density + y)
                    path.lineTo(30 * density + x, 38 * density + y)
                    scope.drawPath(path, color, style = stroke)
                    x += step
                }
                y += step
            }
        }
    }
}

@Composable
fun loadWallpaper(kind: AttachmentSource): ImageBitmap? {
    val context = LocalContext.current
    // The image is always read from the same fixed name in the app's private files directory.
    val file = File(context.filesDir, "wallpaper.jpg")
    // The modification time keys the cache so a replaced wallpaper is decoded again
    val fileStamp =
        if (kind == AttachmentSource.GALLERY && file.exists()) file.lastModified() else 0L
    // The bitmap is decoded on the composing thread only when the stamp changes. A stamp of 0,
    // which covers other kinds, a missing file, and File.lastModified reporting 0, yields null
    // without reading the file.
    return remember(fileStamp) {
        if (fileStamp != 0L) runCatching {
            // decodeFile returns null for data it cannot decode, and runCatching turns any thrown
            // error into null, so a broken file simply falls back to the drawn pattern.
            BitmapFactory.decodeFile(file.path)?.asImageBitmap()
        }.getOrNull() else null
    }
}
