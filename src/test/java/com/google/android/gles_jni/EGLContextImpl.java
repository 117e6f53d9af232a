// Test-side stand-in for the device's EGL context (the GL driver is not rebuilt): Android's own
// one builds a GLImpl whose natives do not load off a device. It holds no GL.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    /**
     * The native context handle is ignored, and this context never holds a GL object.
     */
    public EGLContextImpl(long context) {
    }

    @Override
    public GL getGL() {
        return null;
    }
}
