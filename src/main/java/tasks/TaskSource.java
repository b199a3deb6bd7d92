/*
 * Owns one Task whose volatile fields let another thread see the outcome.
 */
package tasks;

public class TaskSource {
    public final Task task = new Task();

    public static class Task {
        public volatile Object result;
        public volatile boolean completed;

        public void setResult(Object result) {
            // The result is written before the flag, so a thread that sees completed as true also
            // sees this result.
            this.result = result;
            completed = true;
        }

        public void complete() {
            completed = true;
        }
    }
}
