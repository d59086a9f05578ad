/*
 * Holds a fixed list of banks and credit institutions, each with Persian and English names, a
 * liberated flag and a color. Two lookup maps point into that list, one keyed by six-digit card
 * prefixes and one by three-digit bank codes. Both maps hold the same BankInfo instances as the
 * list, so looking up one bank by prefix and by code returns the same object. normalizeName stands
 * apart and prepares names for comparison.
 */
package app.filter

/**
 * Both maps use string keys, so callers pass the first six digits of a card or a three-character
 * code with its leading zeros kept, such as "012".
 */
object BankDirectory {

  /**
   * Held in its own value because the list places it at index 8 and both maps refer to this same
   * instance by name.
   */
  private val mellat: BankInfo = BankInfo(
    nameFa = "بانک ملت",
    nameEn = "Bank Mellat",
    liberated = false,
    color = 0xFFC62828
  )

  /**
   * Not in banks, so it can only be reached through binToBank and codeToBank. Iterating banks
   * never yields it.
   */
  private val centralBank: BankInfo =
    BankInfo("بانک مرکزی", "Central Bank of Iran", liberated = true, color = 0xFF263238)

  /**
   * The maps below pick entries by position, so the order of this list is part of the data.
   * Inserting or removing an entry shifts every later index and silently remaps prefixes and
   * codes. For example banks[32], the last entry, is the target of both prefix "628157" and code
   * "051".
   */
  val banks: List<BankInfo> = listOf(
    BankInfo("بانک ملی", "Bank Melli", liberated = true, color = 0xFF0B4B8A),
    BankInfo("بانک سپه", "Bank Sepah", liberated = true, color = 0xFF1C3F8F),
    BankInfo("بانک کشاورزی", "Bank Keshavarzi", liberated = true, color = 0xFF2E7D32),
    BankInfo("بانک مسکن", "Bank Maskan", liberated = true, color = 0xFFE65100),
    BankInfo("بانک صنعت و معدن", "Bank of Industry and Mine", liberated = true, color = 0xFF0D5C63),
    BankInfo("بانک توسعه صادرات", "EDBI", liberated = true, color = 0xFF1F6E43),
    BankInfo("بانک توسعه تعاون", "Tose'e Ta'avon Bank", liberated = true, color = 0xFF00838F),
    BankInfo("پست بانک", "Post Bank", liberated = true, color = 0xFF00796B),
    mellat,
    BankInfo("بانک تجارت", "Tejarat Bank", liberated = false, color = 0xFF1A237E),
    BankInfo("بانک صادرات", "Bank Saderat", liberated = false, color = 0xFF0D47A1),
    BankInfo("بانک رفاه کارگران", "Refah Bank", liberated = false, color = 0xFF0277BD),
    BankInfo("بانک پاسارگاد", "Pasargad Bank", liberated = false, color = 0xFFF9A825),
    BankInfo("بانک پارسیان", "Parsian Bank", liberated = false, color = 0xFFB71C1C),
    BankInfo("بانک سامان", "Saman Bank", liberated = false, color = 0xFF1565C0),
    BankInfo("بانک اقتصاد نوین", "EN Bank", liberated = false, color = 0xFF6A1B9A),
    BankInfo("بانک کارآفرین", "Karafarin Bank", liberated = false, color = 0xFF2E7D32),
    BankInfo("بانک سینا", "Sina Bank", liberated = false, color = 0xFF0277BD),
    BankInfo("بانک سرمایه", "Sarmayeh Bank", liberated = false, color = 0xFF37474F),
    BankInfo("بانک آینده", "Ayandeh Bank", liberated = false, color = 0xFF5D4037),
    BankInfo("بانک شهر", "Shahr Bank", liberated = false, color = 0xFFC62828),
    BankInfo("بانک دی", "Dey Bank", liberated = false, color = 0xFF00695C),
    BankInfo("بانک ایران زمین", "Iran Zamin Bank", liberated = false, color = 0xFF6D4C41),
    BankInfo("بانک گردشگری", "Gardeshgari Bank", liberated = false, color = 0xFF00897B),
    BankInfo("بانک خاورمیانه", "Middle East Bank", liberated = false, color = 0xFF4E342E),
    BankInfo("بانک حکمت ایرانیان", "Hekmat Iranian Bank", liberated = false, color = 0xFF283593),
    BankInfo("بانک انصار", "Ansar Bank", liberated = false, color = 0xFF2E7D32),
    BankInfo("بانک ایران و ونزوئلا", "Iran-Venezuela Bank", liberated = false, color = 0xFF1565C0),
    BankInfo("بانک قرض\u200Cالحسنه مهر ایران", "Mehr Iran Bank", liberated = false, color = 0xFF2E7D32),
    BankInfo("بانک قرض\u200Cالحسنه رسالت", "Resalat Bank", liberated = false, color = 0xFF00695C),
    BankInfo("موسسه اعتباری ملل", "Melal Credit Institution", liberated = false, color = 0xFF1B5E20),
    BankInfo("موسسه اعتباری نور", "Noor Credit Institution", liberated = false, color = 0xFFEF6C00),
    BankInfo("موسسه اعتباری توسعه", "Tose'e Credit Institution", liberated = false, color = 0xFF455A64),
  )

  /** Six-digit card number prefixes (BINs) mapped to their issuing bank. */
  val binToBank: Map<String, BankInfo> = mapOf(
    "603799" to banks[0],
    "589210" to banks[1],
    "627648" to banks[5], "207177" to banks[5],
    "627961" to banks[4],
    "603770" to banks[2], "639217" to banks[2],
    "628023" to banks[3],
    "627760" to banks[7],
    "502908" to banks[6],
    "627412" to banks[15],
    "622106" to banks[13], "639194" to banks[13], "627884" to banks[13],
    "502229" to banks[12], "639347" to banks[12],
    "627488" to banks[16], "502910" to banks[16],
    "621986" to banks[14],
    "639346" to banks[17],
    "639607" to banks[18],
    "636214" to banks[19],
    "502806" to banks[20], "504706" to banks[20],
    "502938" to banks[21],
    "603769" to banks[10],
    "610433" to mellat, "991975" to mellat,
    "585983" to banks[9], "627353" to banks[9],
    "589463" to banks[11],
    "627381" to banks[26],
    "505785" to banks[22],
    "636949" to banks[25],
    "505416" to banks[23],
    "606373" to banks[28],
    "504172" to banks[29],
    "585947" to banks[24], "505809" to banks[24],
    "628157" to banks[32],
    "636795" to centralBank,
    "606256" to banks[30],
    "507677" to banks[31],
    "581874" to banks[27],
  )

  /** Three-digit bank codes mapped to their bank. */
  val codeToBank: Map<String, BankInfo> = mapOf(
    "010" to centralBank,
    "011" to banks[4],
    "012" to mellat,
    "013" to banks[11],
    "014" to banks[3],
    "015" to banks[1],
    "016" to banks[2],
    "017" to banks[0],
    "018" to banks[9],
    "019" to banks[10],
    "020" to banks[5],
    "021" to banks[7],
    "022" to banks[6],
    "051" to banks[32],
    "053" to banks[16],
    "054" to banks[13],
    "055" to banks[15],
    "056" to banks[14],
    "057" to banks[12],
    "058" to banks[18],
    "059" to banks[17],
    "060" to banks[28],
    "061" to banks[20],
    "062" to banks[19],
    "063" to banks[26],
    "064" to banks[23],
    "065" to banks[25],
    "066" to banks[21],
    "069" to banks[22],
    "070" to banks[29],
    "078" to banks[24],
    "075" to banks[30],
    "080" to banks[31],
    "095" to banks[27],
  )

  /**
   * Builds a comparison key for names. It removes zero-width non-joiners and spaces and replaces
   * Arabic yeh and kaf with their Persian forms, so names that differ only in these characters
   * reduce to one string. Lowercasing matters only for cased scripts such as nameEn.
   */
  fun normalizeName(name: String): String = name
    .replace("\u200C", "")
    .replace(" ", "")
    .replace("\u064A", "\u06CC")
    .replace("\u0643", "\u06A9")
    .lowercase()
}
