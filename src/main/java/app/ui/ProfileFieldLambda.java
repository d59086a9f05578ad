/*
 * Produces the starting value for one editable field of an ClipboardItem form. It reads that
 * field from the optional source entry, falls back to a fixed default, then hands the value to
 * mutableStateOf and returns its result.
 */
package app.ui;

import app.filter.ClipboardItem;
import app.filter.ItemType;
import androidx.compose.runtime.SnapshotStateKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

/** Builds the initial value for one field of an optional ClipboardItem, chosen by kind. */
public final class ProfileFieldLambda implements Function0 {
    /**
     * Selects the field: 0 is type, 1 to 7 are title through text, and 8 or any other value falls
     * to the default branch, which reads postalCode.
     */
    public final int kind;
    /**
     * May be null, in which case every kind returns its default.
     */
    public final ClipboardItem source;

    public ProfileFieldLambda(ClipboardItem source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                ClipboardItem entry = source;
                ItemType rule = entry != null ? entry.getType() : null;
                if (rule == null) {
                    // With no entry, or an entry whose type is null, the type starts as BANK.
                    rule = ItemType.BANK;
                }
                return SnapshotStateKt.mutableStateOf(rule, SnapshotStateKt.structuralEqualityPolicy());

            case 1:
                ClipboardItem entry2 = source;
                String company = entry2 != null ? entry2.getTitle() : null;
                if (company == null) {
                    // Text fields default to the empty string, both when the entry is absent and
                    // when the field itself is null.
                    company = "";
                }
                return SnapshotStateKt.mutableStateOf(company, SnapshotStateKt.structuralEqualityPolicy());

            case 2:
                ClipboardItem entry3 = source;
                String name = entry3 != null ? entry3.getBank() : null;
                if (name == null) {
                    name = "";
                }
                return SnapshotStateKt.mutableStateOf(name, SnapshotStateKt.structuralEqualityPolicy());

            case 3:
                ClipboardItem entry4 = source;
                String pan = entry4 != null ? entry4.getHolder() : null;
                if (pan == null) {
                    pan = "";
                }
                return SnapshotStateKt.mutableStateOf(pan, SnapshotStateKt.structuralEqualityPolicy());

            case 4:
                ClipboardItem entry5 = source;
                String nationalCode = entry5 != null ? entry5.getCardNumber() : null;
                if (nationalCode == null) {
                    nationalCode = "";
                }
                return SnapshotStateKt.mutableStateOf(nationalCode, SnapshotStateKt.structuralEqualityPolicy());

            case 5:
                ClipboardItem entry6 = source;
                String iban = entry6 != null ? entry6.getSheba() : null;
                if (iban == null) {
                    iban = "";
                }
                // Only this field is first passed through removePrefix together with the literal "IR"
                // before being handed to mutableStateOf; an absent value still goes through as the empty
                // string.
                return SnapshotStateKt.mutableStateOf(StringsKt.removePrefix(iban, "IR"), SnapshotStateKt.structuralEqualityPolicy());

            case 6:
                ClipboardItem entry7 = source;
                String source3 = entry7 != null ? entry7.getAccount() : null;
                if (source3 == null) {
                    source3 = "";
                }
                return SnapshotStateKt.mutableStateOf(source3, SnapshotStateKt.structuralEqualityPolicy());

            case 7:
                ClipboardItem entry8 = source;
                String msgId = entry8 != null ? entry8.getText() : null;
                if (msgId == null) {
                    msgId = "";
                }
                return SnapshotStateKt.mutableStateOf(msgId, SnapshotStateKt.structuralEqualityPolicy());

            default:
                ClipboardItem entry9 = source;
                String link = entry9 != null ? entry9.getPostalCode() : null;
                if (link == null) {
                    link = "";
                }
                return SnapshotStateKt.mutableStateOf(link, SnapshotStateKt.structuralEqualityPolicy());
        }
    }
}
