/*
 * Holds a fixed list of eight keyword strings, six in Persian script plus "address" and "street",
 * and a test for which characters belong to a word.
 */
package app.ui;

import java.util.List;
import kotlin.collections.ArraysKt;

public abstract class AddressKeywords {
    public static final List addressKeywords;

    static {
        addressKeywords = ArraysKt.asList(new String[]{"آدرس", "خیابان", "کوچه", "پلاک", "میدان", "بلوار", "address", "street"});
    }

    // Letters, digits, zero-width non-joiner, '-' and '_' count as word characters.
    public static final boolean isWordChar(char c) {
        return Character.isLetterOrDigit(c) || c == 0x200C || c == 45 || c == 95;
    }
}
