/*
 * Interface called with each message on a channel and the reply used to answer it.
 */
package messages;

import java.nio.ByteBuffer;

public interface MessageHandler {
    void onMessage(ByteBuffer message, BinaryReply reply);
}
