package androidx.camera.core.impl;

// A mutable config.
public interface S_2 {
}
