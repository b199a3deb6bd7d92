package androidx.camera.core.impl;

// A mutable config.
public interface MutableConfig {
}
