package app.filter;

public enum ItemField {
    TITLE,
    BANK_EMPTY,
    CARD,
    SHEBA,
    CONTENT,
    POSTAL;

    private ItemField() {}
}
