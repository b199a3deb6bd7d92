/*
 * Holds the EGL10 objects for one rendering setup and tears them down in release.
 */
package egl;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class Egl10Helper {
    // RGBA 8888, OpenGL ES 2 renderable (EGL_OPENGL_ES2_BIT is 4; EGL10 lacks it).
    public static final int[] CONFIG_ATTRIBUTES = {
            EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_ALPHA_SIZE, 8,
            EGL10.EGL_RENDERABLE_TYPE, 4, EGL10.EGL_NONE};
    /**
     * Must be set before release, which calls through it without a null check.
     */
    public EGL10 egl;
    public EGLDisplay display;
    public EGLContext context;
    public EGLSurface surface;
    public EGLConfig config;

    // Unbinds, destroys the surface and context it made, and terminates the display.
    public void release() {
        // Unbinds first, because a context that is still current on this thread is not freed right
        // away when destroyed.
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        // Fields left at the EGL_NO_ values are skipped, so only objects actually made are
        // destroyed.
        if (surface != EGL10.EGL_NO_SURFACE) {
            egl.eglDestroySurface(display, surface);
        }
        if (context != EGL10.EGL_NO_CONTEXT) {
            egl.eglDestroyContext(display, context);
        }
        // The display is terminated last, after the surface and context that belong to it.
        egl.eglTerminate(display);
    }
}
