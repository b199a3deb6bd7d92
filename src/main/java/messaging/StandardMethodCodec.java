/*
 * One shared codec; each public method builds or reads a single list through Java object streams.
 * The list's length tells a success envelope (one element) from an error envelope (three).
 */
package messaging;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Encodes calls and answers as Java-serialized lists: [method, arguments] for a call, [result] for a
 * success envelope and [code, message, details] for an error envelope. Values must be Serializable.
 */
public final class StandardMethodCodec {
    /**
     * It holds no state, so one instance serves every channel.
     */
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec();
    public ByteBuffer encodeMethodCall(MethodCall call) {
        return encode(Arrays.asList(call.method, call.arguments));
    }

    public MethodCall decodeMethodCall(ByteBuffer message) {
        List values = decode(message);
        // Expects the list written by encodeMethodCall: element 0 must be the String method name
        // and element 1 the arguments, possibly null.
        return new MethodCall((String) values.get(0), values.get(1));
    }

    public ByteBuffer encodeSuccessEnvelope(Object result) {
        return encode(Collections.singletonList(result));
    }

    public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
        return encode(Arrays.asList(code, message, details));
    }

    // Gives the result of a success envelope; an error envelope throws with its code and message.
    public Object decodeEnvelope(ByteBuffer envelope) {
        List values = decode(envelope);
        // Example: a success envelope for null decodes to [null], whose size is 1, so this returns
        // null; the error envelope ["error", "boom", trace] throws "error: boom".
        if (values.size() == 1) {
            return values.get(0);
        }
        throw new IllegalStateException(values.get(0) + ": " + values.get(1));
    }

    private static ByteBuffer encode(List values) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(values);
        } catch (IOException e) {
            // ObjectOutputStream throws an IOException, such as NotSerializableException, for a
            // value that is not Serializable.
            throw new IllegalArgumentException("Unsupported value", e);
        }
        return ByteBuffer.wrap(bytes.toByteArray());
    }

    private static List decode(ByteBuffer buffer) {
        // Reads from the current position to the limit and moves the position forward, so a buffer
        // decodes only once unless it is rewound.
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return (List) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException("Message corrupted", e);
        }
    }
}
