// Stand-in for the Flutter engine's messenger, in one process: two paired ends, the platform's and the
// framework's. What one end sends reaches the handler set for that channel on the other end.
package messaging;

import engine.PlatformMessenger;
import messages.BinaryReply;
import messages.MessageHandler;
import messages.TaskQueueOptions;
import queue.TaskQueue;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MessengerDelegate implements PlatformMessenger {
    public MessengerDelegate other;
    // Per channel: its handler and its task queue, or null to run on the sender's thread.
    final Map<String, Object[]> handlers = new ConcurrentHashMap<>();
    public MessengerDelegate() {
    }

    // Makes the other end of the given one.
    public MessengerDelegate(MessengerDelegate other) {
        this.other = other;
        other.other = this;
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    // With no handler on the other end the reply is null.
    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        Object[] entry = other.handlers.get(channel);
        BinaryReply reply = answer -> {
            if (callback != null) {
                callback.reply(answer);
            }
        };
        if (entry == null) {
            reply.reply(null);
        } else if (entry[1] == null) {
            ((MessageHandler) entry[0]).onMessage(message, reply);
        } else {
            ((TaskQueue) entry[1]).executor.execute(() -> ((MessageHandler) entry[0]).onMessage(message, reply));
        }
    }

    @Override
    public void setMessageHandler(String channel, MessageHandler handler) {
        setMessageHandler(channel, handler, null);
    }

    // A null handler removes the channel's handler.
    @Override
    public void setMessageHandler(String channel, MessageHandler handler, TaskQueue taskQueue) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, new Object[]{handler, taskQueue});
        }
    }

    @Override
    public TaskQueue makeTaskQueue(TaskQueueOptions options) {
        return new TaskQueue();
    }
}
