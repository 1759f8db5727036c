package com.selmeria.luckyseven

import com.badlogic.gdx.Game
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.assets.AssetManager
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
    val glyphLayout: GlyphLayout = GlyphLayout()
    /**
     * Field initializers run at construction, so Gdx.app and the GL context must already exist
     * when this class is built.
     */
    var batch: SpriteBatch = SpriteBatch()
    /**
     * These match the 480x800 literals MenuScreen uses, which centre content on x = 240.
     */
    val gameWidth = 480f
    val gameHeight = 800f
    val difficultyGrade = 0.5f

    // Шрифты (СОЗДАЕМ ЗДЕСЬ, разово, чтобы экономить память)
    val menuFont: BitmapFont
    val gameFont: BitmapFont

    // Статистика
    val highScore: Int     // Лучший рекорд
    var lastScore: Int = 0 // Результат прошлой игры

    // Менеджер ресурсов (картинки, звуки)
    val assetManager: AssetManager = AssetManager()
    val prefs = Gdx.app.getPreferences(PREFERENCES)

    /**
     * Both fonts are built once and shared by every screen; only dispose() below releases them.
     */
    init {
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

        // Generators are released only after both fonts exist; the generated fonts keep their own
        // glyph textures.
        generatorMidle.dispose()
        generatorX.dispose()

        // 3. Загружаем статистику из файла
        highScore = prefs.getInteger(HIGH_SCORE_PREF_STRING, 0)
        // Absent keys read as 0. highScore is a val, so it holds the stored value for the whole
        // run.
        lastScore = prefs.getInteger(LAST_SCORE_PREF, 0)
    }

    /**
     * MenuScreen reads bg.png from assetManager in its constructor, so that texture must be loaded
     * by now.
     */
    override fun create() {
        // При старте игры всегда открываем МЕНЮ
        this.setScreen(MenuScreen(this))
    }

    override fun render() {
        super.render() // Просто ридерим активный экран
    }

    override fun dispose() {
        // Выгружаем всё добро
        batch.dispose()
        assetManager.dispose()
        menuFont.dispose()
        gameFont.dispose()
    }

    override fun pause() {
    }

    override fun resume() {
    }
}
