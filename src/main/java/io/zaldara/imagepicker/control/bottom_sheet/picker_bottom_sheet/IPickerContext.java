package io.zaldara.imagepicker.control.bottom_sheet.picker_bottom_sheet;

import android.content.Context;

/** A picker screen that gives its context to the picker's helpers. */
public interface IPickerContext {
    Context getContext();
}
