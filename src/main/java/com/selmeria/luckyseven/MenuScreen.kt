/*
 * Shows the start menu: a stretched background, the best and last scores centred on x 240, and a
 * play button that opens a GameScreen. The init block sets up the camera, the stage and the
 * button, and hands input to the stage so that taps reach the button's listener. Each render call
 * then draws everything through the game's shared batch with the camera's projection. Both
 * textures are fetched from gameClass.assetManager, so they must already be loaded when this
 * screen is built.
 */
package com.selmeria.luckyseven

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Screen
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.math.Vector3
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import com.badlogic.gdx.utils.Scaling
import com.badlogic.gdx.utils.viewport.ScalingViewport

class MenuScreen(val gameClass: MainGameClass) : Screen {

    var camera = OrthographicCamera()
    var menuBG: Texture
    var menuStage: Stage
    var drawLoad: Boolean
    var hardPlayButton: ImageButton

    init {
        // 1. Настраиваем камеру
        camera.setToOrtho(false, VIEWPORT_WIDTH, VIEWPORT_HEIGHT)

        // 2. Загружаем текстуры через менеджер
        menuBG = gameClass.assetManager.get(BG_TEXTURE_MENU)

        // 3. Настраиваем сцену и кнопку
        menuStage = Stage(ScalingViewport(Scaling.stretch, camera.viewportWidth, camera.viewportHeight, camera))
        drawLoad = false
        // The button's image is the PLAY texture from the asset manager, wrapped in a drawable.
        hardPlayButton = ImageButton(TextureRegionDrawable(TextureRegion(gameClass.assetManager.get<Texture>(PLAY))))


        hardPlayButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                gameClass.setScreen(GameScreen(gameClass))
                // setScreen does not dispose the menu; bg.png and PLAY.png stay with assetManager.
                menuStage.dispose()
            }
        })

        menuStage.addActor(hardPlayButton)
        // The stage now receives input, so it can hit-test the button and call the listener above.
        Gdx.input.inputProcessor = menuStage
    }

    override fun show() {}

    override fun render(delta: Float) {
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f)
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)

        // Advancing the stage updates its actors, including the button's pressed state.
        menuStage.act()
        camera.update()
        gameClass.batch.projectionMatrix = camera.combined


        if (Gdx.input.isTouched) {
            var touchPos = Vector3(Gdx.input.x.toFloat(), Gdx.input.y.toFloat(), 0f)
            menuStage.viewport.unproject(touchPos)
            camera.unproject(touchPos)
        }

        gameClass.batch.begin()

        gameClass.batch.draw(menuBG, 0f, 0f, VIEWPORT_WIDTH, VIEWPORT_HEIGHT)

        // надпись Best Score:
        gameClass.menuFont.data.setScale(1f, 1f)
        gameClass.glyphLayout.setText(gameClass.menuFont, "Best Score: " + gameClass.highScore)
        // 4. ВЫВОД ИГРОВЫХ ЦИФР
         gameClass.menuFont.color = Color.WHITE
        // Subtracting half the layout width centres the text on x 240, so a layout 200 wide starts
        // at x 140.
        gameClass.menuFont.draw(gameClass.batch, gameClass.glyphLayout, 240f - gameClass.glyphLayout.width * 0.5f, 560f)




        gameClass.glyphLayout.setText(gameClass.menuFont, "Last Score: " + gameClass.lastScore)
        // 4. ВЫВОД ИГРОВЫХ ЦИФР
        gameClass.menuFont.color = Color.WHITE
        gameClass.menuFont.draw(gameClass.batch, gameClass.glyphLayout, 240f - gameClass.glyphLayout.width * 0.5f, 530f)

        // The size and position are set again on every frame, and the stage hit-tests taps against
        // these bounds; centring on (240, 400) puts the corner at (110, 325).
        hardPlayButton.setSize(260f, 150f)
        hardPlayButton.setPosition(240f-hardPlayButton.width*0.5f,400f-hardPlayButton.height*0.5f)

        // The button is drawn into the already open batch with parent alpha 1, not through
        // menuStage.draw.
        hardPlayButton.draw(gameClass.batch, 1f)

        gameClass.batch.end()
    }

    override fun resize(width: Int, height: Int) {}

    override fun pause() {}

    override fun resume() {}

    override fun hide() {}

    override fun dispose() {
        menuStage.dispose()

        menuBG.dispose()

    }
}
