/*
 * Empty class with no fields or methods of its own.
 */
package coroutines;

public class Resumable {
}
