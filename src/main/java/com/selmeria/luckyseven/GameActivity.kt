package com.selmeria.luckyseven

import android.os.Bundle
import com.badlogic.gdx.backends.android.AndroidApplication
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration

/**
 * Главное Activity игры. Запускает libGDX-приложение для Android с основным классом игры.
 */
class GameActivity : AndroidApplication() {
    /**
     * Вызывается при создании активности. Инициализирует libGDX-приложение с настройками по умолчанию.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The superclass must set up the activity before initialize attaches the libGDX view.
        super.onCreate(savedInstanceState)

        // Конфигурация libGDX для Android (можно добавить параметры окна, FPS и пр.)
        val config = AndroidApplicationConfiguration()

        // Запуск игры с главным классом MainGameClass
        initialize(MainGameClass(), config)
    }
}
