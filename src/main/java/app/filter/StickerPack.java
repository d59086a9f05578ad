/*
 * Immutable-reference description of a sticker pack: id, names, version, date, size, its sticker
 * list and an icon hash. equals and hashCode cover all eight fields, so any null String or list
 * field throws NullPointerException in either method.
 */
package app.filter;

import java.util.ArrayList;

public final class StickerPack {
    public final String id;
    public final String name;
    public final String nameEn;
    public final int version;
    public final String date;
    public final long bytes;
    /**
     * The list passed in is stored as is, not copied, so later changes to it change this pack's
     * equals and hashCode results.
     */
    public final ArrayList stickers;
    public final String iconSha;

    public StickerPack(String id, String name, String nameEn, int version, String date, long bytes, ArrayList stickers, String iconSha) {
        super();
        this.id = (id);
        this.name = (name);
        this.nameEn = (nameEn);
        this.version = (version);
        this.date = (date);
        this.bytes = (bytes);
        this.stickers = (stickers);
        this.iconSha = (iconSha);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof StickerPack)) return false;
        final StickerPack that = (StickerPack) other;
        // stickers.equals compares the lists element by element in order, so the same stickers in
        // a different order make two packs unequal.
        return id.equals(that.id) && name.equals(that.name) && nameEn.equals(that.nameEn) && version == that.version && date.equals(that.date) && bytes == that.bytes && stickers.equals(that.stickers) && iconSha.equals(that.iconSha);
    }

    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = result * 31 + name.hashCode();
        result = result * 31 + nameEn.hashCode();
        result = result * 31 + version;
        result = result * 31 + date.hashCode();
        // bytes is folded to an int by XORing its upper 32 bits into its lower 32, the same way as
        // for the other long fields.
        result = result * 31 + ((int) (bytes ^ (bytes >>> 32)));
        result = result * 31 + stickers.hashCode();
        result = result * 31 + iconSha.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "StickerPack(id=" + id + ", name=" + name + ", nameEn=" + nameEn + ", version=" + version + ", date=" + date + ", bytes=" + bytes + ", stickers=" + stickers + ", iconSha=" + iconSha + ")";
    }
}
