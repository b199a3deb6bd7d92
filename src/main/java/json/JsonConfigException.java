/*
 * Unchecked exception carrying only a message.
 */
package json;

public class JsonConfigException extends RuntimeException {
    public JsonConfigException(String message) {
        super(message);
    }
}
