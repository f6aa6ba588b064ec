package io.zaldara.carrotquestchat.db;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stores a list of ids as one comma-separated column. An empty list is stored as "", which reads
 * back as [""].
 */
public class ListConverter {

    @TypeConverter
    public static List<String> toList(String value) {
        if (value == null) return new ArrayList<>();
        return new ArrayList<>(Arrays.asList(value.split(",", -1)));
    }

    @TypeConverter
    public static String toString(List<String> list) {
        return list == null ? null : TextUtils.join(",", list);
    }
}
