/*
 * Wraps each event in a one-element success envelope and sends it on the named channel without a
 * reply callback.
 */
package messages;

import messaging.StandardMethodCodec;

/**
 * Sends each event to the framework as a success envelope on its event channel.
 */
public class EventSink {
    public final BinaryMessenger messenger;
    public final String name;

    public EventSink(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /**
     * The event must be Serializable, or the codec throws IllegalArgumentException here.
     */
    public void success(Object event) {
        messenger.send(name, StandardMethodCodec.INSTANCE.encodeSuccessEnvelope(event));
    }
}
