/*
 * Contract for attaching a Completer and returning an implementer-chosen object.
 */
package concurrent;

public interface CompleterFuture {
    Object attachCompleter(Completer completer);
}
