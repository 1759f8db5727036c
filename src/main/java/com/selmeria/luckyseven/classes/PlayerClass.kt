/*
 * Holds the player's bucket, which sits at y 30 and starts centred. Each update moves it
 * horizontally to a given x, clamped so the sprite stays inside the viewport.
 */
package com.selmeria.luckyseven.classes

import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Rectangle
import com.selmeria.luckyseven.GameScreen
import com.selmeria.luckyseven.VIEWPORT_WIDTH

class PlayerClass(width: Float, height: Float, val gameScreen: GameScreen){

    var texture: Texture
    var rectangle: Rectangle

    init {
        texture =  gameScreen.gameClass.assetManager.get("vedro.png")
        rectangle = Rectangle()
        rectangle.width = width
        rectangle.height = height
        // Centres on x 240. For width 80, x starts at 200.
        rectangle.x = 240f - width*0.5f
        rectangle.y = 30f
    }

    fun draw(batch: SpriteBatch){
        batch.draw(texture, rectangle.x, rectangle.y, rectangle.width, rectangle.height)
    }

    fun update(x: Float, dt: Float){
        // x is the left edge. Values below 0 become 0, and values above VIEWPORT_WIDTH minus the
        // width are held there.
        rectangle.x = MathUtils.clamp(x, 0f, VIEWPORT_WIDTH-rectangle.width)
    }
}
