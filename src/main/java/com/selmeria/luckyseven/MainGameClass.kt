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
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter

// ==========================================
// КОНСТАНТЫ
// ==========================================
const val PREFERENCES = "LuckySevenPrefs"
const val HIGH_SCORE_PREF_STRING = "HighScore" // Лучший счет
const val LAST_SCORE_PREF = "LastScore"        // Последний результат

// Текстуры
const val BOMB = "bomb.png"
const val GAME_OVER = "GAME-OVER.png"
const val COIN = "7ka.png"
const val HP_1 = "1.png"
const val HP_2 = "2.png"
const val HP_3 = "3.png"
const val PLAY = "PLAY.png"
const val BG_TEXTURE = "bg_bar.png"
const val PLAYER = "vedro.png"
const val RESTART = "restart.png"
const val BG_TEXTURE_MENU = "bg.png"

// ==========================================
// ГЛАВНЫЙ КЛАСС ИГРЫ
// ==========================================
class MainGameClass : Game() {

    // Общие данные для всех экранов
    lateinit var batch: SpriteBatch
    /**
     * These match VIEWPORT_WIDTH x VIEWPORT_HEIGHT, which MenuScreen uses; it centres content on
     * x = 240.
     */
    val gameWidth = 480f
    val gameHeight = 800f
    val difficultyGrade = 0.5f

    // Шрифты (СОЗДАЕМ ЗДЕСЬ, разово, чтобы экономить память)
    lateinit var font: BitmapFont
    lateinit var menuFont: BitmapFont
    lateinit var gameFont: BitmapFont
    lateinit var glyphLayout: GlyphLayout

    // Менеджер ресурсов (картинки, звуки)
    lateinit var assetManager: AssetManager

    // Статистика
    var highScore: Int = 0 // Лучший рекорд
    var lastScore: Int = 0 // Результат прошлой игры
    lateinit var prefs: Preferences

    /**
     * Loading blocks until every texture is ready, so screens can call assetManager.get without
     * checking. MenuScreen reads bg.png from assetManager in its constructor, so that texture must
     * be loaded by now. The fonts are built once and shared by every screen; only dispose() below
     * releases them.
     */
    override fun create() {
        batch = SpriteBatch()
        val fontGen = FreeTypeFontGenerator(Gdx.files.internal("impact.TTF"))
        val param = FreeTypeFontGenerator.FreeTypeFontParameter().apply { size = 24 }
        font = fontGen.generateFont(param)

        // 1. Создаем шрифт для Меню (Middle - поменьше)
        val generatorMidle = FreeTypeFontGenerator(Gdx.files.internal("font.otf"))
        var parameter = FreeTypeFontParameter()
        parameter.size = 50
        menuFont = generatorMidle.generateFont(parameter)

        // 2. Создаем шрифт для Игры (X - побольше)
        val generatorX = FreeTypeFontGenerator(Gdx.files.internal("fontX.otf"))
        parameter = FreeTypeFontParameter()
        parameter.size = 70
        gameFont = generatorX.generateFont(parameter)
        glyphLayout = GlyphLayout()
        // The generator is only needed while fonts are generated. The generated fonts stay usable
        // afterwards.
        fontGen.dispose()
        generatorMidle.dispose()
        generatorX.dispose()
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
        // 3. Загружаем статистику из файла
        loadPrefs()
        // При старте игры всегда открываем МЕНЮ
        setScreen(MenuScreen(this))
    }

    override fun render() {
        super.render() // Просто ридерим активный экран
    }

    override fun dispose() {
        // Выгружаем всё добро
        batch.dispose()
        font.dispose()
        screen.dispose()
        assetManager.dispose()
        menuFont.dispose()
        gameFont.dispose()
    }

    override fun pause() {
    }

    override fun resume() {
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
