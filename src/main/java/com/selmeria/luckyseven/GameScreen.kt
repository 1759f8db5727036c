/*
 * Runs one round of a catching game in a fixed 480 by 800 world. Each frame it passes the touch
 * position to the player, spawns falling items on a random timer, tests each item against the
 * player and draws everything. An item that touches the player costs one hit point if it is
 * flagged bad and adds one to the score otherwise. Items spawned later get a larger speed value
 * because accelerate only grows. When hit points reach zero, the scores are saved through
 * MainGameClass and the menu replaces this screen.
 */
package com.selmeria.luckyseven

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Screen
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.glutils.ShapeRenderer
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector3
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.utils.Array
import com.badlogic.gdx.utils.Scaling
import com.badlogic.gdx.utils.viewport.ScalingViewport
import com.selmeria.luckyseven.classes.FallingItem
import com.selmeria.luckyseven.classes.PlayerClass

/**
 * World size in camera units; the stretch viewport maps it onto any screen, so all drawing uses
 * these fixed coordinates.
 */
const val VIEWPORT_WIDTH = 480f
const val VIEWPORT_HEIGHT = 800f
const val PLAYER_WIDTH = 80f
const val PLAYER_HEIGHT = 80f
const val FALLING_ITEM_WIDTH = 60f
const val FALLING_ITEM_HEIGHT = 60f
/**
 * Range in seconds for the random wait before the next item spawns.
 */
const val FALL_TIMER_MIN = 0.7f
const val FALL_TIMER_MAX = 1.7f

class GameScreen(val gameClass: MainGameClass) : Screen {
    var camera = OrthographicCamera().apply {
        setToOrtho(false, VIEWPORT_WIDTH, VIEWPORT_HEIGHT)
    }
    var gameStage = Stage(ScalingViewport(Scaling.stretch, camera.viewportWidth, camera.viewportHeight, camera))
    var shapeRenderer = ShapeRenderer()
    var playerClass = PlayerClass(PLAYER_WIDTH, PLAYER_HEIGHT, this)
    var dropItems = Array<FallingItem>()

    var score = 0
    var hp = 3
    /**
     * Starts at 0, so the first rendered frame spawns an item at once.
     */
    var fallingTimer = 0f
    /**
     * Needs the textures to be loaded already, which MainGameClass.create finishes before showing
     * the menu.
     */
    var hpTexture = findHpTexture()

    var accelerate = 0f

    init {
        Gdx.input.inputProcessor = gameStage
    }

    override fun show() {}

    override fun render(delta: Float) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)
        camera.update()
        gameClass.batch.projectionMatrix = camera.combined
        shapeRenderer.projectionMatrix = camera.combined
        gameStage.act()
        if (Gdx.input.isTouched) {
            val pointerPos = camera.unproject(Vector3(Gdx.input.x.toFloat(), Gdx.input.y.toFloat(), 0f))
            // Subtracting half the player width centres the player under the finger: a touch at x
            // = 240 passes 200.
            playerClass.update(pointerPos.x - PLAYER_WIDTH / 2f, Gdx.graphics.deltaTime)
            gameStage.viewport.unproject(pointerPos)
        }
        fallingTimer -= Gdx.graphics.deltaTime
        if (fallingTimer <= 0) {
            makeFallingItem()
            fallingTimer = MathUtils.random(FALL_TIMER_MIN, FALL_TIMER_MAX)
        }
        hpTexture = findHpTexture()
        if (hp <= 0) gameOver()
        gameClass.batch.begin()
        gameClass.batch.draw(gameClass.assetManager.get<Texture>("bg_bar.png"), 0f, 0f, VIEWPORT_WIDTH, VIEWPORT_HEIGHT)
        gameClass.batch.draw(hpTexture, 30f, VIEWPORT_HEIGHT - 53f, 95f, 25f)
        gameClass.glyphLayout.setText(gameClass.font, score.toString())
        gameClass.font.setColor(Color.BLACK)
        gameClass.font.draw(gameClass.batch, gameClass.glyphLayout, VIEWPORT_WIDTH - 70f - gameClass.glyphLayout.width * 0.5f, VIEWPORT_HEIGHT - 32f)
        val iter = dropItems.iterator()
        while (iter.hasNext()) {
            val drop = iter.next()
            drop.update()
            drop.draw(gameClass.batch)
            // Items more than 10 units below the bottom edge are dropped from the list.
            if (drop.rectangle.y < -FALLING_ITEM_HEIGHT - 10f) iter.remove()
            if (drop.rectangle.overlaps(playerClass.rectangle)) {
                if (drop.isBad) hp -= 1 else score += 1
                iter.remove()
            }
        }
        playerClass.draw(gameClass.batch)
        gameClass.batch.end()
    }

    fun makeFallingItem() {
        // Скорость падения новых объектов растёт по мере игры
        accelerate += Gdx.graphics.deltaTime
        // Good or bad is a coin flip. The speed argument is a random 1.0–1.5 plus accelerate,
        // which grows by the frame time on every spawn. For example, after 60 spawns at about
        // 0.017 s per frame, about 1.0 is added.
        val item = FallingItem(
            FALLING_ITEM_WIDTH,
            FALLING_ITEM_HEIGHT,
            MathUtils.randomBoolean(),
            MathUtils.random(1.0f, 1.5f) + accelerate,
            this
        )
        dropItems.add(item)
    }

    /**
     * Any hp other than 3 or 2, including zero or below, shows 1.png.
     */
    fun findHpTexture(): Texture = when (hp) {
        3 -> gameClass.assetManager.get("3.png")
        2 -> gameClass.assetManager.get("2.png")
        1 -> gameClass.assetManager.get("1.png")
        else -> gameClass.assetManager.get("1.png")
    }

    /**
     * Scores are saved before the menu replaces this screen, and the stage and shape renderer are
     * released afterwards.
     */
    fun gameOver() {
        gameClass.lastScore = score
        if (score >= gameClass.highScore) gameClass.highScore = score
        gameClass.savePrefs()
        gameClass.screen = MenuScreen(gameClass)
        dispose()
    }

    override fun dispose() {
        gameStage.dispose()
        shapeRenderer.dispose()
    }

    override fun pause() {}
    override fun resume() {}
    override fun hide() {}
    override fun resize(width: Int, height: Int) {}
}
