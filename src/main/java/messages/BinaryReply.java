/*
 * Callback that receives the answer to one sent binary message.
 */
package messages;

import java.nio.ByteBuffer;

public interface BinaryReply {
    // A null reply means the channel had no answer.
    void reply(ByteBuffer reply);
}
