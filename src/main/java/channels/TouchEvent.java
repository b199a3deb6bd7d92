/*
 * Immutable holder for one touch call's pointer and event fields, each set once in the
 * constructor.
 */
package channels;

// The "touch" call's 16 positional arguments, in order.
public class TouchEvent {
    public final int viewId;
    /**
     * Typed as Number, so integer and floating-point decoded values both fit.
     */
    public final Number x, y;
    public final int action, pointerCount;
    /**
     * Left untyped, so they keep whatever structure the decoder produced.
     */
    public final Object pointerProperties, pointerCoords;
    public final int metaState, buttonState;
    public final float xPrecision, yPrecision;
    public final int deviceId, edgeFlags, source, flags;
    /**
     * A long, so ids beyond the int range are kept intact.
     */
    public final long motionEventId;

    public TouchEvent(int viewId, Number x, Number y, int action, int pointerCount, Object pointerProperties, Object pointerCoords, int metaState, int buttonState, float xPrecision, float yPrecision, int deviceId, int edgeFlags, int source, int flags, long motionEventId) {
        this.viewId = viewId;
        this.x = x;
        this.y = y;
        this.action = action;
        this.pointerCount = pointerCount;
        this.pointerProperties = pointerProperties;
        this.pointerCoords = pointerCoords;
        this.metaState = metaState;
        this.buttonState = buttonState;
        this.xPrecision = xPrecision;
        this.yPrecision = yPrecision;
        this.deviceId = deviceId;
        this.edgeFlags = edgeFlags;
        this.source = source;
        this.flags = flags;
        this.motionEventId = motionEventId;
    }
}
