/*
 * AddressScreenKt members the saved items' restart lambdas call (LayoutLambda, SettingRowContent,
 * ScreenContentAction): a bank's badge, a saved item's type badge and a dialog about one saved item.
 * Each compiled call reaches its composable through a typed reference with its composer.
 */
@file:JvmMultifileClass
@file:JvmName("AddressScreenKt")
@file:Suppress("UNCHECKED_CAST")

package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.filter.BankInfo
import app.filter.ClipboardItem
import app.filter.ItemType

/** The bank's colour dot and name, [spacing] dp apart. */
@Composable
fun BankItemCard(bank: BankInfo, spacing: Float) =
    Row(horizontalArrangement = Arrangement.spacedBy(spacing.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(20.dp).clip(CircleShape).background(Color(bank.color.toULong())))
        Text(if (LocalAppStrings.current.isPersian) bank.nameFa else bank.nameEn, style = textStyle(13))
    }

private val bankItemCardRef: @Composable (BankInfo, Float) -> Unit = ::BankItemCard
fun BankItemCard(bank: BankInfo, spacing: Float, composer: Composer, changed: Int, defaults: Int) =
    (bankItemCardRef as (BankInfo, Float, Composer, Int) -> Unit)(bank, spacing, composer, changed)

/** The saved item's type as a small label; [rowId] is the row it labels. */
@Composable
fun AddressTypeBadge(type: ItemType, rowId: Int) = Text(
    LocalAppStrings.current.filterName(type),
    Modifier.clip(RoundedCornerShape(8.dp)).background(MaterialTheme.colorScheme.secondaryContainer).padding(8.dp, 2.dp),
    style = textStyle(11, color = MaterialTheme.colorScheme.onSecondaryContainer),
)

private val typeBadgeRef: @Composable (ItemType, Int) -> Unit = ::AddressTypeBadge
fun AddressTypeBadge(type: ItemType, rowId: Int, composer: Composer, changed: Int, defaults: Int) =
    (typeBadgeRef as (ItemType, Int, Composer, Int) -> Unit)(type, rowId, composer, changed)

/** A dialog about [item] with the given title and body; its confirm hands the item to onResult. */
@Composable
fun ReminderDialog(item: ClipboardItem, onDismiss: () -> Unit, title: @Composable () -> Unit, body: @Composable () -> Unit, onResult: (ClipboardItem) -> Unit) =
    AlertDialog(onDismiss, { AppTextButton(LocalAppStrings.current.doneLabel, { onResult(item) }) }, title = title, text = body,
        dismissButton = { AppTextButton(LocalAppStrings.current.cancel, onDismiss) })

private val itemDialogRef: @Composable (ClipboardItem, () -> Unit, @Composable () -> Unit, @Composable () -> Unit, (ClipboardItem) -> Unit) -> Unit = ::ReminderDialog
fun ReminderDialog(item: ClipboardItem, onDismiss: Function0<*>, title: Function2<*, *, *>, body: Function2<*, *, *>, onResult: Function1<*, *>, composer: Composer, changed: Int, defaults: Int) =
    (itemDialogRef as (Any?, Any?, Any?, Any?, Any?, Composer, Int) -> Unit)(item, onDismiss, title, body, onResult, composer, changed)
