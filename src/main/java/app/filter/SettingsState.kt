package app.filter

/**
 * The app's settings, one immutable value published by SettingsRepository and stored whole by
 * AppSettingsStore. A new install starts from these defaults.
 */
data class SettingsState(
    val language: Language = Language.FA,
    val numeralScript: NumeralScript = NumeralScript.PERSIAN,
    val themeIndex: Int = 0,
    val simMode: SimMode = SimMode.ASK,
    // Web panel; no password means the panel does not start.
    val webPanelPort: Int = 8080,
    val webPanelPassword: String? = null,
    val passwordHash: String? = null,
    val passwordSalt: String? = null,
    // Minutes without a visit before the panel stops itself; 0 or less never stops it.
    val idleMinutes: Int = 0,
    val orderedCategories: List<String> = emptyList(),
    val hiddenCategories: Set<String> = emptySet(),
    val isPro: Boolean = false,
    // Set once the free encrypted-chat attempt is used, as webPanelTrialUsed for the web panel.
    val requirePin: Boolean = false,
    val webPanelTrialUsed: Boolean = false,
    val autoBackup: Boolean = false,
    val backupInterval: BackupInterval = BackupInterval.WEEKLY,
    val requireWifi: Boolean = false,
    val backupFlag: Boolean = false,
    val backupLimit: Int = 0,
    val lastBackupAt: Long = 0L,
    // Negative keeps the trash forever.
    val trashRetentionDays: Int = 30,
    val clearClipboard: Boolean = false,
    val deleteDelayMinutes: Int = 0,
    val autoCopy: Boolean = false,
    // Seconds a code notification stays up; 0 keeps it.
    val codeCountdown: Int = 0,
    val highPriorityCodes: Boolean = false,
    val codeSpotlightLoud: Boolean = false,
    val autoUpdate: Boolean = true,
    val lastUpdateCheck: Long = 0L,
    val latestVersionCode: Long = 0L,
    val notificationsEnabled: Boolean = true,
    val vibration: Boolean = true,
    val privateNotifications: Boolean = false,
    val lockedScreenPopup: Boolean = false,
    val wakeScreen: Boolean = false,
    val extractLinks: Boolean = true,
    val includeBeneficiaries: Boolean = false,
    val previewHidden: Boolean = false,
    val dailyLimit: Int = 100,
    val gapSeconds: Int = 30,
    val daytimeOnly: Boolean = true,
    val markedDomains: List<MarkedDomain> = emptyList(),
    val excludedDomains: List<MarkedDomain> = emptyList(),
    // Set when onboarding finishes; until then the app opens on onboarding.
    val onboardingCompleted: Boolean = false,
    val dynamicColor: Boolean = false,
    val calendar: CalendarType = CalendarType.JALALI,
    // App lock: a 4-digit PIN kept as lowercase hex SHA-256 of salt + PIN.
    val lockEnabled: Boolean = false,
    val pinHash: String? = null,
    val pinSalt: String? = null,
    // Screen state, not restored after a restart.
    val selectedAddresses: Set<String> = emptySet(),
    val activeDialog: Int? = null,
    val activeSheet: Int? = null,
    // Seconds a sent chat message waits (PENDING_UNDO) before it goes out; 0 sends at once.
    val delaySeconds: Int = 0,
    // Link protection; dangerous threads leave the inbox only while all three are on.
    val securityEnabled: Boolean = true,
    val riskDetectionEnabled: Boolean = true,
    val hideDangerousInInbox: Boolean = true,
    // Chat text size (sp) and space between messages (dp), from the appearance screen.
    val size: Int = 15,
    val spacing: Int = 4,
    // The chat background and how dark (0 to 60) a gallery picture is drawn, from the appearance screen.
    val background: AttachmentSource = AttachmentSource.NONE,
    val backgroundOpacity: Int = 30,
    // The message filter: rules apply to incoming messages only while it is on.
    val filterEnabled: Boolean = true,
    // Price of one SMS page in Rial on each SIM, for the usage report's cost.
    val sim1PriceRial: Int = 0,
    val sim2PriceRial: Int = 0,
    // Switches and pickers of the settings screens (FlagTransform, FlagStateUpdater, SettingsUpdater,
    // ListOperation, SwitchMapper, SettingsRowContent), under the names they write.
    val requireConfirmBeforeExit: Boolean = false,
    val isSearchHistoryButtonEnabled: Boolean = false,
    val shakeToToggleRecording: Boolean = false,
    val enableRollingLogs: Boolean = false,
    val enableStorageAccessFramework: Boolean = false,
    val onboardingSeen: Boolean = false,
    val showLastSynced: Boolean = false,
    val requireKeyPinConfirm: Boolean = false,
    val requireConfirmBeforeDelete: Boolean = false,
    val showCompose: Boolean = false,
    val autoSyncOnOpen: Boolean = false,
    val advancedSearch: Boolean = false,
    val soundAlerts: Boolean = false,
    val secureScreen: Boolean = false,
    val startOnBoot: Boolean = false,
    val autoBackupOnUnlock: Boolean = false,
    val voiceNotesEnabled: Boolean = false,
    val autoExportDaily: Boolean = false,
    val disablePersistence: Boolean = false,
    val importBlockReddit: Boolean = false,
    val importHideFirewallAfterSetup: Boolean = false,
    val importDnsPrivacyHardening: Boolean = false,
    val importBlockShopifyTracking: Boolean = false,
    val importConnectionIsolation: Int = 0,
    val importWallpaperSync: Boolean = false,
    val importWalletComeback: Boolean = false,
    val importRetentionPolicy: Boolean = false,
    val importReloadUiDeliveryState: Boolean = false,
    val importNetflixNoshieldHosts: Boolean = false,
    val importWalBase: Boolean = false,
    val importPiratePattern: Boolean = false,
    val importBlockYahooCookieMgmt: Boolean = false,
    val importFirewallLegacyScheme: Boolean = false,
    val importPushRouteDecision: Boolean = false,
    val importNetflixAnodyneHosts: Boolean = false,
    val importBeReboundFirewallDisabled: Boolean = false,
    val cloudProviderLabel: Int = 0,
    val recentCutoffPolicy: MediaDownloadPolicy = MediaDownloadPolicy.UNKNOWN,
    val accentPaletteIndex: Int = 0,
    val optionIndex: Int = 0,
    val optionEnabled: Boolean = false,
    val rangeStart: Int = 0,
    val rangeEnd: Int = 0,
    // The chat screen: the notice that replaces the reply field in a dangerous thread, and Enter as send.
    val warnDangerousSenders: Boolean = true,
    val sendWithEnter: Boolean = false,
    val linkProtectionMode: LinkProtectionMode = LinkProtectionMode.UNSAFE,
    // The named records the nav graph's kind 5 deletes and m0_2 mode 3's undo (l0_2 kind 10) puts back.
    val records: List<app.data.RecordItem> = emptyList(),
    // The shield: an unverified link in a dangerous message is blocked (AppSurfaceContent3 counts them).
    val linkBlockingEnabled: Boolean = true,
    // The sms and transaction notes NoteStateUpdater kinds 0 and 2 save (their caller, ContactSearchLambda, is out).
    val detectSms: Boolean = false,
    val savedSmsNote: String = "",
    val savedSmsText: String = "",
    val savedTransactionNote: String = "",
    val savedTransactionText: String = "",
    // Set and cleared by SwitchMapper kinds 11 and 24.
    val reloadRequested: Boolean = false,
    val enabled: Boolean = false,
) : java.io.Serializable {
    /** The chat's message spacing: spacing (dp) to the nearest of its three steps, 3, 6 and 10 dp. */
    val messageSpacing get() = MessageSpacing.entries[if (spacing <= 4) 0 else if (spacing <= 8) 1 else 2]

    /** The chat bubbles' name for themeIndex. */
    val theme get() = themeIndex

    /** The chat screens' name for size. */
    val textSize get() = size

    /** The page price of a SIM slot: slot 1 is the second SIM, any other the first. */
    fun smsPriceRial(slot: Int) = if (slot == 1) sim2PriceRial else sim1PriceRial

    /** The chat's link check (TextFieldActionHandler) runs while link protection is on. */
    val linkProtectionEnabled get() = securityEnabled

    /** The link check's names for the domain lists, as the thread list reads them (SmsSyncManager). */
    val trustedDomains get() = excludedDomains
    val blockedDomains get() = markedDomains

    /** ActionLambda kind 5 acts at once unless deleting asks first. */
    val skipConfirmation get() = !requireConfirmBeforeDelete
}

enum class MessageSpacing { COMPACT, NORMAL, WIDE }
