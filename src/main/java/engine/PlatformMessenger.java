package engine;

import messages.BinaryMessenger;

/**
 * The engine's messenger on the platform side.
 */
public interface PlatformMessenger extends BinaryMessenger {
}
