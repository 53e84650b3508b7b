// Stand-in for Flutter's MethodCall (not served; runs no Dart): a method name and its arguments
// (null, a String, a Map or a List), as plain Java objects.
package io.flutter.plugin.common;

public final class MethodCall {

    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
