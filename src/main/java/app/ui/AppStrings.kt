/*
 * The app's UI texts in Persian (Language.FA, the default) and English, one member per text. The
 * callers name this holder UiStrings, Strings and ChatEventHandler as well; those names are
 * aliases of this class.
 */
package app.ui

import androidx.compose.runtime.staticCompositionLocalOf
import app.filter.DirectoryCategory
import app.filter.FilterAction
import app.filter.Language
import app.filter.ThreadCategory
import app.filter.UrlFlag

/**
 * All three aliases name this same class, so a value typed as UiStrings, Strings or
 * ChatEventHandler has every member below and is built the same way; only the name differs at each
 * use.
 */
typealias UiStrings = AppStrings
typealias Strings = AppStrings
typealias ChatEventHandler = AppStrings

/**
 * Composables read the current instance through LocalAppStrings.current; with no
 * CompositionLocalProvider above them they get a fresh Persian AppStrings from this lambda.
 * Because the local is static, providing a different instance, for example after the language
 * changes, recomposes everything under the provider rather than tracking individual readers, which
 * fits a value that changes rarely.
 */
val LocalAppStrings = staticCompositionLocalOf { AppStrings(Language.FA) }

/**
 * Every val below calls t once, while the constructor runs, so an instance never changes its
 * texts: a switch of language needs a new AppStrings built with the other Language. Functions such
 * as formatMinutes call t on each call but read the same fixed flag. Initialisers run top to
 * bottom, which matters for the aliases further down.
 */
class AppStrings(@JvmField val language: Language) {
    @JvmField val persian = language == Language.FA
    /**
     * t only picks one of two texts the caller has already built: with Language.FA, t("حذف",
     * "Delete") returns the first argument, otherwise "Delete". Because Kotlin evaluates both
     * arguments first, the string templates in the functions below are built for both languages on
     * every call.
     */
    private fun t(fa: String, en: String) = if (persian) fa else en

    // Names the callers read for the same Persian flag.
    val isPersian get() = persian
    /**
     * Each of these getters returns persian unchanged, so they are true or false together; despite
     * their names, autoDeleteOn and sendStatusFormat read no setting and answer only whether the
     * texts are Persian.
     */
    val isFarsi get() = persian
    /**
     * isRtl is true exactly when the texts are Persian, so the text direction follows the language
     * alone, with no separate setting.
     */
    val isRtl get() = persian
    val usePersian get() = persian
    val autoDeleteOn get() = persian
    val sendStatusFormat get() = persian

    // Common actions
    val back = t("بازگشت", "Back")
    val cancel = t("انصراف", "Cancel")
    /**
     * An alias copies its source's String during construction, so it always equals that source:
     * cancelLabel is the same object as cancel, "Cancel" in English. The source has to be declared
     * above its alias, because an initialiser that reads a property declared further down runs
     * before that property is assigned and gets null.
     */
    val cancelLabel = cancel
    val close = t("بستن", "Close")
    val clear = t("پاک کردن", "Clear")
    val delete = t("حذف", "Delete")
    @JvmField val deleteLabel = delete
    val edit = t("ویرایش", "Edit")
    @JvmField val editLabel = edit
    val send = t("ارسال", "Send")
    val share = t("اشتراک\u200cگذاری", "Share")
    val shareLabel = share
    val search = t("جستجو", "Search")
    val searchLabel = search
    val undo = t("واگرد", "Undo")
    @JvmField val undoLabel = undo
    /**
     * The recycle bin's action shares the Undo text, so changing undo changes it too.
     */
    val recycleActionLabel = undo
    val doneLabel = t("تمام", "Done")
    val saveLabel = t("ذخیره", "Save")
    val createLabel = t("ایجاد", "Create")
    val addLabel = t("افزودن", "Add")
    val forward = t("بعدی", "Next")
    val moreOptions = t("گزینه\u200cهای بیشتر", "More options")
    val moreOptionsLabel = moreOptions
    val copyLabel = t("کپی", "Copy")
    val download = t("دریافت", "Download")
    val installed = t("نصب\u200cشده", "Installed")
    val noneLabel = t("هیچ\u200cکدام", "None")
    val all = t("همه", "All")
    /**
     * Persian lists use the Arabic comma and English a plain comma, each followed by a space.
     */
    val listSeparator = t("، ", ", ")
    /**
     * Not passed through t, so the middle-dot separator with its two spaces is the same in both
     * languages.
     */
    val separator = " · "
    val selectAll = t("انتخاب همه", "Select all")
    val deselectAll = t("لغو انتخاب همه", "Deselect all")
    val noResults = t("نتیجه\u200cای پیدا نشد", "No results")
    val noSearchResults = noResults
    val today = t("امروز", "Today")
    val yesterday = t("دیروز", "Yesterday")
    val tomorrowLabel = t("فردا", "Tomorrow")
    val thisWeek = t("این هفته", "This week")
    val oneWeekLabel = t("هفتهٔ بعد", "Next week")
    val nextMonthLabel = t("ماه بعد", "Next month")
    /**
     * Both lists start the week on Saturday: index 0 is Saturday and 6 is Friday. A day numbered
     * from Monday, as java.time.DayOfWeek does with Monday = 1, has to be converted before it is
     * used as an index here.
     */
    val weekdayNames = if (persian) listOf("شنبه", "یکشنبه", "دوشنبه", "سه\u200cشنبه", "چهارشنبه", "پنجشنبه", "جمعه")
        else listOf("Saturday", "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday")
    /**
     * English gives the transliterated Solar Hijri month names, not Gregorian ones, so index 0 is
     * Farvardin and index 11 Esfand in either language.
     */
    val monthNames = if (persian) listOf("فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند")
        else listOf("Farvardin", "Ordibehesht", "Khordad", "Tir", "Mordad", "Shahrivar", "Mehr", "Aban", "Azar", "Dey", "Bahman", "Esfand")
    /**
     * n is printed as given: simName(2) is "SIM 2", and a zero-based slot index would show as "SIM
     * 0" unless 1 is added first. slotLabel returns the same text.
     */
    fun simName(n: Int) = t("سیم\u200cکارت $n", "SIM $n")
    fun slotLabel(n: Int) = simName(n)
    /**
     * indexLabel(3) gives "No. 3"; like simName it adds no offset.
     */
    fun indexLabel(n: Int) = t("شمارهٔ $n", "No. $n")
    /**
     * Only the English text changes form: formatMinutes(1) gives "1 minute", formatMinutes(5) "5
     * minutes", and 0 takes the plural, "0 minutes". The Persian noun is the same for every count.
     */
    fun formatMinutes(n: Int) = t("$n دقیقه", if (n == 1) "1 minute" else "$n minutes")
    /**
     * selectedCount(0) gives "0 selected"; there is no separate text for an empty selection.
     */
    fun selectedCount(n: Int) = t("$n انتخاب\u200cشده", "$n selected")
    /**
     * progressText(3, 10) gives "3 of 10" in English; neither it nor searchPosition, which builds
     * the same text, checks that the first number lies within the total.
     */
    fun progressText(done: Int, total: Int) = t("$done از $total", "$done of $total")
    fun searchPosition(n: Int, total: Int) = t("$n از $total", "$n of $total")

    // Notifications
    val messagesChannel = t("پیام\u200cها", "Messages")
    /**
     * Android keeps the name a notification channel was registered with, so a text in this group
     * reaches the system's settings only when its channel is created or registered again with it.
     * The members here are only strings; nothing in this class registers a channel.
     */
    val codesChannel = t("کدهای تأیید", "Verification codes")
    val statusChannel = t("وضعیت ارسال", "Sending status")
    val codeSpotlightChannel = t("نمایش برجستهٔ کد", "Code spotlight")
    val quietSuffix = t("بی\u200cصدا", "Silent")
    val updatesChannel = t("به\u200cروزرسانی\u200cها", "Updates")
    val remindersChannel = t("یادآورها", "Reminders")
    val bulkChannel = t("ارسال گروهی", "Bulk sending")
    val hiddenText = t("پنهان", "Hidden")
    val quietLabel = t("پیام جدید", "New message")
    val copyAction = t("کپی کد", "Copy code")
    val readAction = t("خوانده شد", "Mark as read")
    val replyLabel = t("پاسخ", "Reply")
    val callAction = t("تماس", "Call")
    val muteAction = t("بی\u200cصدا کردن", "Mute")
    /**
     * The notification's close action reuses close, declared above it as an alias needs.
     */
    val closeAction = close

    // Snackbars, by the case index UrlFlag is built with
    val messageForCase0 = t("متن پیام خالی است", "The message text is empty")
    /**
     * The indices in these names run from 0 to 28 and skip 3, 4, 15, 16, 21 and 24 to 27. The
     * texts for cases 1, 6, 8, 13, 17, 19, 20 and 22 follow in a second group, and emptyBodyError
     * and pastTime further down reuse cases 0 and 2.
     */
    val messageForCase2 = t("زمان انتخاب\u200cشده گذشته است", "The chosen time has already passed")
    val messageForCase5 = t("الگو ذخیره شد", "Template saved")
    val messageForCase7 = t("این پیام خودکار حذف می\u200cشود", "This message will be deleted automatically")
    val messageForCase9 = t("کپی شد", "Copied")
    val messageForCase10 = t("دعوت\u200cنامه ارسال شد", "Invitation sent")
    val messageForCase11 = t("این شماره موبایل نیست", "This is not a mobile number")
    val messageForCase12 = t("یادآور حذف شد", "Reminder deleted")
    val messageForCase14 = t("ارسال زمان\u200cبندی\u200cشده لغو شد", "Scheduled message cancelled")
    val messageForCase18 = t("اجازهٔ دسترسی داده نشد", "Permission denied")
    val messageForCase23 = t("قانون ذخیره شد", "Rule saved")
    val messageForCase28 = t("تکرار برای این یادآور در دسترس نیست", "Repeat isn't available for this reminder")
    // The cases no first-commit caller names keep plain confirmations
    val messageForCase1 = t("انجام شد", "Done")
    val messageForCase6 = t("ذخیره شد", "Saved")
    val messageForCase8 = t("تنظیمات گفت\u200cوگو به\u200cروز شد", "Chat settings updated")
    val messageForCase13 = t("حذف شد", "Deleted")
    val messageForCase17 = t("خطایی رخ داد", "Something went wrong")
    val messageForCase19 = t("لطفاً صبر کنید…", "Please wait…")
    val messageForCase20 = t("این گزینه در دسترس نیست", "This option isn't available")
    val messageForCase22 = t("ارسال شد", "Sent")
    @JvmField val message = messageForCase9
    val copiedMessage = messageForCase9
    val itemUpdatedMessage = t("تغییرات ذخیره شد", "Changes saved")
    val messageText = t("مورد حذف شد", "Item deleted")
    val failureMessage = t("باز کردن فایل ممکن نشد", "Couldn't open the file")
    val syncDone = t("به\u200cروز شد", "Refreshed")
    val syncFailed = t("به\u200cروزرسانی ناموفق بود", "Refresh failed")
    val openHome = t("خانه", "Home")
    val purchaseMessage = t("خرید انجام نشد", "The purchase was not completed")
    val passwordMismatchError = t("رمزها یکسان نیستند", "Passwords don't match")
    /**
     * The minimum of six characters is written into both texts rather than computed, so it does
     * not follow any length check by itself.
     */
    val passwordTooShortError = t("رمز باید دست\u200cکم ۶ نویسه باشد", "The password must be at least 6 characters")
    val emptyBodyError = messageForCase0
    val noRecipients = t("گیرنده\u200cای انتخاب نشده", "No recipient selected")
    val pastTime = messageForCase2
    val campaignScheduled = t("ارسال گروهی زمان\u200cبندی شد", "Campaign scheduled")
    val campaignStarted = t("ارسال گروهی آغاز شد", "Campaign started")
    val setValueMessage = t("زمان تنظیم شد", "Time set")
    val unsetValueMessage = t("زمان برداشته شد", "Time removed")
    val singleRecipientMessage = t("پیام ارسال شد", "Message sent")
    val multipleRecipientsMessage = t("پیام\u200cها ارسال شدند", "Messages sent")
    /**
     * Named by status numbers 0, 2, 3 and 4; the numbering skips 1.
     */
    val statusZeroMessage = t("پشتیبان\u200cگیری زمان\u200cبندی شد", "Backup scheduled")
    val statusTwoMessage = t("پشتیبان\u200cگیری متوقف شد", "Backup paused")
    val statusThreeMessage = t("پشتیبان\u200cگیری انجام شد", "Backup complete")
    val statusFourMessage = t("پشتیبان\u200cگیری لغو شد", "Backup cancelled")
    val invalidBackup = t("فایل پشتیبان معتبر نیست", "This is not a valid backup file")
    val restoreFailed = t("بازیابی ناموفق بود", "Restore failed")
    val encryptedPlaceholder = t("🔒 پیام رمزنگاری\u200cشده", "🔒 Encrypted message")
    val promptTitle = t("تأیید هویت", "Confirm it's you")
    val promptSubtitle = t("برای ادامه قفل را باز کنید", "Unlock to continue")
    /**
     * The app's name is written into both texts and is not translated.
     */
    val promptMessage = t("Rentalix برنامهٔ پیش\u200cفرض پیامک نیست", "Rentalix is not your default SMS app")
    val promptAction = t("تنظیم", "Set")
    /**
     * Not passed through t, so the shortcut label is the same word in both languages; appName
     * further down holds the same word as a separate val.
     */
    @JvmField val shortcutLabel = "Rentalix"
    val appInfo = t("اطلاعات برنامه", "App info")
    val retry = t("تلاش دوباره", "Try again")
    val enterPin = t("رمز را وارد کنید", "Enter your PIN")
    val mapChooserTitle = t("باز کردن با", "Open with")
    val activeLabel = t("در حال انجام…", "In progress…")
    val defaultLabel = t("تنظیم نشده", "Not set")

    // Conversation list and menus
    val pin = t("سنجاق کردن", "Pin")
    val unpin = t("برداشتن سنجاق", "Unpin")
    val mute = t("بی\u200cصدا", "Mute")
    val unmute = t("باصدا", "Unmute")
    val archive = t("بایگانی", "Archive")
    val unarchive = t("خروج از بایگانی", "Unarchive")
    val star = t("ستاره\u200cدار کردن", "Star")
    val addContact = t("افزودن به مخاطبین", "Add to contacts")
    val block = t("مسدود کردن", "Block")
    /**
     * star is the action and starLabel the state once starred; pin and pinLabel split the same
     * way.
     */
    val starLabel = t("ستاره\u200cدار", "Starred")
    val pinLabel = t("سنجاق\u200cشده", "Pinned")
    val searchToggleLabel = search
    val closeSearchLabel = t("بستن جستجو", "Close search")
    val youPrefix = t("شما:", "You:")
    val chatsTitle = t("گفتگوها", "Chats")
    val chatsSubtitle = t("ترتیب و نمایش پوشه\u200cها", "Folder order and visibility")
    /**
     * The when lists all ten ThreadCategory constants with no else, so it compiles only while
     * every constant has a branch, and a new category cannot be added without a text here.
     * categoryName(ThreadCategory.BILLS) in English is "Bills".
     */
    fun categoryName(c: ThreadCategory) = when (c) {
        ThreadCategory.OTP -> t("کدها", "Codes")
        ThreadCategory.BANK -> t("بانک", "Bank")
        ThreadCategory.OPERATOR -> t("اپراتور", "Operator")
        ThreadCategory.PROMO -> t("تبلیغات", "Promotions")
        ThreadCategory.PERSONAL -> t("شخصی", "Personal")
        ThreadCategory.SERVICE -> t("خدمات", "Services")
        ThreadCategory.CONTACTS -> t("مخاطبین", "Contacts")
        ThreadCategory.UNKNOWN -> t("ناشناس", "Unknown")
        ThreadCategory.BILLS -> t("قبض\u200cها", "Bills")
        ThreadCategory.BULK -> t("گروهی", "Bulk")
    }
    /**
     * categoryLabel, categoryTitle, folderName, senderTypeLabel and typeLabel all return
     * categoryName's text unchanged, so a category's name is edited in one place.
     */
    fun categoryLabel(c: ThreadCategory) = categoryName(c)
    fun categoryTitle(c: ThreadCategory) = categoryName(c)
    fun folderName(c: ThreadCategory) = categoryName(c)
    fun senderTypeLabel(c: ThreadCategory) = categoryName(c)
    fun typeLabel(c: ThreadCategory) = categoryName(c)
    /**
     * Computed once at construction, like every val here, from the OTP branch of categoryName:
     * "Codes" in English.
     */
    val codes = categoryName(ThreadCategory.OTP)
    val addresses = t("نشانی\u200cها", "Addresses")

    // Chat screen
    val emptyChatTitle = t("هنوز پیامی نیست", "No messages yet")
    val emptyChatSubtitle = t("اولین پیام را بنویسید", "Write the first message")
    /**
     * emptyChatText shows the subtitle text, not the title.
     */
    val emptyChatText = emptyChatSubtitle
    val textSizeLabel = t("اندازهٔ متن", "Text size")
    val dangerousSenderNotice = t("این فرستنده خطرناک تشخیص داده شده است؛ روی پیوندها نزنید.", "This sender was found dangerous; don't open its links.")
    val quickReactions = listOf("👍", "❤️", "😂", "🙏", "😮", "😢")
    val moreReactions = t("واکنش\u200cهای بیشتر", "More reactions")
    val cannotReplyNotice = t("به این فرستنده نمی\u200cتوان پاسخ داد", "You can't reply to this sender")
    val inputHint = t("پیام", "Message")
    val backHint = t("برای بازگشت بکشید", "Swipe to go back")
    val infoTitle = t("اطلاعات", "Info")
    val choiceNone = t("هیچ\u200cکدام", "None")
    fun choiceLabel(n: Int) = t("$n دقیقه", "$n minutes")
    val choiceTitle = t("توقف پس از بیکاری", "Stop when idle")
    val copyTitle = t("کپی خودکار کد", "Copy codes automatically")
    val copySubtitle = t("کد تأیید هنگام رسیدن کپی می\u200cشود", "A verification code is copied when it arrives")
    val pinTitle = t("اعلان ویژهٔ کد", "Code spotlight")
    val pinSubtitle = t("کد تأیید در اعلانی بالای صفحه نشان داده می\u200cشود", "A verification code shows in a notification at the top")
    val vibrationTitle = t("لرزش", "Vibration")
    val lockTitle = t("قفل", "Lock")
    val lockSubtitle = t("کد روی صفحهٔ قفل هم نشان داده می\u200cشود", "The code shows on the lock screen too")
    val autoDeleteTitle = t("حذف خودکار پیام\u200cها", "Auto-delete messages")
    val autoDeleteSubtitle = t("پیام\u200cهای قدیمی به سطل بازیافت می\u200cروند", "Old messages go to the recycle bin")
    val disablePasteTitle = t("جلوگیری از چسباندن", "Block pasting")
    val disablePasteSubtitle = t("متن در این گفتگو چسبانده نمی\u200cشود", "Text can't be pasted in this chat")
    val categoryRowTitle = t("پوشه", "Folder")
    val categoryRowSubtitle = t("پوشهٔ این گفتگو", "The folder of this chat")
    val pinRowTitle = t("سنجاق گفتگو", "Pin chat")
    val pinRowSubtitle = t("این گفتگو بالای فهرست می\u200cماند", "This chat stays at the top of the list")
    val notificationsOffLabel = t("اعلان خاموش", "Notifications off")
    val smsLabel = t("پیامک", "SMS")
    val smsSummary = t("برنامهٔ پیش\u200cفرض پیامک", "Default SMS app")

    // Compose and bulk sending
    val composeTitle = t("پیام جدید", "New message")
    val toLabel = t("به:", "To:")
    val firstSendOption = t("پیام گروهی", "Group message")
    val firstSendOptionHint = t("یک گفتگو با همهٔ گیرندگان", "One chat with all recipients")
    val secondSendOption = t("ارسال جداگانه", "Send separately")
    val secondSendOptionHint = t("هر گیرنده پیام جداگانه می\u200cگیرد", "Each recipient gets their own message")
    /**
     * partsLabel(1) gives "1 part" and partsLabel(3) "3 parts" in English; the Persian text keeps
     * one form.
     */
    fun partsLabel(n: Int) = t("$n بخش", if (n == 1) "1 part" else "$n parts")
    /**
     * n is printed as given, with no lower bound: charsLeftLabel(-5) gives "-5 left".
     */
    fun charsLeftLabel(n: Int) = t("$n نویسه مانده", "$n left")
    val messageHint = t("پیام خود را بنویسید", "Write a message")
    val addRecipient = t("افزودن گیرنده", "Add recipient")
    val bulkSmsTitle = t("ارسال گروهی", "Bulk SMS")
    val campaignNameLabel = t("نام کمپین", "Campaign name")
    val campaignNamePlaceholder = t("مثلاً تخفیف عید", "e.g. New year offer")
    val messageHeader = t("پیام", "Message")
    val templatesTab = t("الگوها", "Templates")
    val templatesTitle = templatesTab
    val customTextTab = t("متن دلخواه", "Custom text")
    val changeTemplate = t("تغییر الگو", "Change template")
    val sampleFirstName = t("علی", "Ali")
    val sampleLastName = t("رضایی", "Rezaei")
    fun lengthInfo(length: Int, parts: Int) = t("$length نویسه · $parts بخش", "$length characters · $parts parts")
    val recipientsHeader = t("گیرندگان", "Recipients")
    val campaignTitle = t("کمپین", "Campaign")
    val campaignSubtitle = t("ارسال یک پیام به چند گیرنده", "Send one message to many recipients")
    val campaignActionLabel = t("کمپین جدید", "New campaign")
    val pause = t("توقف موقت", "Pause")
    val pauseLabel = pause
    val dailyLimitTitle = t("سقف ارسال روزانه پر شد", "Daily limit reached")
    val resume = t("ادامه", "Resume")
    val stop = t("پایان", "Stop")
    val retryFailed = t("ارسال دوباره ناموفق\u200cها", "Retry failed")
    val usageTitle = t("گزارش مصرف", "Usage")
    val periodDay = t("روز", "Day")
    val periodWeek = t("هفته", "Week")
    val periodMonth = t("ماه", "Month")
    val messagesLabel = t("پیام", "Messages")
    val recipientsLabel = t("گیرنده", "Recipients")
    val costLabel = t("هزینه", "Cost")
    val editPrices = t("ویرایش تعرفه\u200cها", "Edit prices")
    val noUsageHint = t("در این بازه پیامی ارسال نشده است", "No messages were sent in this period")
    val usageFootnote = t("هزینه\u200cها تقریبی است و بر پایهٔ تعرفه\u200cهای واردشده حساب می\u200cشود.", "Costs are estimates based on the prices you entered.")
    val noRecipientsTitle = t("گیرنده\u200cای انتخاب نشده", "No recipients")
    val noRecipientsSubtitle = t("مخاطبان را برای ارسال انتخاب کنید", "Choose the contacts to send to")
    val notScheduled = t("بی\u200cدرنگ", "Right away")
    val scheduleHint = t("زمان ارسال را انتخاب کنید", "Choose when to send")
    val scheduleChange = t("تغییر زمان ارسال", "Change the sending time")
    val simCardHint = t("سیم\u200cکارت ارسال", "SIM used for sending")

    // Starred and stickers
    val starredTitle = t("پیام\u200cهای ستاره\u200cدار", "Starred messages")
    val starredEmptyTitle = t("پیام ستاره\u200cداری نیست", "No starred messages")
    val starredEmptySubtitle = t("پیام\u200cهای مهم را ستاره\u200cدار کنید تا اینجا بمانند", "Star important messages to keep them here")
    val stickerPacksTitle = t("بسته\u200cهای استیکر", "Sticker packs")
    val stickerIntro = t("بسته\u200cها را دریافت کنید تا در گفتگو بفرستید", "Download packs to send them in chats")
    val noStickerPacks = t("بسته\u200cای در دسترس نیست", "No packs available")
    val stickerFooter = t("استیکرها به\u200cصورت تصویر ارسال می\u200cشوند.", "Stickers are sent as images.")

    // Saved items and notes
    val savedItemsTitle = t("موارد ذخیره\u200cشده", "Saved items")
    val notesTitle = t("یادداشت\u200cها", "Notes")
    /**
     * ItemType is matched with no else, so these four branches must cover every ItemType for the
     * code to compile; a fifth type needs a text here first.
     */
    fun filterName(type: app.filter.ItemType) = when (type) {
        app.filter.ItemType.PLAIN_TEXT -> t("متن", "Text")
        app.filter.ItemType.POSTAL_CODE -> t("کد پستی", "Postal code")
        app.filter.ItemType.BANK -> t("حساب بانکی", "Bank account")
        app.filter.ItemType.ADDRESS -> t("نشانی", "Address")
    }
    val emptyTitle = t("چیزی ذخیره نشده", "Nothing saved")
    val emptyMessage = t("کارت، حساب، نشانی یا متن\u200cهای پرکاربرد را اینجا نگه دارید", "Keep cards, accounts, addresses or frequent texts here")
    val bookmarks = savedItemsTitle
    val checklist = t("انتخاب", "Select")
    val textActionLabel = t("انتخاب متن", "Select text")
    val mapLabel = t("نقشه", "Map")
    val bookmarkLabel = t("ذخیره", "Save")
    val shareHint = t("موارد مورد نظر را برای اشتراک انتخاب کنید", "Choose what to share")
    val sendHint = t("موارد مورد نظر را برای ارسال انتخاب کنید", "Choose what to send")
    val restrictLabel = t("فقط موارد انتخاب\u200cشده", "Only the selected fields")

    // Search
    val searchHint = t("جستجو در پیام\u200cها", "Search messages")
    val anyDate = t("هر زمان", "Any date")
    val anySender = t("هر فرستنده", "Any sender")
    val anyType = t("هر نوع", "Any type")
    val withAttachment = t("دارای پیوست", "With attachment")
    val resultsHeader = t("نتایج", "Results")
    val myRepliesSubtitle = t("پاسخ\u200cهای آماده", "Quick replies")
    val monthPickerTitle = t("انتخاب ماه", "Choose a month")

    // Filters, rules and blocking
    val screenTitle = t("فیلتر پیام\u200cها", "Message filter")
    /**
     * The bare name screenTitle is the message filter's title; filterScreenTitle is the same
     * object.
     */
    val filterScreenTitle = screenTitle
    val filterOnLabel = t("فیلتر روشن است", "Filter is on")
    val filterOffLabel = t("فیلتر خاموش است", "Filter is off")
    val filterDescription = t("پیام\u200cها بر پایهٔ قانون\u200cها در پوشه\u200cها مرتب می\u200cشوند", "Messages are sorted into folders by the rules")
    val rulesTitle = t("قانون\u200cهای آماده", "Built-in rules")
    val otherRulesTitle = t("قانون\u200cهای شما", "Your rules")
    val footerNote = t("قانون\u200cها به ترتیب بررسی می\u200cشوند و نخستین قانون منطبق اجرا می\u200cشود.", "Rules are checked in order and the first match applies.")
    val addRuleLabel = t("قانون جدید", "New rule")
    val noRulesTitle = t("قانونی نیست", "No rules")
    val noRulesHint = t("با دکمهٔ افزودن قانون بسازید", "Create a rule with the add button")
    val untitledRule = t("قانون بی\u200cنام", "Untitled rule")
    /**
     * Covers every FilterAction value with no else branch, so a new action fails to compile until
     * it has a text.
     */
    fun actionName(a: FilterAction) = when (a) {
        FilterAction.MOVE -> t("انتقال", "Move")
        FilterAction.SILENT -> t("بی\u200cصدا", "Silence")
        FilterAction.BLOCK -> t("مسدود", "Block")
    }
    /**
     * Both parts arrive as strings the caller has already formatted: countLabel("Move", "12")
     * gives "Move · 12 matches". Nothing here turns the count into Persian digits.
     */
    fun countLabel(action: String, count: String) = t("$action · $count مورد", "$action · $count matches")
    val senderScopeLabel = t("فرستنده", "Sender")
    val otherScopeLabel = t("متن", "Text")
    val semanticsLabel = t("قانون", "Rule")
    val newRuleTitle = t("قانون جدید", "New rule")
    val editRuleTitle = t("ویرایش قانون", "Edit rule")
    val ruleNameLabel = t("نام قانون", "Rule name")
    val ruleNamePlaceholder = t("مثلاً پیام\u200cهای بانک", "e.g. Bank messages")
    val conditionsHeader = t("شرط\u200cها", "Conditions")
    val matchAll = t("همه", "all")
    val matchAny = t("یکی", "any")
    val addCondition = t("افزودن شرط", "Add condition")
    val actionHeader = t("اقدام", "Action")
    val categoryHeader = t("پوشه", "Folder")
    val testHeader = t("آزمایش", "Test")
    val testSenderLabel = t("فرستنده", "Sender")
    val testBodyLabel = t("متن پیام", "Message text")
    val testMatches = t("این پیام با قانون منطبق است", "This message matches the rule")
    val testNoMatch = t("این پیام با قانون منطبق نیست", "This message doesn't match the rule")
    val saveRule = t("ذخیرهٔ قانون", "Save rule")
    val noBlockedItems = t("قانون مسدودسازی\u200cای نیست", "No block rules")
    val ruleMinusTwoLabel = t("فیلتر هرزنامه", "Spam filter")
    val ruleMinusThreeLabel = t("قانون فیلتر", "Filter rule")
    val missingRuleLabel = t("قانون حذف\u200cشده", "Deleted rule")

    // Trash and cleanup
    val title = t("سطل بازیافت", "Recycle bin")
    val emptyTrashTitle = t("خالی کردن سطل بازیافت", "Empty the recycle bin")
    val trashEmptyTitle = t("سطل بازیافت خالی است", "The recycle bin is empty")
    val trashSettingsLink = t("تنظیمات نگهداری", "Retention settings")
    /**
     * days is a String, so the caller chooses its digits: keepDays("30") gives "30 days".
     * movedToTrash takes its count the same way.
     */
    fun keepDays(days: String) = t("$days روز", "$days days")
    /**
     * keepForever is the choice with no day count, beside keepDays for a number of days.
     */
    val keepForever = t("برای همیشه", "Forever")
    val deleteForever = t("حذف برای همیشه", "Delete forever")
    val deletePermanently = deleteForever
    /**
     * The singular and plural warnings are separate texts; choosing between them by count is left
     * to the caller.
     */
    val deleteWarningOne = t("این پیام برای همیشه حذف می\u200cشود.", "This message will be deleted forever.")
    val deleteWarningMany = t("این پیام\u200cها برای همیشه حذف می\u200cشوند.", "These messages will be deleted forever.")
    val openExternally = t("باز کردن فایل\u200cها در برنامهٔ دیگر", "Open files in another app")
    val openExternallyEnabled = t("روشن", "On")
    val openExternallyDisabled = t("خاموش", "Off")
    val restoreAll = t("بازیابی همه", "Restore all")
    val restoreSelected = t("بازیابی انتخاب\u200cشده\u200cها", "Restore selected")
    @JvmField val restoreLabel = t("بازیابی", "Restore")
    val manualDeleteHint = t("حذف دستی", "Manual delete")
    val manualDeleteHintValue = t("همیشه در دسترس", "Always available")
    val cleanupTitle = t("پاکسازی پیام\u200cها", "Clean up messages")
    val periodHeader = t("پیام\u200cهای پیش از", "Messages before")
    val filtersHeader = t("فیلترها", "Filters")
    val optionsHeader = t("گزینه\u200cها", "Options")
    val noMessagesText = t("پیامی برای حذف نیست", "No messages to delete")
    val deleteButtonText = t("انتقال به سطل بازیافت", "Move to recycle bin")
    fun movedToTrash(count: String) = t("$count پیام به سطل بازیافت رفت", "$count messages moved to the recycle bin")

    // Reminders
    val reminderTitle = t("یادآور", "Reminder")
    val timeLabel = t("ساعت", "Time")
    val repeatLabel = t("تکرار", "Repeat")
    val noteLabel = t("یادداشت", "Note")
    val notePlaceholder = t("دربارهٔ چه چیزی یادآوری شود؟", "What to be reminded about?")
    /**
     * The first, second and third repeat choices are daily, weekly and monthly; noRepeatLabel is
     * the choice without repetition.
     */
    val firstRepeatLabel = t("روزانه", "Daily")
    val secondRepeatLabel = t("هفتگی", "Weekly")
    val thirdRepeatLabel = t("ماهانه", "Monthly")
    val noRepeatLabel = t("بدون تکرار", "No repeat")
    val sendNowLabel = t("ارسال اکنون", "Send now")
    /**
     * Daily, weekly and monthly repeat the texts of the three repeat labels above as separate
     * fields; titleYearly has no counterpart among those labels.
     */
    @JvmField val titleDaily = t("روزانه", "Daily")
    @JvmField val titleWeekly = t("هفتگی", "Weekly")
    @JvmField val titleMonthly = t("ماهانه", "Monthly")
    @JvmField val titleYearly = t("سالانه", "Yearly")
    // The reminder notification: its snooze action, the text when the reminder has no note, and the lock-screen version.
    val snooze = t("تعویق یک ساعته", "Snooze 1 hour")
    val reminderDefaultText = t("زمان پیگیری این گفتگوست", "Time to follow up on this chat")
    /**
     * The lock-screen title is the ordinary reminder title; only the text differs, and it is a
     * fixed sentence.
     */
    val privateReminderTitle = reminderTitle
    val privateReminderText = t("یک یادآور دارید", "You have a reminder")

    // Custom categories
    val newCategoryTitle = t("پوشهٔ جدید", "New folder")
    val editCategoryTitle = t("ویرایش پوشه", "Edit folder")
    val nameLabel = t("نام", "Name")
    val iconLabel = t("نماد", "Icon")
    val colorLabel = t("رنگ", "Color")
    val filtersLabel = t("فیلترها", "Filters")
    val membersLabel = t("مخاطبان", "Contacts")
    val membersTitle = t("انتخاب مخاطبان", "Choose contacts")
    val noContactsLabel = t("مخاطبی نیست", "No contacts")
    val keywordsLabel = t("کلیدواژه\u200cها", "Keywords")
    val keywordsHint = t("هر کلیدواژه در یک خط", "One keyword per line")
    val notificationsLabel = t("اعلان\u200cها", "Notifications")
    val topBarTitle = t("پوشه\u200cها", "Folders")
    val routeHint = t("هر پیام به نخستین پوشهٔ منطبق می\u200cرود", "Each message goes to the first matching folder")
    @JvmField val sectionTitle = t("پوشه\u200cهای شما", "Your folders")
    val sectionSubtitle = t("برای تغییر ترتیب بکشید", "Drag to reorder")
    val dragHandle = t("جابه\u200cجایی", "Reorder")
    val badgeLabel = t("جدید", "New")

    // Settings
    val paletteTitle = t("ظاهر", "Appearance")
    val paletteSubtitle = t("پوسته و رنگ\u200cها", "Theme and colors")
    val notificationsTitle = t("اعلان\u200cها", "Notifications")
    val notificationsSubtitle = t("صدا، لرزش و پیش\u200cنمایش", "Sound, vibration and preview")
    val languageTitle = t("زبان و تاریخ", "Language and dates")
    /**
     * Each language name is written in its own language and not passed through t, so both read the
     * same whatever language is active.
     */
    val languageNamePersian = "فارسی"
    val languageNameOther = "English"
    /**
     * The two calendar names are translated, unlike the language names above.
     */
    val calendarJalali = t("خورشیدی", "Solar Hijri")
    val calendarOther = t("میلادی", "Gregorian")
    val digitsPersian = t("ارقام فارسی", "Persian digits")
    val digitsOther = t("ارقام لاتین", "Latin digits")
    val shieldTitle = t("سپر امنیتی", "Shield")
    val shieldOnSubtitle = t("پیوندها و فرستندگان بررسی می\u200cشوند", "Links and senders are checked")
    val shieldOffSubtitle = t("خاموش", "Off")
    val lockOnSubtitle = t("روشن", "On")
    val lockOffSubtitle = t("خاموش", "Off")
    val backupTitle = t("پشتیبان\u200cگیری", "Backup")
    val backupSubtitle = t("پشتیبان\u200cگیری و بازیابی پیام\u200cها", "Back up and restore messages")
    val smsTitle = t("برنامهٔ پیش\u200cفرض پیامک", "Default SMS app")
    val smsGrantedSubtitle = t("Rentalix برنامهٔ پیش\u200cفرض است", "Rentalix is the default app")
    val smsDeniedSubtitle = t("برای ارسال و دریافت، Rentalix را پیش\u200cفرض کنید", "Make Rentalix the default to send and receive")
    val homeTitle = t("افزودن به صفحهٔ اصلی", "Add to home screen")
    val otherAppsTitle = t("برنامه\u200cهای دیگر ما", "Our other apps")
    val otherAppsDescription = t("برنامه\u200cهای دیگر سازندهٔ Rentalix در بازار", "Other apps by the makers of Rentalix on Bazaar")
    val openAppButton = t("مشاهده", "View")
    val versionTitle = t("نسخه", "Version")
    // Onboarding (the first start)
    val appName = "Rentalix"
    val onboardingMessage = t("پیامک\u200cهایتان را بخوانید، بفرستید، دسته\u200cبندی کنید و از پیام\u200cهای مشکوک در امان بمانید.", "Read, send and sort your SMS, and stay safe from suspicious messages.")
    val onboardingStart = t("شروع", "Get started")
    val smsGuideTitle = t("پیش\u200cفرض کردن Rentalix", "Making Rentalix the default")
    val smsGuideDescription = t("اندروید فقط به برنامهٔ پیش\u200cفرض پیامک اجازهٔ ارسال و دریافت پیامک می\u200cدهد.", "Android lets only the default SMS app send and receive SMS.")
    val smsGuideStep1 = t("دکمهٔ تنظیم را بزنید", "Tap Set")
    val smsGuideStep2 = t("در فهرست، Rentalix را انتخاب کنید", "Choose Rentalix in the list")
    val smsGuideStep3 = t("انتخاب را تأیید کنید", "Confirm the choice")
    val smsGuideGrantedNote = t("Rentalix اکنون برنامهٔ پیش\u200cفرض است.", "Rentalix is now the default app.")
    val smsGuideDeniedNote = t("پیام\u200cهای قبلی شما سر جایشان می\u200cمانند.", "Your existing messages stay where they are.")
    val addButton = t("تنظیم", "Set")
    val confirmButton = t("متوجه شدم", "Got it")
    val localBackupTitle = t("پشتیبان روی گوشی", "Backup on this phone")
    val driveBackupTitle = t("گوگل درایو", "Google Drive")
    val driveBackupSubtitle = t("ذخیره در حساب گوگل", "Save to your Google account")
    val driveBackupAction = t("اتصال", "Connect")
    val linkBackupTitle = t("پیوند دریافت", "Download link")
    val linkBackupAction = t("ساختن", "Create")
    val backupNow = t("پشتیبان\u200cگیری اکنون", "Back up now")
    val restoreBackup = t("بازیابی پشتیبان", "Restore a backup")
    val noBackupYet = t("هنوز پشتیبانی گرفته نشده", "No backup yet")
    val passwordSectionTitle = t("رمز پشتیبان", "Backup password")
    val cleanupSectionTitle = t("پاکسازی", "Cleanup")
    val backupFootnote = t("فایل پشتیبان با رمز شما رمزنگاری می\u200cشود؛ بدون رمز بازیابی ممکن نیست.", "The backup is encrypted with your password; it can't be restored without it.")
    val createBackupHeader = t("ساختن پشتیبان", "Create a backup")
    val restoreHeader = t("بازیابی", "Restore")
    val passwordHeader = t("رمز", "Password")
    val passwordLabel = t("رمز پشتیبان", "Backup password")
    val mergeNote = t("پیام\u200cهای بازیابی\u200cشده با پیام\u200cهای کنونی ادغام می\u200cشوند.", "Restored messages are merged with the current ones.")
    val permissionNote = t("برای بازیابی، Rentalix باید برنامهٔ پیش\u200cفرض پیامک باشد.", "To restore, Rentalix must be the default SMS app.")
    /**
     * restoreLabel is declared in the trash section far above, so it is already assigned when this
     * alias is read; moving restoreLabel below this line would leave restoreButton null.
     */
    val restoreButton = restoreLabel
    fun backupEstimate(size: String) = t("حجم تقریبی: $size", "Estimated size: $size")
    val chooseBackupFile = t("انتخاب فایل پشتیبان", "Choose a backup file")
    /**
     * Reuses shieldTitle, declared earlier in the settings group.
     */
    val shieldScreenTitle = shieldTitle
    val shieldCardTitle = t("محافظت فعال است", "Protection is on")
    val shieldCardSubtitle = t("پیوندها و فرستندگان پیام\u200cها بررسی می\u200cشوند", "Links and senders of messages are checked")
    val shieldSectionHeader = t("بررسی\u200cها", "Checks")
    val otherSectionHeader = t("دیگر", "Other")
    val shieldFooterNote = t("بررسی\u200cها روی همین گوشی انجام می\u200cشود.", "Checks are done on this phone.")
    val officialDomainsTitle = t("دامنه\u200cهای رسمی", "Official domains")
    val trustedDomainsTitle = t("دامنه\u200cهای مورد اعتماد", "Trusted domains")
    val noTrustedDomains = t("دامنه\u200cای افزوده نشده است", "No domains added")
    val domainLabel = t("دامنه", "Domain")

    // Link and sender checks
    val verifiedTitle = t("فرستندهٔ تأییدشده", "Verified sender")
    val unverifiedTitle = t("فرستندهٔ تأییدنشده", "Unverified sender")
    /**
     * The "Official · " prefix and the group's name come from two separate t calls and are joined:
     * BANK in English gives "Official · Bank". The when covers all four DirectoryCategory values
     * with no else.
     */
    fun formatGroup(g: DirectoryCategory) = t("رسمی · ", "Official · ") + when (g) {
        DirectoryCategory.JUDICIAL -> t("قضایی", "Judicial")
        DirectoryCategory.GOVERNMENT -> t("دولتی", "Government")
        DirectoryCategory.PAYMENT -> t("پرداخت", "Payment")
        DirectoryCategory.BANK -> t("بانک", "Bank")
    }
    val dangerousLabel = t("خطرناک", "Dangerous")
    val suspiciousLabel = t("مشکوک", "Suspicious")
    val checkedNote = t("بررسی\u200cشده توسط Rentalix", "Checked by Rentalix")
    val linkLabel = t("پیوند", "Link")
    /**
     * evidence is read only for LOOKALIKE and ignored for every other flag. The when covers all
     * twelve UrlFlag values with no else, as reasonIcon in the companion does, so a new flag needs
     * a branch in both.
     */
    fun reasonText(flag: UrlFlag, evidence: String?) = when (flag) {
        UrlFlag.INSTITUTIONAL_FROM_PERSONAL -> t("نام یک نهاد از شمارهٔ شخصی آمده است", "An institution's name comes from a personal number")
        UrlFlag.TOPIC_UNOFFICIAL_LINK -> t("پیوند به دامنهٔ رسمی این موضوع نیست", "The link is not the official domain for this topic")
        UrlFlag.APK -> t("پیوند یک فایل نصبی (APK) را دریافت می\u200cکند", "The link downloads an app file (APK)")
        UrlFlag.PUNYCODE -> t("نشانی با نویسه\u200cهای فریبنده نوشته شده است", "The address uses look-alike characters")
        UrlFlag.IP_ADDRESS -> t("پیوند به نشانی IP است، نه دامنه", "The link points to an IP address, not a domain")
        // With evidence "example.com" the English text is "Looks like example.com", the value
        // placed as given with no quoting or trimming; a null evidence falls back to the general
        // lookalike text.
        UrlFlag.LOOKALIKE -> if (evidence != null) t("شبیه $evidence است", "Looks like $evidence") else t("شبیه یک دامنهٔ رسمی است", "Looks like an official domain")
        UrlFlag.SHORT_LINK -> t("پیوند کوتاه\u200cشده مقصد را پنهان می\u200cکند", "A short link hides where it goes")
        UrlFlag.CHEAP_TLD -> t("دامنه از پسوندهای ارزان و پرخطر است", "The domain has a cheap, high-risk ending")
        UrlFlag.NO_HTTPS -> t("پیوند رمزنگاری (HTTPS) ندارد", "The link isn't encrypted (no HTTPS)")
        UrlFlag.URGENCY -> t("متن برای کاری فوری فشار می\u200cآورد", "The text pushes for urgent action")
        UrlFlag.ASKS_SECRET -> t("متن رمز یا کد را می\u200cخواهد", "The text asks for a password or code")
        UrlFlag.REPORTED -> t("کاربران این پیوند را گزارش کرده\u200cاند", "Users have reported this link")
    }
    val cardWarning = t("هرگز رمز کارت یا کد تأیید را در جایی وارد نکنید", "Never enter your card PIN or a verification code")
    val openInBrowser = t("باز کردن در مرورگر", "Open in browser")
    val copyLink = t("کپی پیوند", "Copy link")
    val showDetailsLabel = t("نمایش جزئیات", "Show details")
    val openAnywayLabel = t("با این حال باز شود", "Open anyway")
    val reportLabel = t("گزارش", "Report")

    // Screens whose callers give no more than the member's name
    @JvmField val headerTitle = t("عنوان", "Title")
    @JvmField val accentLabel = t("ویژه", "Featured")
    @JvmField val actionLabel = t("ادامه", "Continue")
    @JvmField val secondaryLabel = t("بعداً", "Later")
    @JvmField val bodyLabel = t("متن", "Text")
    @JvmField val bannerTitle = t("توجه", "Notice")
    @JvmField val bannerSubtitle = t("برای ادامه، تنظیمات را بررسی کنید", "Check the settings to continue")
    @JvmField val visibilityLabel = t("نمایش", "Show")
    @JvmField val visibilityOffLabel = t("پنهان کردن", "Hide")
    val emptyListText = t("موردی نیست", "Nothing here")
    val dialogButton = t("تأیید", "OK")
    val leftKeyLabel = t("اثر انگشت", "Fingerprint")
    val rightKeyLabel = t("پاک کردن", "Delete")
    val sendTitle = t("ارسال پیام", "Send a message")
    val sendWarning = t("در حال ارسال؛ برنامه را نبندید", "Sending; don't close the app")
    val sendSms = t("ارسال پیامک", "Send SMS")

    // Settings screens
    val settingsTitle = t("تنظیمات", "Settings")
    val proTitle = t("نسخهٔ ویژه", "Premium")
    val updateTitle = t("به\u200cروزرسانی برنامه", "App update")
    val checkNow = t("بررسی دوباره", "Check again")
    val updateAction = t("به\u200cروزرسانی", "Update")
    /**
     * null stands for no result yet and shows the checking text; each UpdateStatus value has its
     * own branch, with no else, so a new status fails to compile until it has one.
     */
    fun updateStatus(status: app.core.UpdateStatus?) = when (status) {
        null -> t("در حال بررسی…", "Checking…")
        app.core.UpdateStatus.AVAILABLE -> t("نسخهٔ تازه آماده است", "A new version is available")
        app.core.UpdateStatus.UP_TO_DATE -> t("برنامه به\u200cروز است", "The app is up to date")
        app.core.UpdateStatus.NO_BAZAAR -> t("بازار نصب نیست", "Bazaar is not installed")
        app.core.UpdateStatus.OLD_BAZAAR -> t("نسخهٔ بازار قدیمی است", "Bazaar is too old")
        app.core.UpdateStatus.FAILED -> t("بررسی ناموفق بود", "The check failed")
    }
    val webPanelProMessage = t("راه\u200cاندازی دوباره در نسخهٔ ویژه", "Starting the panel again needs Premium")
    val passwordSaved = t("رمز ذخیره شد", "Password saved")
    val loadMore = t("بیشتر", "Load more")
    val themeTitle = t("پوسته", "Theme")
    val themeLight = t("روشن", "Light")
    val themeDark = t("تیره", "Dark")
    val themeSystem = t("مطابق سیستم", "System default")
    val dynamicColorTitle = t("رنگ\u200cهای پویا", "Dynamic colors")
    val spacingTitle = t("فاصلهٔ پیام\u200cها", "Message spacing")
    val configTitle = t("پیام\u200cهای پیکربندی", "Configuration messages")
    val chatBackgroundTitle = t("پس\u200cزمینهٔ گفتگو", "Chat background")
    val backgroundOpacityTitle = t("تیرگی تصویر", "Picture dimming")
    /**
     * Nine names, None at index 0 to From gallery at index 8; a caller that picks a name by
     * position depends on this order.
     */
    val backgroundNames = listOf(
        t("بدون پس\u200cزمینه", "None"), t("نقطه\u200cها", "Dots"), t("خطوط مورب", "Diagonal lines"), t("موج\u200cها", "Waves"),
        t("شطرنجی", "Grid"), t("شکل\u200cها", "Shapes"), t("رنگ ساده", "Plain colour"), t("عکس", "Photo"), t("از گالری", "From gallery"),
    )
    val languageLabel = t("زبان", "Language")
    val calendarTitle = t("تقویم", "Calendar")
    val digitsTitle = t("ارقام", "Digits")
    val allowNotificationsTitle = t("اجازهٔ اعلان", "Allow notifications")
    val allowNotificationsSubtitle = t("اعلان\u200cها برای این برنامه خاموش است", "Notifications are off for this app")
    val privateNotificationsTitle = t("اعلان خصوصی", "Private notifications")
    val privateNotificationsSubtitle = t("متن پیام در اعلان نشان داده نمی\u200cشود", "The message text is not shown")
    val wakeScreenTitle = t("روشن کردن صفحه", "Wake the screen")
    /**
     * The four digits are written into the text, not taken from any PIN length setting.
     */
    val newPinTitle = t("رمز چهاررقمی تازه", "A new 4-digit PIN")
    val confirmPinTitle = t("رمز را دوباره وارد کنید", "Enter the PIN again")
    val wrongPin = t("رمز درست نیست", "Wrong PIN")

    companion object {
        // Lives in the companion, so it needs no instance and does not vary with the language; it
        // returns a fixed name string for each of the twelve flags. reasonText gives the matching
        // sentence for the same flag, so REPORTED pairs "flag" with "Users have reported this
        // link".
        fun reasonIcon(flag: UrlFlag) = when (flag) {
            UrlFlag.INSTITUTIONAL_FROM_PERSONAL -> "person"
            UrlFlag.TOPIC_UNOFFICIAL_LINK -> "link_off"
            UrlFlag.APK -> "android"
            UrlFlag.PUNYCODE -> "translate"
            UrlFlag.IP_ADDRESS -> "dns"
            UrlFlag.LOOKALIKE -> "content_copy"
            UrlFlag.SHORT_LINK -> "link"
            UrlFlag.CHEAP_TLD -> "public"
            UrlFlag.NO_HTTPS -> "no_encryption"
            UrlFlag.URGENCY -> "timer"
            UrlFlag.ASKS_SECRET -> "password"
            UrlFlag.REPORTED -> "flag"
        }
    }
    // Home drawer
    val inboxLabel = t("صندوق ورودی", "Inbox")
    val unreadLabel = t("خوانده\u200cنشده", "Unread")
    val draftsLabel = t("پیش\u200cنویس\u200cها", "Drafts")
    val settingsLabel = t("تنظیمات", "Settings")
    /**
     * Maps by position: the RuleCategory at ordinal k gets the name of the ThreadCategory at
     * ordinal k, so the two enums must list their constants in the same order. RuleCategory
     * ordinal 2 reads ThreadCategory.entries[2], OPERATOR, "Operator" in English; an ordinal of 10
     * or more throws IndexOutOfBoundsException, since ThreadCategory has ten constants.
     */
    fun categoryName(c: app.filter.RuleCategory) = categoryName(ThreadCategory.entries[c.ordinal])
    val blockedTitle = t("پیام‌های مسدود", "Blocked messages")
    fun notificationLabel(m: app.filter.NotificationSettings) = t("عادی", "Normal")

    // Bulk campaigns, templates and settings
    fun campaignState(state: app.filter.WorkState) = when (state) {
        app.filter.WorkState.SCHEDULED -> t("زمان\u200cبندی\u200cشده", "Scheduled")
        app.filter.WorkState.RUNNING -> t("در حال ارسال", "Sending")
        app.filter.WorkState.PAUSED -> t("توقف موقت", "Paused")
        app.filter.WorkState.DONE -> t("پایان\u200cیافته", "Finished")
        app.filter.WorkState.CANCELLED -> t("لغو شده", "Stopped")
    }
    fun recipientState(status: app.filter.SendStatus) = when (status) {
        app.filter.SendStatus.PENDING -> t("در صف", "Pending")
        app.filter.SendStatus.SENT -> t("ارسال شد", "Sent")
        app.filter.SendStatus.FAILED -> t("ناموفق", "Failed")
        app.filter.SendStatus.CANCELLED -> t("لغو شد", "Cancelled")
    }
    val failedOnly = t("فقط ناموفق\u200cها", "Failed only")
    val stopCampaignConfirm = t("ارسال این کمپین پایان یابد؟ گیرندگان باقی\u200cمانده پیامی نمی\u200cگیرند.", "Stop this campaign? The remaining recipients get no message.")
    val campaignBusy = t("یک کمپین در جریان است؛ پس از پایان آن کمپین تازه بسازید.", "A campaign is under way; start a new one when it ends.")
    val noCampaigns = t("هنوز کمپینی نیست", "No campaigns yet")
    val bulkSettingsTitle = t("تنظیمات ارسال گروهی", "Bulk sending settings")
    val dailyLimitLabel = t("سقف پیامک در روز", "SMS a day")
    val gapLabel = t("فاصلهٔ پیام\u200cها (ثانیه)", "Gap between messages (seconds)")
    /**
     * The hours 9 and 21 are written into both texts; nothing here ties them to the actual sending
     * window.
     */
    val daytimeOnlyLabel = t("فقط از ساعت ۹ تا ۲۱", "Only from 9:00 to 21:00")
    val templateTitle = t("الگو", "Template")
    val templateNameLabel = t("نام الگو", "Template name")

    // Saved-item editor and the free limit
    val proLabel = t("نسخه حرفه‌ای", "Pro")
    val savedLimitTitle = t("سقف موارد رایگان", "Free limit reached")
    /**
     * The limit of three is written into both texts and is not read from any setting.
     */
    val savedLimitMessage = t("در نسخه رایگان تا ۳ مورد ذخیره می‌شود", "The free version keeps up to 3 items")
    /**
     * k is 1-based: savedField(1) is "Title" and savedField(8) "Postal code", while 0 or anything
     * above 8 throws IndexOutOfBoundsException. The list of eight texts is rebuilt, and all eight
     * t calls run, on each call.
     */
    fun savedField(k: Int) = listOf(t("عنوان", "Title"), t("بانک", "Bank"), t("صاحب حساب", "Holder"), t("شماره کارت", "Card number"),
        t("شبا", "SHEBA"), t("شماره حساب", "Account"), t("متن", "Text"), t("کد پستی", "Postal code"))[k - 1]

    // The chat's menu entry that starts an encrypted chat.
    val encryptedChat = t("گفتگوی رمزنگاری\u200cشده", "Encrypted chat")
    // The chat screen's message menu, search steps and secure-chat banner.
    val selectTextLabel = t("انتخاب متن", "Select text")
    val insertInReply = t("درج در پاسخ", "Insert in reply")
    val previousMatch = t("قبلی", "Previous")
    val nextMatch = t("بعدی", "Next")
    val secureInvite = t("دعوت به گفتگوی رمزنگاری\u200cشده", "Encrypted chat invitation")
    val acceptLabel = t("پذیرفتن", "Accept")
    val declineLabel = t("رد کردن", "Decline")
    val webPanelTitle = t("پیامک روی کامپیوتر", "Web panel")
    val webPanelFailed = t("راه‌اندازی نشد", "Could not start")
    val webPanelBrowsers = t("مرورگرهای وصل", "Connected browsers")
    val passwordConfirm = t("تکرار رمز", "Repeat password")

    val proDescription = t("با نسخه حرفه‌ای محدودیت‌ها برداشته می‌شود", "Pro lifts the free limits")
    val proActive = t("نسخه حرفه‌ای فعال است", "Pro is active")
    val buyPro = t("خرید نسخه حرفه‌ای", "Buy Pro")
    val restorePurchases = t("بازیابی خریدها", "Restore purchases")
    /**
     * Two codes get their own text; every other ErrorCode falls through else to purchaseMessage,
     * so a new code needs no change here.
     */
    fun billingError(e: app.core.ErrorCode) = when (e) {
        app.core.ErrorCode.NOT_CONFIGURED -> t("پرداخت پیکربندی نشده", "Payment is not configured")
        app.core.ErrorCode.BAZAAR_UNAVAILABLE -> t("بازار در دسترس نیست", "Bazaar is not available")
        else -> purchaseMessage
    }
    val scheduledTitle = t("پیام\u200cهای زمان\u200cبندی\u200cشده", "Scheduled messages")
    // The shield's checks and its other entries (SettingsLinksContent, ScreenContent).
    val riskDetectionTitle = t("شناسایی پیام\u200cهای خطرناک", "Detect dangerous messages")
    val hideDangerousTitle = t("پنهان کردن گفتگوهای خطرناک از صندوق", "Hide dangerous chats from the inbox")
    val warnDangerousTitle = t("هشدار در گفتگوهای خطرناک", "Warn in dangerous chats")
    val linkBlockingTitle = t("مسدود کردن پیوندهای تأییدنشده", "Block unverified links")
    val messageFiltersTitle = t("فیلتر پیام\u200cها", "Message filters")
    fun chatKeyLabel(k: app.filter.ChatKey) = categoryName(k)
    /**
     * The English texts are lowercase fragments, and REGEX reads "matches"; every MatchMode has a
     * branch, with no else.
     */
    fun fieldLabel(m: app.filter.MatchMode) = when (m) {
        app.filter.MatchMode.CONTAINS -> t("شامل", "contains")
        app.filter.MatchMode.STARTS_WITH -> t("شروع با", "starts with")
        app.filter.MatchMode.EQUALS -> t("برابر با", "equals")
        app.filter.MatchMode.REGEX -> t("الگوی", "matches")
    }
    val unstar = t("برداشتن ستاره", "Unstar")
    val deleteLater = t("حذف بعداً", "Delete later")
    /**
     * Maps FieldKind by ordinal through [2, 4, 5, 6, 7, 8] into savedField: ordinal 0 gives
     * savedField(2), "Bank", ordinal 3 gives savedField(6), "Account", and ordinal 5 "Postal
     * code". FieldKind must keep this order, and an ordinal of 6 or more throws
     * IndexOutOfBoundsException from the index list.
     */
    fun fieldLabel(f: app.filter.FieldKind) = savedField(listOf(2, 4, 5, 6, 7, 8)[f.ordinal])
    val openingApp = t("در حال باز کردن…", "Opening…")
    val locationUnavailable = t("موقعیت در دسترس نیست", "Location unavailable")
}
