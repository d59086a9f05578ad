/*
 * Provides a fixed, static list of four other apps, built once when the class is initialized. Each
 * OtherApp is made from a package id, a drawable resource from R, a title and a description
 * written as Unicode escapes, and an English title and description. Nothing here reads or changes
 * the list after it is created.
 */
package app.di;

import ir.rentalix.app.R;

import java.util.List;

import kotlin.collections.ArraysKt;

import app.ui.OtherApp;

/**
 * Other apps listed in the app, each with a package id, icon and Persian and English texts.
 */
public abstract class OtherApps {
    /**
     * Arguments must follow the OtherApp constructor's order: package id, icon, escaped title,
     * English title, escaped description, English description. Swapping two string arguments would
     * still compile. The Java compiler turns the Unicode escapes into characters, so the source
     * stays ASCII while the strings hold the real text. Each drawable must exist in the app
     * resources, or the R.drawable reference will not compile. The array is handed to ArraysKt.asList,
     * and because the List type is raw, callers must cast its elements to OtherApp.
     */
    public static final List apps = ArraysKt.asList(new OtherApp[]{
        new OtherApp(
            "ir.familycare.app",
            R.drawable.other_app_familycare,
            "\u0645\u0631\u0627\u0642\u0628 \u062e\u0627\u0646\u0648\u0627\u062f\u0647",
            "Family Care",
            "\u06cc\u0627\u062f\u0622\u0648\u0631 \u062f\u0627\u0631\u0648 \u0648 \u0646\u0648\u0628\u062a \u062f\u06a9\u062a\u0631 \u0628\u0627 \u0647\u0634\u062f\u0627\u0631 \u062a\u0645\u0627\u0645\u200c\u0635\u0641\u062d\u0647 \u0648 \u0635\u062f\u0627\u06cc \u062e\u0648\u062f\u062a\u0627\u0646\u060c \u0628\u0631\u0627\u06cc \u062e\u0648\u062f\u062a\u0627\u0646 \u0648 \u0639\u0632\u06cc\u0632\u0627\u0646 \u0633\u0627\u0644\u0645\u0646\u062f",
            "Medicine and doctor reminders with a full-screen alert in your own voice, for you and older loved ones"
        ),
        new OtherApp(
            "ir.diakusoft.ghestyar",
            R.drawable.other_app_ghestyar,
            "\u0642\u0633\u0637\u200c\u06cc\u0627\u0631",
            "Ghestyar",
            "\u0645\u062f\u06cc\u0631\u06cc\u062a \u0648\u0627\u0645\u060c \u0642\u0633\u0637 \u0648 \u0686\u06a9 \u0628\u0627 \u062a\u0642\u0648\u06cc\u0645 \u0634\u0645\u0633\u06cc\u060c \u06cc\u0627\u062f\u0622\u0648\u0631\u06cc \u0648 \u062f\u0641\u062a\u0631\u0686\u0647 \u062d\u0633\u0627\u0628\u061b \u0647\u0645\u0647 \u0631\u0648\u06cc \u06af\u0648\u0634\u06cc \u062e\u0648\u062f\u062a\u0627\u0646",
            "Loans, instalments and cheques on a Persian calendar, with reminders and an account book, all on your phone"
        ),
        new OtherApp(
            "ir.diakusoft.karvaght",
            R.drawable.other_app_karvaght,
            "\u06a9\u0627\u0631\u0648\u0642\u062a",
            "Karvaght",
            "\u06af\u0648\u0634\u06cc \u0631\u0627 \u0628\u0647 \u062f\u0633\u062a\u06af\u0627\u0647 \u062d\u0636\u0648\u0631 \u0648 \u063a\u06cc\u0627\u0628 \u0628\u0627 \u062a\u0634\u062e\u06cc\u0635 \u0686\u0647\u0631\u0647 \u0648 \u062d\u0642\u0648\u0642 \u0648 \u062f\u0633\u062a\u0645\u0632\u062f \u062a\u0628\u062f\u06cc\u0644 \u06a9\u0646\u06cc\u062f",
            "Turn a phone into a face-recognition time clock, with timesheets and payroll"
        ),
        new OtherApp(
            "ir.diakusoft.zabtino",
            R.drawable.other_app_zabtino,
            "\u0636\u0628\u0637\u06cc\u0646\u0648",
            "Zabtino",
            "\u0636\u0628\u0637 \u0645\u06a9\u0627\u0644\u0645\u0647\u200c\u0647\u0627\u06cc \u062a\u0644\u0641\u0646\u06cc\u060c \u0628\u0627 \u067e\u0631\u0648\u0646\u062f\u0647 \u0647\u0631 \u0645\u062e\u0627\u0637\u0628\u060c \u06cc\u0627\u062f\u062f\u0627\u0634\u062a\u060c \u0628\u0631\u0686\u0633\u0628 \u0648 \u06cc\u0627\u062f\u0622\u0648\u0631\u06cc\u061b \u0628\u062f\u0648\u0646 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a",
            "Records your phone calls and files them per contact, with notes, tags and reminders, offline"
        )
    });
}
