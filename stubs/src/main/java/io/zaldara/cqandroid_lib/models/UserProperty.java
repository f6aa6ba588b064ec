// Stand-in for the maker's support library user property model (not to be had here): a key and a value.
package io.zaldara.cqandroid_lib.models;

public class UserProperty {

    private final String key;
    private final String value;

    public UserProperty(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
