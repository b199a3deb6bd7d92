/*
 * Kotlin function that renders any object as its class's simple name. A null argument throws
 * NullPointerException from getClass.
 */
package constraints;

import kotlin.jvm.functions.Function1;

public class ConstraintFormatter implements Function1 {
    public static final ConstraintFormatter INSTANCE = new ConstraintFormatter();

    @Override
    public Object invoke(Object controller) {
        return controller.getClass().getSimpleName();
    }
}
