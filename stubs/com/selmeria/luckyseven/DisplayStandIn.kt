/*
 * Stand-in for the device's GPU and display, on the test class path only; no renderer is rebuilt.
 * Robolectric gives GameActivity's GLSurfaceView no surface, so this plays the display's part on
 * libGDX's real AndroidGraphics: a 480x800 surface is created and changed (which runs create()),
 * frames are drawn on demand, and touches reach libGDX's view as MotionEvents. Its GL hands out
 * fresh ids, reports shaders compiled and linked, and answers defaults to everything else.
 */
package com.selmeria.luckyseven

import android.view.MotionEvent
import com.badlogic.gdx.backends.android.AndroidApplication
import com.badlogic.gdx.backends.android.AndroidGraphics
import com.badlogic.gdx.graphics.GL20
import java.lang.reflect.Proxy
import java.nio.IntBuffer
import javax.microedition.khronos.opengles.GL10

fun defaultAnswer(type: Class<*>): Any? = when (type) {
    java.lang.Boolean.TYPE -> false
    Integer.TYPE -> 0
    java.lang.Float.TYPE -> 0f
    java.lang.Long.TYPE -> 0L
    String::class.java -> ""
    else -> null
}

class DisplayStandIn(activity: AndroidApplication) {
    private val graphics = activity.graphics as AndroidGraphics
    private var lastId = 0
    private val gl = Proxy.newProxyInstance(GL20::class.java.classLoader, arrayOf(GL20::class.java, GL10::class.java)) { _, method, args ->
        val name = method.name
        when {
            name == "glGetString" -> if (args[0] == GL20.GL_VERSION) "OpenGL ES 2.0 stand-in" else "stand-in"
            (name.startsWith("glCreate") || name.startsWith("glGen")) && method.returnType == Integer.TYPE -> ++lastId
            name.startsWith("glGen") && args[1] is IntBuffer -> {
                val ids = args[1] as IntBuffer
                repeat(args[0] as Int) { ids.put(ids.position() + it, ++lastId) }
                null
            }
            name == "glGetShaderiv" || name == "glGetProgramiv" -> {
                val done = args[1] == GL20.GL_COMPILE_STATUS || args[1] == GL20.GL_LINK_STATUS
                (args[2] as IntBuffer).put(0, if (done) 1 else 0)
                null
            }
            else -> defaultAnswer(method.returnType)
        }
    }

    init {
        graphics.setGL20(gl as GL20)
        graphics.onSurfaceCreated(gl as GL10, null)
        graphics.onSurfaceChanged(gl, WIDTH, HEIGHT)
    }

    fun frame() = graphics.onDrawFrame(gl as GL10)

    /** One pointer at screen pixels (x, y), y down, as a finger gives it. */
    fun touch(action: Int, x: Float, y: Float) {
        val event = MotionEvent.obtain(0L, 0L, action, x, y, 0)
        graphics.view.dispatchTouchEvent(event)
        event.recycle()
    }

    fun tap(x: Float, y: Float) {
        touch(MotionEvent.ACTION_DOWN, x, y)
        touch(MotionEvent.ACTION_UP, x, y)
    }

    companion object {
        const val WIDTH = 480
        const val HEIGHT = 800
    }
}
