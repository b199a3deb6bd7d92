/*
 * Empty class whose instances differ only by identity.
 */
package reflect;

public class Symbol {
}
