/*
 * Gets MIME types, extensions, sizes and parent directories from file paths and URLs. It uses the
 * platform MimeTypeMap, with plain string parsing as a fallback.
 */
package io.zaldara.carrotquestchat.core.utils.files;

import android.webkit.MimeTypeMap;

import java.io.File;

public class FileUtils {

    public static String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        // When the platform helper returns an empty extension, the text after the last dot is used
        // instead. For example, "my file.pdf" yields "pdf". A URL without a dot gives the whole
        // string, which usually maps to no type.
        if (extension.isEmpty()) {
            String[] dotSplit = url.split("\\.");
            if (dotSplit.length > 0) {
                extension = dotSplit[dotSplit.length - 1];
            }
        }
        String type = null;
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        // Null when no MIME type is known for the extension.
        return type;
    }

    public static int getFileSizeInMb(File file) {
        // Integer division truncates: 1,572,864 bytes (1.5 MiB) gives 1, and anything under 1 MiB
        // gives 0.
        return (int) (file.length() / 1024 / 1024);
    }

    public static String getFileDirector(File file) {
        return file.getParent();
    }

    public static String fileExt(String url) {
        // Drops the query first, so "a/Doc.PDF?dl=1" becomes "a/Doc.PDF" and returns "pdf".
        if (url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }
        if (url.lastIndexOf(".") == -1) {
            return null;
        } else {
            String ext = url.substring(url.lastIndexOf(".") + 1);
            // Cuts an encoded tail after the extension, e.g. "jpg%20x" becomes "jpg".
            if (ext.contains("%")) {
                ext = ext.substring(0, ext.indexOf("%"));
            }
            // Handles a dot that sits before a path segment: "site.com/path" gives "com".
            if (ext.contains("/")) {
                ext = ext.substring(0, ext.indexOf("/"));
            }
            return ext.toLowerCase();

        }
    }
}
