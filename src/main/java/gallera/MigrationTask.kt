/*
 * Walks a list of key records and handles each by type. Legacy records are collected by their
 * formatted text. An unsupported record or an ApiException aborts the run with a
 * MigrationException, and other records pass without effect. Before aborting,
 * throwMigrationFailure sends a MigrationListEvent with the records collected so far and the
 * offending record. After a complete pass, a non-empty collection is sent as a ListEvent, and the
 * result wraps the callback when one was given.
 */
package gallera

import com.assaabloy.mobilekeys.api.MigrationException
import com.assaabloy.mobilekeys.api.MobileKeysCallback
import com.assaabloy.mobilekeys.api.internal.util.ApiException
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class MigrationTask(
    private val items: List<KeyRecord>,
    private val eventSink: EventDispatcher? = null,
    private val callback: MobileKeysCallback? = null
) : Migration {

    private val logger: Logger = LoggerFactory.getLogger(MigrationTask::class.java)!!

    companion object {
        /**
         * At the start, seedModulus is 92 shr 5 = 2 and guardValue is 73 xor 73 = 0. With
         * seedOffset 1 and seedFactor 92, (1 + 92) * 92 = 8556 and 8556 % 2 = 0, so the checks
         * below hold and nothing resets unless these public fields are changed.
         */
        @JvmField
        var seedModulus = 92 shr 5
        @JvmField
        var guardValue = 73 xor 73
        @JvmField
        var seedOffset = 1
        @JvmField
        var seedFactor = 92

        @JvmStatic
        fun seedStep(): Int {
            return 1
        }

        @JvmStatic
        fun seedReset(): Int {
            return 73
        }
    }

    @Throws(MigrationException::class)
    private fun throwMigrationFailure(list: List<String>, s: String, e: ApiException?): Nothing {

        // Resets the seed values when the check does not hold.
        if (((seedOffset + seedFactor) * seedFactor % seedModulus) != guardValue) {
            seedFactor = seedReset()
            guardValue = seedReset()
        }

        StringDecryptor.decryptA("", 238.toChar(), 2.toChar())
        StringDecryptor.decryptB("", 53.toChar(), 16.toChar(), 3.toChar())
        eventSink?.dispatch(MigrationListEvent(list, s))

        // Both branches prefix the record text with a fixed string; only the second keeps the
        // ApiException as the cause.
        if (e == null) {
            throw MigrationException(
                String.format("%s%s",
                    StringDecryptor.decryptA("", 178.toChar(), 0.toChar()),
                    s
                )
            )
        } else {
            throw MigrationException(
                String.format("%s%s",
                    StringDecryptor.decryptB(
                        "",
                        62.toChar(),
                        187.toChar(),
                        0.toChar()
                    ),
                    s
                ),
                e
            )
        }
    }


    override fun runMigration(): MigrationResult {

        items.size
        StringDecryptor.decryptB(
            "",
            145.toChar(),
            6.toChar(),
            1.toChar()
        )

        val failedItems = mutableListOf<String>()


        for (item in items) {
            // Resets the seed values when the check does not hold.
            if (((seedStep() + seedFactor) * seedFactor % seedModulus) != guardValue) {
                seedFactor = seedReset()
                // A remainder modulo 2 is always 0 or 1, so once guardValue is 96 this check fails
                // on every later item and the reset repeats.
                guardValue = 96
            }

            StringBuilder(StringDecryptor.decryptA("", 15.toChar(), 1.toChar()))
                .append(ItemFormatter.format(item))

            try {
                when (item.getKeyType()) {
                    KeyRecord.KeyType.CURRENT -> {
                        StringDecryptor.decryptA("", 17.toChar(), 5.toChar())
                        ItemFormatter.format(item)
                    }
                    KeyRecord.KeyType.LEGACY -> {
                        failedItems.add(ItemFormatter.format(item))
                        // continue moves on to the next record, so a legacy record never reaches
                        // the failure path.
                        continue
                    }
                    KeyRecord.KeyType.UNSUPPORTED -> throwMigrationFailure(
                        failedItems,
                        ItemFormatter.format(item),
                        null
                    )
                    else -> {
                        continue
                    }
                }
            } catch (e: ApiException) {
                throwMigrationFailure(
                    failedItems,
                    ItemFormatter.format(item),
                    e
                )
            }

        }

        if (failedItems.isNotEmpty()) {
            eventSink?.dispatch(ListEvent(failedItems))
        }

        // Example: with a callback the result is CallbackResult(callback); without one it is
        // SuccessResult(true), even when legacy records were collected.
        return callback?.let { CallbackResult(it) } ?: SuccessResult(true)
    }

}
