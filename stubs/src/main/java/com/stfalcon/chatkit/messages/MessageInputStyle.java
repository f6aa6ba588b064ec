// Stand-in for ChatKit's MessageInputStyle (not served by any registry here): the look of a message input field, read from the
// view's res-auto attributes (inputMaxLines, inputHint, inputText, inputTextSize, inputTextColor, inputHintColor,
// inputBackground, inputCursorDrawable; resource references or literals) with plain defaults where one is absent.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

public class MessageInputStyle {

    private static final String NS = "http://schemas.android.com/apk/res-auto";

    private int inputMaxLines;
    private String inputHint;
    private String inputText;
    private int inputTextSize;
    private int inputTextColor;
    private int inputHintColor;
    private Drawable inputBackground;
    private Drawable inputCursorDrawable;

    public static MessageInputStyle parse(Context context, AttributeSet attrs) {
        MessageInputStyle style = new MessageInputStyle();
        style.inputMaxLines = attrs == null ? 5 : attrs.getAttributeIntValue(NS, "inputMaxLines", 5);
        style.inputHint = string(context, attrs, "inputHint");
        style.inputText = string(context, attrs, "inputText");
        // Colors, text size, background and cursor are read only as resource references, so a
        // literal such as #FF0000 or 14sp is ignored and the default is used. ChatKit reads these
        // through styleable attributes, which accept literals and style values.
        int size = res(attrs, "inputTextSize");
        style.inputTextSize = size != 0 ? context.getResources().getDimensionPixelSize(size)
                : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, context.getResources().getDisplayMetrics());
        int textColor = res(attrs, "inputTextColor");
        style.inputTextColor = textColor != 0 ? ContextCompat.getColor(context, textColor) : 0xDE000000;
        int hintColor = res(attrs, "inputHintColor");
        style.inputHintColor = hintColor != 0 ? ContextCompat.getColor(context, hintColor) : 0x61000000;
        int background = res(attrs, "inputBackground");
        style.inputBackground = background != 0 ? ContextCompat.getDrawable(context, background) : null;
        int cursor = res(attrs, "inputCursorDrawable");
        style.inputCursorDrawable = cursor != 0 ? ContextCompat.getDrawable(context, cursor) : null;
        return style;
    }

    private static int res(AttributeSet attrs, String name) {
        return attrs == null ? 0 : attrs.getAttributeResourceValue(NS, name, 0);
    }

    private static String string(Context context, AttributeSet attrs, String name) {
        int id = res(attrs, name);
        if (id != 0) return context.getString(id);
        String value = attrs == null ? null : attrs.getAttributeValue(NS, name);
        return value == null ? "" : value;
    }

    public int getInputMaxLines() {
        return inputMaxLines;
    }

    public String getInputHint() {
        return inputHint;
    }

    public String getInputText() {
        return inputText;
    }

    public int getInputTextSize() {
        return inputTextSize;
    }

    public int getInputTextColor() {
        return inputTextColor;
    }

    public int getInputHintColor() {
        return inputHintColor;
    }

    public Drawable getInputBackground() {
        return inputBackground;
    }

    public Drawable getInputCursorDrawable() {
        return inputCursorDrawable;
    }
}
