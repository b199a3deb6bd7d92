/*
 * Holds a mutable Completer reference, null until assigned.
 */
package futures;

import concurrent.Completer;

public class FutureSetter {
    public Completer completer;
}
