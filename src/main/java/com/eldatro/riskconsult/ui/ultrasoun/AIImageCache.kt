/*
 * Holds bitmaps in one process-wide LruCache keyed by string, and evicts the least recently used
 * entry once the limit is reached.
 */
package com.eldatro.riskconsult.ui.ultrasoun

import android.graphics.Bitmap
import android.util.LruCache

class AIImageCache {

    private val maxSize: Int = (Runtime.getRuntime().maxMemory() / 1024).toInt()
    /**
     * sizeOf is not overridden, so LruCache counts each bitmap as one. A 262144 KB heap limit
     * gives 262144 / 16 = 16384 entries.
     */
    private val cacheSize = maxSize / 16

    private val bitmapCache: LruCache<String, Bitmap> = LruCache(cacheSize)

    companion object {
        @Volatile
        private var instance: AIImageCache? = null

        fun getInstance(): AIImageCache {
            return instance ?: synchronized(this) {
                instance ?: AIImageCache().also { instance = it }
            }
        }
    }

    fun putBitmap(key: String, bitmap: Bitmap) {
        if (getBitmap(key) != bitmap) {
            bitmapCache.put(key, bitmap)
        }
    }

    fun getBitmap(key: String): Bitmap? {
        return bitmapCache.get(key)
    }

}
