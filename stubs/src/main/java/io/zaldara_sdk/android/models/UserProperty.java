// Stand-in for the chat SDK's user property model (the maker's SDK is not to be had here): a key, a value
// and the operation to apply.
package io.zaldara_sdk.android.models;

public class UserProperty {

    public enum Operation {UPDATE_OR_CREATE}

    private final Operation operation;
    private final String key;
    private final String value;

    public UserProperty(String key, String value) {
        this(Operation.UPDATE_OR_CREATE, key, value);
    }

    public UserProperty(Operation operation, String key, String value) {
        this.operation = operation;
        this.key = key;
        this.value = value;
    }

    public Operation getOperation() {
        return operation;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
