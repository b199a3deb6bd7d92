package io.sentry;

public class k1_2 {
    // The platform-views controller, an io.flutter.plugin.platform.m.
    public Object d;
}
