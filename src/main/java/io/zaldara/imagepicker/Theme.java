package io.zaldara.imagepicker;

/** Look of the picker's screens and dialogs. */
public enum Theme {
    LIGHT,
    DARK
}
