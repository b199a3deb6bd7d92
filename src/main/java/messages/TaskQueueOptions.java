/*
 * Empty options object passed when a messenger makes a task queue.
 */
package messages;

public class TaskQueueOptions {
}
