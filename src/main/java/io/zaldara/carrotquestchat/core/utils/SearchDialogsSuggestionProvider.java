/*
 * Stores recent search queries as suggestions for Android's search UI. AUTHORITY and MODE must
 * match the provider's manifest declaration and the values used when queries are saved.
 */
package io.zaldara.carrotquestchat.core.utils;

import android.content.SearchRecentSuggestionsProvider;
import android.net.Uri;

public class SearchDialogsSuggestionProvider extends SearchRecentSuggestionsProvider {
    public final static String AUTHORITY = "io.zaldara.carrotquestchat";
    public final static int MODE = DATABASE_MODE_QUERIES;
    /**
     * The suggestions table URI, under the same authority.
     */
    public final static Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/suggestions");

    public SearchDialogsSuggestionProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }
}
