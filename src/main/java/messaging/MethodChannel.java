/*
 * Binds one channel name of a messenger to a codec. Incoming messages are decoded into method
 * calls for a handler, and the handler's answer is encoded back as the reply. Outgoing calls are
 * encoded and sent.
 */
package messaging;

import android.util.Log;

import channels.FlutterResult;
import messages.BinaryMessenger;

/**
 * Method calls on one named channel of a messenger.
 */
public class MethodChannel {
    public final BinaryMessenger messenger;
    public final String name;
    public final StandardMethodCodec codec;

    public MethodChannel(BinaryMessenger messenger, String name, StandardMethodCodec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /**
     * Each call that arrives goes to the handler, and its answer is the reply. A handler that throws is
     * answered with an error envelope.
     */
    public void setMethodCallHandler(MethodCallHandler handler) {
        // The decode runs inside the try, so a corrupt message also gets the error envelope,
        // because the codec reports it as an IllegalArgumentException.
        messenger.setMessageHandler(name, (message, reply) -> {
            try {
                handler.onMethodCall(codec.decodeMethodCall(message), new FlutterResult() {
                    @Override
                    public void success(Object result) {
                        reply.reply(codec.encodeSuccessEnvelope(result));
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        reply.reply(codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails));
                    }

                    @Override
                    public void notImplemented() {
                        // A null reply tells the caller that the method is not implemented; it
                        // carries no envelope.
                        reply.reply(null);
                    }
                });
            } catch (RuntimeException e) {
                // Uses the code "error", the exception's message, and the stack trace as details;
                // an Error is not caught and reaches the messenger.
                reply.reply(codec.encodeErrorEnvelope("error", e.getMessage(), Log.getStackTraceString(e)));
            }
        });
    }

    public void invokeMethod(String method, Object arguments) {
        // This is sent with no reply callback, so the caller gets no answer back.
        messenger.send(name, codec.encodeMethodCall(new MethodCall(method, arguments)));
    }
}
