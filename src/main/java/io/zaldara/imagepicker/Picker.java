package io.zaldara.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import io.reactivex.Observer;
import io.zaldara.imagepicker.control.bottom_sheet.picker_bottom_sheet.view.PickerBottomSheetAndroid13;

/**
 * Picks one file through the system document picker and emits it on the observer. The settings are
 * kept until changed, so each caller sets them before show.
 */
public final class Picker {

    public static final Picker instance = new Picker();

    private Observer<File> observer;
    private int acceptColor;
    private int startHeightPicker;
    private int imageMaxSize;
    private List<String> allowFileTypes = new ArrayList<>();
    private Theme theme = Theme.LIGHT;

    private Picker() {
    }

    public static Picker getInstance() {
        return instance;
    }

    public void setFinishSelectObserver(Observer<File> observer) {
        this.observer = observer;
    }

    public void setAccentColor(int color) {
        this.acceptColor = color;
    }

    public void setStartHeightPicker(int height) {
        this.startHeightPicker = height;
    }

    /** @param size limit in megabytes */
    public void setImageMaxSize(int size) {
        this.imageMaxSize = size;
    }

    /** @param extensions allowed file extensions, e.g. "jpg"; an empty list allows every type */
    public void setAllowFileTypes(List<String> extensions) {
        this.allowFileTypes = new ArrayList<>(extensions);
    }

    public void show(Activity activity) {
        activity.startActivity(new Intent(activity, PickerBottomSheetAndroid13.class));
    }

    public Observer<File> getObserver() {
        return observer;
    }

    public int getAcceptColor() {
        return acceptColor;
    }

    public Theme getTheme() {
        return theme;
    }

    public int getImageMaxSize() {
        return imageMaxSize;
    }

    public long getImageMaxSizeInByte() {
        return imageMaxSize * 1024L * 1024L;
    }

    /** MIME types of the allowed extensions, as the document picker takes them. */
    public String[] getAllowFileTypes() {
        Set<String> types = new LinkedHashSet<>();
        for (String extension : allowFileTypes) {
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (type != null) types.add(type);
        }
        return types.toArray(new String[0]);
    }

    public boolean fileTypeIsCorrect(String path) {
        if (allowFileTypes.isEmpty()) return true;
        String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        return path.lastIndexOf('.') >= 0 && allowFileTypes.contains(extension);
    }
}
