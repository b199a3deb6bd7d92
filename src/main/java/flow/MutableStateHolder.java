/*
 * Atomic holder that stores null as a sentinel and unwraps it again in getValue.
 */
package flow;

import java.util.concurrent.atomic.AtomicReference;
import symbols.FlowSymbols;

// Null is stored as FlowSymbols.NULL, the form callers pass to compareAndSet.
public class MutableStateHolder {
    public final AtomicReference ref;

    public MutableStateHolder(Object initial) {
        ref = new AtomicReference(initial == null ? FlowSymbols.NULL : initial);
    }

    public Object getValue() {
        Object value = ref.get();
        return value == FlowSymbols.NULL ? null : value;
    }

    public boolean compareAndSet(Object expect, Object update) {
        // Compares by identity and does not wrap null. To replace a null value, pass
        // FlowSymbols.NULL as expect, because passing null never matches the stored sentinel.
        return ref.compareAndSet(expect, update);
    }
}
