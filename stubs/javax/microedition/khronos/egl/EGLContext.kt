/*
 * Stand-in for the device's EGL, on the test class path only. Android's own EGLContext starts a
 * native EGL that a JVM lacks; this one hands out an EGL10 that reports one config, which is what
 * libGDX's AndroidGraphics checks for OpenGL ES 2.0. Every other EGL call answers a default.
 */
package javax.microedition.khronos.egl

import com.selmeria.luckyseven.defaultAnswer
import java.lang.reflect.Proxy
import javax.microedition.khronos.opengles.GL

abstract class EGLContext {
    abstract fun getGL(): GL

    companion object {
        private val config = object : EGLConfig() {}
        private val egl = Proxy.newProxyInstance(EGL10::class.java.classLoader, arrayOf(EGL10::class.java)) { _, method, args ->
            when (method.name) {
                "eglChooseConfig" -> {
                    args[2]?.let { java.lang.reflect.Array.set(it, 0, config) }
                    (args[4] as IntArray)[0] = 1
                    true
                }
                "eglInitialize", "eglTerminate" -> true
                else -> defaultAnswer(method.returnType)
            }
        } as EGL10

        @JvmStatic
        fun getEGL(): EGL = egl
    }
}
