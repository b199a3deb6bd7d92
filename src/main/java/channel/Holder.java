/*
 * Registers one message handler on the named channel. The handler decodes each message as a method
 * call, routes it to the stream handler, and replies with an encoded success envelope.
 */
package channel;

import messages.BinaryMessenger;
import messages.EventSink;
import messages.EventStreamHandler;
import messaging.MethodCall;
import messaging.StandardMethodCodec;

/**
 * An event channel: the framework's "listen" starts the handler's stream and "cancel" ends it.
 */
public class Holder {
    public final BinaryMessenger messenger;
    public final String name;

    public Holder(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setHandler(EventStreamHandler handler) {
        StandardMethodCodec codec = StandardMethodCodec.INSTANCE;
        messenger.setMessageHandler(name, (message, reply) -> {
            MethodCall call = codec.decodeMethodCall(message);
            switch (call.method) {
                case "listen":
                    // Each listen call gets a new EventSink bound to the same messenger and
                    // channel name.
                    handler.onListen(call.arguments, new EventSink(messenger, name));
                    break;
                case "cancel":
                    handler.onCancel();
                    break;
                default:
                    // Unknown methods get a null reply and return early, so no success envelope
                    // follows.
                    reply.reply(null);
                    return;
            }
            // Sent only after the handler returns, so if onListen or onCancel throws, no reply is
            // sent.
            reply.reply(codec.encodeSuccessEnvelope(null));
        });
    }
}
