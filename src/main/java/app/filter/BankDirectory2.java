/*
 * Holds a fixed list of official domains, built once when the class loads. Each entry carries a
 * domain, a Persian name, an English name, a DirectoryCategory and an icon name. Judicial and
 * payment entries are built directly with the OfficialDomain constructor. Government and bank
 * entries go through two helpers that fill in the category and, for banks, the icon.
 */
package app.filter;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class BankDirectory2 {
    public BankDirectory2() {
        super();
    }

    /**
     * Assigned only in the static block below. Domains are not all under .ir: several end in .com
     * or .net.
     */
    public static final List<OfficialDomain> entries;

    static {
        // Entries are given in groups: judicial, then government, then payment, then banks. Both
        // gov.ir and subdomains such as my.gov.ir and tax.gov.ir appear as separate entries. To
        // add a bank, call bankEntry. To add a government site, call governmentEntry with an icon
        // name. For any other category, call the constructor with an explicit category and icon.
        entries = CollectionsKt.listOf(new OfficialDomain[]{
            new OfficialDomain("adliran.ir", "قوه قضاییه / ثنا", "Judiciary / Sana", DirectoryCategory.JUDICIAL, "gavel"),
            new OfficialDomain("eadl.ir", "خدمات الکترونیک قضایی", "Judicial e-services",
            DirectoryCategory.JUDICIAL, "gavel"),
            new OfficialDomain("ssaa.ir", "سازمان ثبت اسناد و املاک", "Deeds registration",
            DirectoryCategory.JUDICIAL, "gavel"),
            governmentEntry("gov.ir", "دامنه‌های دولتی (gov.ir)", "Government (gov.ir)", "account_balance"),
            governmentEntry("my.gov.ir", "درگاه خدمات دولت", "Government services portal", "account_balance"),
            governmentEntry("tax.gov.ir", "سازمان امور مالیاتی", "Tax administration", "receipt_long"),
            governmentEntry("dolat.ir", "پایگاه اطلاع‌رسانی دولت", "Government news", "account_balance"),
            governmentEntry("epolice.ir", "پلیس +۱۰", "Police +10", "local_police"),
            governmentEntry("police.ir", "پلیس", "Police", "local_police"),
            governmentEntry("rahvar120.ir", "پلیس راهور", "Traffic police", "local_police"),
            governmentEntry("sabteahval.ir", "ثبت احوال", "Civil registration", "account_balance"),
            governmentEntry("tamin.ir", "تأمین اجتماعی", "Social security", "account_balance"),
            governmentEntry("sahamedalat.ir", "سهام عدالت", "Justice shares", "account_balance"),
            governmentEntry("post.ir", "شرکت ملی پست", "Iran Post", "local_shipping"),
            governmentEntry("medu.ir", "آموزش و پرورش", "Education ministry", "school"),
            governmentEntry("irica.ir", "گمرک ایران", "Customs", "account_balance"),
            new OfficialDomain("shaparak.ir", "شاپرک (همه درگاه‌ها)", "Shaparak (all gateways)",
            DirectoryCategory.PAYMENT, "credit_card"),
            new OfficialDomain("zarinpal.com", "زرین‌پال", "Zarinpal", DirectoryCategory.PAYMENT, "credit_card"),
            new OfficialDomain("idpay.ir", "آیدی‌پی", "IDPay", DirectoryCategory.PAYMENT, "credit_card"),
            new OfficialDomain("asanpardakht.ir", "آسان پرداخت", "Asan Pardakht", DirectoryCategory.PAYMENT, "credit_card"),
            bankEntry("bmi.ir", "بانک ملی", "Bank Melli"), bankEntry("bankmellat.ir", "بانک ملت", "Bank Mellat"),
            bankEntry("bsi.ir", "بانک صادرات", "Bank Saderat"), bankEntry("banksepah.ir", "بانک سپه", "Bank Sepah"),
            bankEntry("tejaratbank.ir", "بانک تجارت", "Tejarat Bank"), bankEntry("bpi.ir", "بانک پاسارگاد", "Bank Pasargad"),
            bankEntry("sb24.ir", "بانک سامان", "Saman Bank"), bankEntry("blubank.com", "بلو (بانک سامان)", "Blu Bank"),
            bankEntry("parsian-bank.ir", "بانک پارسیان", "Parsian Bank"),
            bankEntry("bank-maskan.ir", "بانک مسکن", "Bank Maskan"),
            bankEntry("bki.ir", "بانک کشاورزی", "Keshavarzi Bank"), bankEntry("postbank.ir", "پست بانک", "Post Bank"),
            bankEntry("edbi.ir", "بانک توسعه صادرات", "EDBI"),
            bankEntry("bim.ir", "بانک صنعت و معدن", "Bank of Industry and Mine"),
            bankEntry("refah-bank.ir", "بانک رفاه کارگران", "Refah Bank"),
            bankEntry("enbank.ir", "بانک اقتصاد نوین", "EN Bank"),
            bankEntry("karafarinbank.ir", "بانک کارآفرین", "Karafarin Bank"),
            bankEntry("sinabank.ir", "بانک سینا", "Sina Bank"), bankEntry("ba24.ir", "بانک آینده", "Ayandeh Bank"),
            bankEntry("shahr-bank.ir", "بانک شهر", "Bank Shahr"),
            bankEntry("middleeastbank.ir", "بانک خاورمیانه", "Middle East Bank"),
            bankEntry("qmb.ir", "بانک قرض‌الحسنه مهر ایران", "Mehr Iran Bank"),
            bankEntry("rqbank.ir", "بانک قرض‌الحسنه رسالت", "Resalat Bank"),
            bankEntry("ttbank.ir", "بانک توسعه تعاون", "Tose'e Ta'avon Bank"),
            bankEntry("izbank.ir", "بانک ایران زمین", "Iran Zamin Bank"),
            bankEntry("sarmayeh.net", "بانک سرمایه", "Sarmayeh Bank"),
            bankEntry("tourismbank.ir", "بانک گردشگری", "Tourism Bank")
        });

    }

    /**
     * Every bank entry gets category BANK and the icon "account_balance", so banks cannot carry
     * distinct icons through this helper.
     */
    public static OfficialDomain bankEntry(String domain, String nameFa, String nameEn) {
        return new OfficialDomain(domain, nameFa, nameEn, DirectoryCategory.BANK, "account_balance");
    }

    /**
     * Sets category GOVERNMENT but lets the caller choose the icon. Government entries here use
     * "account_balance", "receipt_long", "local_police", "local_shipping" and "school", so the
     * icon name alone does not identify the category.
     */
    public static OfficialDomain governmentEntry(String domain, String nameFa, String nameEn, String icon) {
        return new OfficialDomain(domain, nameFa, nameEn, DirectoryCategory.GOVERNMENT, icon);
    }
}
