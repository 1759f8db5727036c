/*
 * Stand-in for Android's EGLContextImpl, on the test class path only: EGL10.EGL_NO_CONTEXT is one,
 * and the device's class reaches native GL code that a JVM lacks. It holds its handle, no GL.
 */
package com.google.android.gles_jni

import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.opengles.GL

class EGLContextImpl(val handle: Long) : EGLContext() {
    override fun getGL(): GL = throw UnsupportedOperationException("no GL behind the EGL stand-in")
}
