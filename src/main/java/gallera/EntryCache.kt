/*
 * Runs each batch of attributes through a one-slot cache that holds a CacheEntry stamped with
 * elapsed time. A new CacheEntry takes the slot and emits the entry it displaces. A CacheRequest
 * takes the cached entry, merged with its own request data. All other items pass through
 * unchanged. After each batch, a cached entry older than maxAgeMillis is evicted into the output.
 */
package gallera

import android.os.SystemClock

import org.slf4j.LoggerFactory

internal class EntryCache(val maxAgeMillis: Int = 5000) : Cache {

  override fun processEntries(entries: Iterable<Attributes>): Iterable<Attributes> {
    val processed = ArrayList<Attributes>()
    var list: List<Attributes> = processed
    for (entry in entries) {
      entry.processItem()?.let { processed.add(it) }
    }

    // This check runs after the loop, so an entry stored during this batch is also tested. The
    // list + call builds a new list and leaves processed untouched.
    cached?.takeIf { it.isExpired() }?.let {
      cached = null
      list = list + it.second
    }

    return list
  }

  private fun Attributes.processItem(): Attributes? = when (this) {
    is CacheEntry -> swapCachedEntry()
    is CacheRequest -> expireCached()
    else -> this
  }

  private fun CacheEntry.swapCachedEntry(): CacheEntry? {
    val prev = cached?.second

    val time = SystemClock.elapsedRealtime()
    cached = Pair(time, this)

    if (prev != null) {
      StringBuilder()
          .append(StringDecryptor.decryptSecond("", '\u0096', '\u0002'))
          .append(describe(prev))
          .append(StringDecryptor.decryptSecond("", 'J', '\u0005'))
    }

    return prev
  }

  private fun Pair<Long, Attributes>.isExpired(): Boolean {
    // Example: an entry stored at 10000 ms with the default 5000 stays cached at exactly 15000 ms
    // and expires from 15001 ms.
    return SystemClock.elapsedRealtime() > this.first + maxAgeMillis
  }

  /**
   * If the slot is empty, this returns null, so the request produces no output.
   */
  private fun CacheRequest.expireCached(): CacheEntry? {
    return cached
        ?.second
        ?.let { cachedEntry ->
          cached = null
          cachedEntry.copy(requestData = this.requestData, requestMetadata = this.requestMetadata)
        }
        ?: run {
          describe(this)
          StringDecryptor.decryptSecond("", 'u', '\u0002')
          null
        }
  }

  var cached: Pair<Long, CacheEntry>? = null

  val logger = LoggerFactory.getLogger(EntryCache::class.java)!!
}
