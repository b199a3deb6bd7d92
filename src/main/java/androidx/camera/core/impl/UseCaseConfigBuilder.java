/*
 * Builder contract that gives both the mutable options and the built use-case config.
 */
package androidx.camera.core.impl;

public interface UseCaseConfigBuilder {
    MutableConfig getMutableConfig();
    UseCaseConfig getUseCaseConfig();
}
