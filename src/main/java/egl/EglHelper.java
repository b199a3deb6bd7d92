/*
 * Holds the EGL14 config, display, context and surface, and offers a check that reads EGL's
 * pending error.
 */
package egl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.util.Log;

public class EglHelper {
    // RGBA 8888, OpenGL ES 2 renderable.
    public static final int[] CONFIG_ATTRIBUTES = {
            EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE};
    public EGLConfig config;
    public EGLDisplay display;
    public EGLContext context;
    public EGLSurface surface;

    // Logs a pending EGL error without throwing.
    public static void checkError() {
        // Reading the error also resets it to EGL_SUCCESS, so a second call right after reports
        // nothing.
        int error = EGL14.eglGetError();
        if (error != EGL14.EGL_SUCCESS) {
            // Only logs, so callers carry on after a failed EGL call unless they check on their
            // own.
            Log.e("EglHelper", "EGL error 0x" + Integer.toHexString(error));
        }
    }
}
