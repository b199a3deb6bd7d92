/*
 * Interface that runs one call with a client and a task source.
 */
package remote;

public interface RemoteInvocation {
    void execute(Object client, Object taskSource);
}
