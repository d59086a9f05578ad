/*
 * The app's Material3 theme (ButtonsShow), its extra colours (LocalAppColors) and the text-style
 * helpers the screens build their TextStyles with.
 */
package app.ui

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.core.graphics.ColorUtils
import app.filter.SmsCategories

/** Callers name the AppColors they are handed AccentPalette. */
typealias AccentPalette = AppColors

/** The brand teal the notifications also use. */
private val Brand = Color(0xFF1E6B72)

val LocalAppColors = staticCompositionLocalOf { appColors(false, lightColorScheme(primary = Brand)) }

/**
 * Root theme: dark follows [darkMode], or the system when it is null; [dynamicColor] takes the
 * wallpaper palette on Android 12+, otherwise the scheme is seeded with the brand colour.
 */
@Composable
fun ButtonsShow(darkMode: Boolean?, dynamicColor: Boolean, content: @Composable () -> Unit) {
    val dark = darkMode ?: isSystemInDarkTheme()
    val context = LocalContext.current
    val scheme = when {
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ->
            if (dark) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        dark -> darkColorScheme(primary = lerp(Brand, Color.White, .55f), primaryContainer = lerp(Brand, Color.Black, .35f))
        else -> lightColorScheme(primary = Brand, primaryContainer = lerp(Brand, Color.White, .8f))
    }
    CompositionLocalProvider(LocalAppColors provides appColors(dark, scheme)) {
        MaterialTheme(colorScheme = scheme, content = content)
    }
}

/** The app's role colours, derived from [s] plus fixed hues for bank, promo and code messages. */
fun appColors(dark: Boolean, s: ColorScheme): AppColors {
    fun Color.l() = value.toLong()
    fun Color.a(alpha: Float) = copy(alpha = alpha).l()
    // A hue's container is mostly the surface, and its text the hue itself (lightened when dark).
    fun on(hue: Color) = (if (dark) lerp(hue, Color.White, .6f) else hue).l()
    fun box(hue: Color) = lerp(hue, s.surface, if (dark) .75f else .88f).l()
    val bank = Color(0xFF1565C0)
    val promo = Color(0xFFE65100)
    val otp = Color(0xFF2E7D32)
    return AppColors(
        dark, s.surfaceContainerLow.l(), s.outlineVariant.l(), s.outlineVariant.a(.5f),
        s.primaryContainer.a(.5f), s.outline.l(), s.onSurfaceVariant.l(),
        s.onSurfaceVariant.a(.75f), s.onSurface.a(.38f), s.surfaceContainerHigh.l(), s.primary.l(),
        s.onPrimary.l(), s.primaryContainer.l(), s.onPrimaryContainer.l(),
        on(bank), box(bank), on(bank), on(promo), box(promo), on(promo),
        on(otp), box(otp), on(otp), otp.a(.5f),
        s.error.l(), s.errorContainer.l(), s.onErrorContainer.l(), s.error.a(.5f),
        s.errorContainer.l(), s.onErrorContainer.l(), on(otp), Color(0xFFF9A825).l(), s.scrim.a(.32f),
        s.inverseSurface.l(), s.inverseOnSurface.l(), s.inversePrimary.l(),
        s.surfaceContainerHighest.l(), s.outline.l(), s.surfaceContainerLow.l(),
        SmsCategories.categoryColors.map { Color(it) },
    )
}

/** ARGB blending for the notification colours. */
object ColorMath {
    /** [from] moved [fraction] of the way to [to]. */
    fun blend(fraction: Float, from: Int, to: Int): Int = ColorUtils.blendARGB(from, to, fraction)
}

/** A colour handed over as a Color or as its packed Long; 0 and null leave it unspecified. */
internal fun Any?.toColor(): Color = when (this) {
    is Color -> this
    is Long -> if (this == 0L) Color.Unspecified else Color(toULong())
    else -> Color.Unspecified
}

/**
 * [size] in sp, [weight] (Normal when null), [color] as a Color or packed Long, and [lineHeight]
 * as a multiple of the size (0 keeps the default).
 */
fun textStyle(size: Int, weight: FontWeight? = null, color: Any? = null, lineHeight: Float = 0f) = TextStyle(
    color = color.toColor(),
    fontSize = size.sp,
    fontWeight = weight ?: FontWeight.Normal,
    lineHeight = if (lineHeight > 0f) lineHeight.em else TextUnit.Unspecified,
)

/** The compiled callers' form: [mask] marks the arguments left at their defaults, which arrive as null and 0. */
fun textStyle(size: Int, weight: FontWeight?, color: Any?, lineHeight: Float, mask: Int) = textStyle(size, weight, color, lineHeight)

fun appTextStyle(size: Int, weight: FontWeight? = null, color: Any? = null, lineHeight: Float = 0f) = textStyle(size, weight, color, lineHeight)

fun bodyStyle(size: Int, weight: FontWeight? = null, color: Any? = null, lineHeightScale: Float = 0f) = textStyle(size, weight, color, lineHeightScale)
