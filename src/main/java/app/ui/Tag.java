package app.ui;

/** Implemented by the hosting activity. */
public interface Tag {
}
