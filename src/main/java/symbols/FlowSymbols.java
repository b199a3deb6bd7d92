/*
 * Holds one shared Symbol instance, told apart by identity.
 */
package symbols;

import reflect.Symbol;

public class FlowSymbols {
    public static final Symbol NULL = new Symbol();
}
