/*
 * Holds one bomb or seven that appears at a random x at the top (y 830) and drops by a fixed
 * amount on each update call. Its texture comes from the game's asset manager, which must already
 * have loaded bomb.png and 7ka.png.
 */
package com.selmeria.luckyseven.classes

import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Rectangle
import com.selmeria.luckyseven.GameScreen
import com.selmeria.luckyseven.VIEWPORT_WIDTH

const val Y_START = 830f

class FallingItem(width: Float, height: Float, isBad: Boolean, speed: Float, gameScreen: GameScreen){

    var isBad: Boolean
    var texture: Texture
    var rectangle: Rectangle
    var speed: Float

    init {
        this.isBad = isBad
        texture = if(isBad) gameScreen.gameClass.assetManager.get("bomb.png") else gameScreen.gameClass.assetManager.get("7ka.png")
        rectangle = Rectangle()
        // The upper bound keeps the whole sprite inside the viewport. For width 64, x falls
        // between 0 and VIEWPORT_WIDTH minus 64.
        rectangle.x = MathUtils.random(0f, VIEWPORT_WIDTH - width)
        rectangle.y = Y_START
        rectangle.width = width
        rectangle.height = height
        this.speed = speed
    }

    fun draw(batch: SpriteBatch){
        batch.draw(texture, rectangle.x, rectangle.y, rectangle.width, rectangle.height)
    }

    fun update(){
        // Speed is applied once per call, not per second, so the fall rate follows how often
        // update runs.
        rectangle.y -= speed;
    }
}
