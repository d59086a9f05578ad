/*
 * The key check cachedFlagLoader runs on the IO dispatcher: whether the sticker pack [key] is in
 * my stickers (its files are on disk).
 */
package app.sms

import kotlinx.coroutines.CoroutineScope

class KeyCheck(private val key: String, private val repository: StickerRepository) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean = repository.getIconFile(key).exists()
}
