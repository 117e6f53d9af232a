// Test-side stand-in for the device's EGL driver, which is not rebuilt: Android's own EGLImpl calls
// natives that no Robolectric shadow reaches (javax.* is never instrumented). It reports one
// config, so libGDX's OpenGL ES 2.0 check passes and AndroidApplication.initialize can finish.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EGLImpl implements EGL10 {
    /**
     * Writes only count[0], always one, and leaves configs untouched; count must have at least one
     * element.
     */
    public boolean eglChooseConfig(EGLDisplay display, int[] attributes, EGLConfig[] configs, int size, int[] count) {
        count[0] = 1;
        return true;
    }

    /**
     * There is no display, yet eglInitialize below still returns true and leaves version
     * unwritten.
     */
    public EGLDisplay eglGetDisplay(Object nativeDisplay) { return EGL_NO_DISPLAY; }
    public boolean eglInitialize(EGLDisplay display, int[] version) { return true; }
    public boolean eglTerminate(EGLDisplay display) { return true; }
    /**
     * Always EGL_SUCCESS, so a caller checking the error after a false return sees no failure.
     */
    public int eglGetError() { return EGL_SUCCESS; }
    public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object pixmap) { return false; }
    /**
     * Every create call returns null, so nothing here can be drawn to or made current.
     */
    public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share, int[] attributes) { return null; }
    public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attributes) { return null; }
    public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object pixmap, int[] attributes) { return null; }
    public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attributes) { return null; }
    /**
     * Calls that act on a context or surface report false, while the thread and wait calls below
     * report true.
     */
    public boolean eglDestroyContext(EGLDisplay display, EGLContext context) { return false; }
    public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) { return false; }
    public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) { return false; }
    public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int size, int[] count) { return false; }
    public EGLContext eglGetCurrentContext() { return EGL_NO_CONTEXT; }
    public EGLDisplay eglGetCurrentDisplay() { return EGL_NO_DISPLAY; }
    public EGLSurface eglGetCurrentSurface(int readDraw) { return EGL_NO_SURFACE; }
    public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) { return false; }
    public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) { return false; }
    public String eglQueryString(EGLDisplay display, int name) { return null; }
    public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) { return false; }
    public boolean eglReleaseThread() { return true; }
    public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) { return false; }
    public boolean eglWaitGL() { return true; }
    public boolean eglWaitNative(int engine, Object bindTarget) { return true; }
}
