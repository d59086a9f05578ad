/*
 * Describes one entry of an app list: a package name, an int icon reference and the paired
 * nameFa/nameEn and descFa/descEn texts, with value-based equality, hashing and string output over
 * all six fields.
 */
package app.ui;

public final class OtherApp {
    public final String packageName;
    public final int icon;
    public final String nameFa;
    public final String nameEn;
    public final String descFa;
    public final String descEn;

    public OtherApp(String packageName, int icon, String nameFa, String nameEn, String descFa, String descEn) {
        this.packageName = packageName;
        this.icon = icon;
        this.nameFa = nameFa;
        this.nameEn = nameEn;
        this.descFa = descFa;
        this.descEn = descEn;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof OtherApp)) return false;
        OtherApp it = (OtherApp) other;
        // Strings are compared with equals on this instance's fields, so a null field here makes
        // equals and hashCode throw NullPointerException; the fields are expected to be non-null.
        if (!this.packageName.equals(it.packageName)) return false;
        if (this.icon != it.icon) return false;
        if (!this.nameFa.equals(it.nameFa)) return false;
        if (!this.nameEn.equals(it.nameEn)) return false;
        if (!this.descFa.equals(it.descFa)) return false;
        if (!this.descEn.equals(it.descEn)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the six fields in declaration order as h*31 + next, matching equals.
        return (((((((((this.packageName.hashCode() * 31) + this.icon) * 31) + this.nameFa.hashCode()) * 31) + this.nameEn.hashCode()) * 31) + this.descFa.hashCode()) * 31) + this.descEn.hashCode();
    }

    @Override
    public String toString() {
        String str = "OtherApp(packageName=" + this.packageName + ", icon=" + this.icon + ", nameFa=" + this.nameFa + ", nameEn=" + this.nameEn + ", descFa=" + this.descFa + ", descEn=" + this.descEn + ")";
        return str;
    }
}
