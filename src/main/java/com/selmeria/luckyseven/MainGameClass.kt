package com.selmeria.luckyseven

import com.badlogic.gdx.Game
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Preferences
import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.GlyphLayout
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator

class MainGameClass : Game() {
    lateinit var batch: SpriteBatch
    lateinit var font: BitmapFont
    lateinit var menuFont: BitmapFont
    lateinit var glyphLayout: GlyphLayout
    lateinit var assetManager: AssetManager
    var highScore: Int = 0
    var lastScore: Int = 0
    lateinit var prefs: Preferences

    /**
     * Loading blocks until every texture is ready, so screens can call assetManager.get without
     * checking.
     */
    override fun create() {
        batch = SpriteBatch()
        val fontGen = FreeTypeFontGenerator(Gdx.files.internal("impact.TTF"))
        // Both fonts are generated from identical 24-pixel parameters.
        val param = FreeTypeFontGenerator.FreeTypeFontParameter().apply { size = 24 }
        menuFont = fontGen.generateFont(param)
        font = fontGen.generateFont(param)
        glyphLayout = GlyphLayout()
        // The generator is only needed while fonts are generated. The generated fonts stay usable
        // afterwards.
        fontGen.dispose()
        assetManager = AssetManager()
        assetManager.load("bg_bar.png", Texture::class.java)
        assetManager.load("bg.png", Texture::class.java)
        assetManager.load("1.png", Texture::class.java)
        assetManager.load("2.png", Texture::class.java)
        assetManager.load("3.png", Texture::class.java)
        assetManager.load("bomb.png", Texture::class.java)
        assetManager.load("7ka.png", Texture::class.java)
        assetManager.load("GAME-OVER.png", Texture::class.java)
        assetManager.load("PLAY.png", Texture::class.java)
        assetManager.load("restart.png", Texture::class.java)
        assetManager.load("vedro.png", Texture::class.java)
        assetManager.finishLoading()
        // prefs must be assigned before loadPrefs, or the lateinit access throws.
        prefs = Gdx.app.getPreferences("LuckySevenPrefs")
        loadPrefs()
        setScreen(MenuScreen(this))
    }

    override fun render() {
        super.render()
    }

    override fun dispose() {
        batch.dispose()
        font.dispose()
        screen.dispose()
    }

    fun loadPrefs() {
        highScore = prefs.getInteger("HighScore", 0)
        lastScore = prefs.getInteger("LastScore", 0)
    }

    fun savePrefs() {
        // Each value is flushed separately, so both writes reach storage.
        prefs.putInteger("HighScore", highScore).flush()
        prefs.putInteger("LastScore", lastScore).flush()
    }

    /**
     * Maps 0–255 components to the 0–1 range as an opaque colour. For example, 255, 128, 0 gives
     * 1, 0.502, 0.
     */
    fun makeColor(r: Float, g: Float, b: Float): Color =
        Color(r / 255f, g / 255f, b / 255f, 1f)

    /**
     * Fractions are truncated, so 125.7 gives "02:05".
     */
    fun formatTimer(timerValue: Float): String {
        val minutes = (timerValue / 60f).toInt()
        val seconds = (timerValue % 60f).toInt()
        return String.format("%02d", minutes) + ":" + String.format("%02d", seconds)
    }
}
