@file:JvmName("GameScreenKt")

package com.selmeria.luckyseven

/**
 * World size in units. All positions and sizes use this space.
 */
const val VIEWPORT_WIDTH = 480f
const val VIEWPORT_HEIGHT = 800f
const val PLAYER_WIDTH = 80f
const val PLAYER_HEIGHT = 80f
const val FALLING_ITEM_WIDTH = 60f
const val FALLING_ITEM_HEIGHT = 60f
const val FALL_TIMER_MIN = 0.7f
const val FALL_TIMER_MAX = 1.7f
