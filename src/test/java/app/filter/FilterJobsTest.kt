/*
 * Unit tests for the message filters: SmsClassifier's thread categories and code extraction,
 * MessageClassifier's categories and rule matching over custom and built-in rules, and the link
 * and body risk checks in analyzeUrl and analyzeBody. Each case passes a sender and body and
 * checks the category, code, rule or flags that come back.
 */
package app.filter

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class FilterJobsTest {

    @Test
    fun classifiesOtpAndBankMessagesAndExtractsCodes() {
        // A login code given in Persian digits marks the thread OTP, and extractCode returns that
        // code in Latin digits.
        assertEquals(ThreadCategory.OTP, SmsClassifier.classify("Snapp", "Snapp", listOf("کد ورود شما: ۴۸۲۱۳\nاسنپ"), false))
        val bank = "برداشت از حساب 1234\nمبلغ: 1,250,000 ریال\nمانده: 5,000,000"
        assertEquals(ThreadCategory.BANK, SmsClassifier.classify("BankMellat", "Bank Mellat", listOf(bank), false))
        // The bank message holds several runs of digits, yet extractCode finds no code in it.
        assertNull(SmsClassifier.extractCode(bank))
        assertEquals("48213", SmsClassifier.extractCode("Your verification code is 48213")?.code)
        assertEquals("48213", SmsClassifier.extractCode("کد ورود شما: ۴۸۲۱۳\nاسنپ")?.code)
    }

    @Test
    fun classifiesPromoAndPersonalMessages() {
        val promo = "جشنواره تخفیف ۵۰٪ فروشگاه\nلغو۱۱"
        assertEquals(ThreadCategory.PROMO, SmsClassifier.classify("10004567", "", listOf(promo), false))
        // The same promo body from a numeric sender with no name is a promo for both classifiers.
        assertEquals(RuleCategory.PROMO, MessageClassifier.classify("10004567", promo, false))
        val personal = listOf("سلام، فردا ساعت ۵ می‌بینمت")
        assertEquals(ThreadCategory.PERSONAL, SmsClassifier.classify("09121234567", "", personal, false))
        // A personal message from a mobile number is a PERSONAL thread, while MessageClassifier
        // gives it no category.
        assertNull(MessageClassifier.classify("09121234567", personal[0], false))
    }

    @Test
    fun findsMatchingRuleWithMatchAllAndMatchAny() {
        val all = FilterRule(10, "loans", listOf(
            RuleCondition(FilterScope.SENDER, MatchMode.STARTS_WITH, "0912*"),
            RuleCondition(FilterScope.BODY, MatchMode.CONTAINS, "وام"),
        ), matchAll = true, action = FilterAction.BLOCK, category = ThreadCategory.PROMO)
        val any = FilterRule(11, "lottery", listOf(
            RuleCondition(FilterScope.BODY, MatchMode.CONTAINS, "lottery"),
            RuleCondition(FilterScope.BODY, MatchMode.REGEX, "win\\s+\\d+"),
        ), matchAll = false, action = FilterAction.SILENT, category = ThreadCategory.PROMO)
        val rules = listOf(all, any) + MessageClassifier.defaultRules()
        // The +98-prefixed, spaced sender still matches the 0912* condition; a 0935 sender fails
        // it, and no other rule takes that body, so the result is null.
        assertEquals(all, MessageClassifier.findMatchingRule("+98 912 111 2233", "وام فوری بدون ضامن", rules, false))
        assertNull(MessageClassifier.findMatchingRule("09351112233", "وام فوری بدون ضامن", rules, false))
        // Only the regex can match here, and only with case ignored, since the body has WIN in
        // capitals.
        assertEquals(any, MessageClassifier.findMatchingRule("Lotto", "You WIN 500 dollars", rules, false))
        // The custom rules come first in the list; a login code matches neither of them and falls
        // to a built-in rule with category OTP.
        assertEquals(RuleCategory.OTP, MessageClassifier.findMatchingRule("Snapp", "کد ورود شما: 48213", rules, false)?.builtIn)
    }

    @Test
    fun judgesLinks() {
        val official = analyzeUrl("https://bankmellat.ir/login", emptyList(), emptyList())
        // A known official domain is verified and carries its English name.
        assertEquals("Bank Mellat", official.official?.en)
        assertTrue(official.isVerified)
        // A query right after the host is no part of the host.
        assertTrue(analyzeUrl("https://bankmellat.ir?ref=sms", emptyList(), emptyList()).isVerified)
        val fake = analyzeUrl("http://mellat-pay.top/app.apk", emptyList(), listOf("mellat-pay.top"))
        assertFalse(fake.isVerified)
        // A domain given in the third list is flagged REPORTED, and the .apk path, the TLD and
        // plain http add the other three flags.
        assertTrue(fake.reasons.containsAll(listOf(UrlFlag.REPORTED, UrlFlag.APK, UrlFlag.CHEAP_TLD, UrlFlag.NO_HTTPS)))
        // A body that carries the reported APK link is rated DANGEROUS, while a plain greeting
        // gives AmountInfo.EMPTY.
        assertEquals(RiskLevel.DANGEROUS, analyzeBody("09121234567", "حساب شما مسدود شد http://mellat-pay.top/app.apk", false, emptyList(), emptyList(), true).risk)
        assertEquals(AmountInfo.EMPTY, analyzeBody("09121234567", "سلام", false, emptyList(), emptyList(), true))
    }
}
