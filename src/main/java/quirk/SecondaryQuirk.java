/*
 * Empty quirk type, also made on demand through ServiceLocator.
 */
package quirk;

public class SecondaryQuirk {
}
