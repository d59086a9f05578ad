package app.filter;

public enum BlockRuleType {
    NUMBER,
    PREFIX,
    KEYWORD
}
