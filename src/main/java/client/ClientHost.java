/*
 * Empty class with no fields or methods of its own.
 */
package client;

public class ClientHost {
}
