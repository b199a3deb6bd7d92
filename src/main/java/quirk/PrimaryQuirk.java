/*
 * Empty quirk type; ServiceLocator makes its shared instance on demand.
 */
package quirk;

public class PrimaryQuirk {
}
