/*
 * Drives the whole app under Robolectric, from launch to game over. start() launches
 * StartActivity, follows the GameActivity it started, attaches DisplayStandIn to that activity's
 * graphics and draws one frame. play() taps the menu and returns the new GameScreen. Tests then
 * set round fields directly and call display.frame(), so changes take effect only after a frame.
 * start() must run before play() or any display call, since it fills the lateinit fields.
 */
package com.selmeria.luckyseven

import android.view.MotionEvent
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Texture
import com.selmeria.luckyseven.classes.FallingItem
import com.selmeria.luckyseven.classes.Y_START
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GameTest {
    private lateinit var display: DisplayStandIn
    private lateinit var game: MainGameClass

    /** Starts the app from its launcher, follows it into GameActivity and shows the menu's first frame. */
    private fun start() {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val activity = Robolectric.buildActivity(GameActivity::class.java, shadowOf(start).nextStartedActivity).setup().get()
        display = DisplayStandIn(activity)
        game = activity.applicationListener as MainGameClass
        display.frame()
    }

    /** Taps PLAY, at the centre of the menu, and draws the round's first frame. */
    private fun play(): GameScreen {
        // On the 480x800 surface that DisplayStandIn creates, (240, 400) is the exact centre.
        display.tap(240f, 400f)
        display.frame()
        return game.screen as GameScreen
    }

    /**
     * Builds an item of the chosen kind and places it at (x, y), so its fate is decided by the
     * next frame's update.
     */
    private fun item(round: GameScreen, isBad: Boolean, x: Float, y: Float) =
        FallingItem(FALLING_ITEM_WIDTH, FALLING_ITEM_HEIGHT, isBad, 0f, round).apply { rectangle.setPosition(x, y) }

    @Test
    fun createLoadsTexturesAndFontsAndShowsTheMenu() {
        start()

        assertTrue(game.screen is MenuScreen)
        listOf(BG_TEXTURE, BG_TEXTURE_MENU, HP_1, HP_2, HP_3, BOMB, COIN, GAME_OVER, PLAY, RESTART, PLAYER)
            .forEach { assertTrue(it, game.assetManager.isLoaded(it, Texture::class.java)) }
        // impact.TTF at 24, font.otf at 50, fontX.otf at 70.
        assertTrue(game.font.lineHeight < game.menuFont.lineHeight && game.menuFont.lineHeight < game.gameFont.lineHeight)
    }

    @Test
    fun aTapOnPlayStartsARound() {
        start()
        val round = play()

        val first = round.dropItems.single()
        assertTrue(first.rectangle.y < Y_START)
        // A finger near the right edge clamps the player, so its x is the viewport width minus the
        // player's width.
        display.touch(MotionEvent.ACTION_DOWN, 470f, 700f)
        display.frame()
        assertEquals(VIEWPORT_WIDTH - PLAYER_WIDTH, round.playerClass.rectangle.x, 0.01f)
        display.touch(MotionEvent.ACTION_MOVE, 100f, 700f)
        display.frame()
        // After the move the player centres on the finger, and the expected value treats screen x
        // as world x.
        assertEquals(100f - PLAYER_WIDTH / 2f, round.playerClass.rectangle.x, 0.01f)
        display.touch(MotionEvent.ACTION_UP, 100f, 700f)

        // The empty-list check below relies on this timer value letting the next frame add no new
        // item.
        round.fallingTimer = 100f
        round.dropItems.clear()
        val bucket = round.playerClass.rectangle
        // Two good items and one bad item sit on the bucket; the fourth lies wholly below the
        // bottom edge.
        round.dropItems.addAll(item(round, false, bucket.x, bucket.y), item(round, false, bucket.x, bucket.y),
            item(round, true, bucket.x, bucket.y), item(round, false, 300f, -FALLING_ITEM_HEIGHT - 11f))
        // One frame scores the two good catches (score 2), takes one hp for the bomb (hp 2) and
        // drops all four items.
        display.frame()
        assertEquals(2, round.score)
        assertEquals(2, round.hp)
        assertTrue(round.dropItems.isEmpty)
        // hpTexture follows hp only on the frame after the change.
        display.frame()
        assertSame(game.assetManager.get(HP_2, Texture::class.java), round.hpTexture)
    }

    @Test
    fun gameOverKeepsTheBestScoreAndTheLast() {
        start()
        var round = play()
        round.score = 5
        // hp at 0 ends the round on the next frame, which returns to the menu and records the
        // score.
        round.hp = 0
        display.frame()
        assertTrue(game.screen is MenuScreen)
        assertEquals(5, game.lastScore)
        assertEquals(5, game.highScore)

        display.frame()
        round = play()
        // A lower second score replaces lastScore but leaves highScore at the earlier 5.
        round.score = 2
        round.hp = 0
        display.frame()
        assertEquals(2, game.lastScore)
        assertEquals(5, game.highScore)

        // Both scores survive a fresh activity and game.
        start()
        assertEquals(2, game.lastScore)
        assertEquals(5, game.highScore)
    }

    @Test
    fun formatTimerTruncatesAndMakeColorScalesTo255() {
        // 125.7 s truncates to 125 s, which is 2 min 5 s.
        assertEquals("02:05", MainGameClass().formatTimer(125.7f))
        // Each channel is divided by 255, so 255 becomes 1 and alpha stays 1.
        assertEquals(Color(1f, 128f / 255f, 0f, 1f), MainGameClass().makeColor(255f, 128f, 0f))
    }
}
