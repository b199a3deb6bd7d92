/*
 * Interface whose implementations carry messages on named channels, with or without a reply
 * callback, and make task queues.
 */
package messages;

import java.nio.ByteBuffer;

import queue.TaskQueue;

/**
 * Sends binary messages on named channels and takes the messages that arrive on them.
 */
public interface BinaryMessenger {
    void send(String channel, ByteBuffer message);
    void send(String channel, ByteBuffer message, BinaryReply callback);
    void setMessageHandler(String channel, MessageHandler handler);

    // A handler set with a task queue gets its messages on that queue.
    void setMessageHandler(String channel, MessageHandler handler, TaskQueue taskQueue);
    /**
     * The queue made here is the one the three-argument setMessageHandler takes.
     */
    TaskQueue makeTaskQueue(TaskQueueOptions options);
}
