// Stand-in for Flutter's MethodCall (the Flutter engine is not part of this project): a method name with its arguments.
package io.flutter.plugin.common;

public final class MethodCall {

    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    public Object arguments() {
        return arguments;
    }

    @Override
    public String toString() {
        return method + "(" + arguments + ")";
    }
}
