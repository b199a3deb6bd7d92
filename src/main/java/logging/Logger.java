/*
 * Interface that takes one log line made of a priority, a tag and a message.
 */
package logging;

public interface Logger {
    void log(int priority, String tag, String msg);
}
