/*
 * Quirk that carries one value object, which its user sets directly.
 */
package quirk;

public class ConfigQuirk {
    public Object value;
}
