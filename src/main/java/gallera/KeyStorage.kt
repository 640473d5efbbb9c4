/*
 * Encrypts and decrypts byte arrays with symmetric keys held in a platform KeyStore, one key per
 * alias. encrypt and normalizeAlias first map the caller's alias through KeyAlgorithm, then call
 * getOrCreateKey, which returns the stored key or generates a new 128-bit one. decrypt takes the
 * alias and IV back out of the CipherResult. Both directions stream bytes through runCipher, whose
 * buffer size is fixed once per instance from the candidates list. A single KeyStore is created
 * lazily in the companion and shared by every instance.
 */
package gallera

import android.annotation.TargetApi
import android.content.SharedPreferences
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode
import com.assaabloy.mobilekeys.api.internal.util.ApiException

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException

import javax.crypto.Cipher
import javax.crypto.CipherOutputStream
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec

import storage.KeyDefinitions.KeyAlgorithm

/**
 * Implements KeyDataCipher over the keystore; the SharedPreferences are touched only by clearAll,
 * which removes one entry from them.
 */
@TargetApi(23)

open class KeyStorage(private val preferences: SharedPreferences) : KeyDataCipher() {
    private val logger2: org.slf4j.Logger = org.slf4j.LoggerFactory.getLogger(KeyStorage::class.java)!!
    /**
     * Each entry pairs a condition with a buffer size. There is one entry, so bufferSize is 2048
     * when LegacyDeviceCheck reports a blocked device and 16384 otherwise.
     */
    private val candidates: List<Candidate> = listOf(
        Candidate(LegacyDeviceCheck.instance::isLegacyBlockedDevice, 2048),
    )

    // buffer size of the first candidate whose condition holds
    private val bufferSize: Int = candidates.firstOrNull { it.predicate() }?.minSdk ?: 16384

    /**
     * Hand-written holder with destructuring, copy, equals, hashCode and toString; equality and
     * hashing both use the predicate's own equals and hashCode plus minSdk, so they stay
     * consistent.
     */
    class Candidate(
        val predicate: () -> Boolean,
        val minSdk: Int
    ) {
        operator fun component1(): () -> Boolean = predicate

        operator fun component2(): Int = minSdk

        fun copy(predicate: () -> Boolean = this.predicate, minSdk: Int = this.minSdk): Candidate {
            return Candidate(predicate, minSdk)
        }

        override fun equals(other: Any?): Boolean {
            if (this !== other) {
                if (other is Candidate) {
                    if (predicate == other.predicate && minSdk == other.minSdk) {
                        return true
                    }
                }
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return predicate.hashCode() * 31 + minSdk
        }

        override fun toString(): String {
            return StringDecryptor.decodeExtended("", '=', '\u00bf', '\u0001') + predicate +
                StringDecryptor.decode("", 'S', '\u0004') + minSdk +
                StringDecryptor.decode("", '7', '\u0001')
        }
    }

    /**
     * Aliases naming the same algorithm resolve to one key, and unknown ones fall back to DEFAULT.
     * The normalized name is stored in the result so decrypt finds the same key. Any failure,
     * including the RuntimeException from encryptWithKey, becomes DATA_STORAGE_ENCRYPTION_FAILED.
     */
    override fun encrypt(bs: ByteArray, keyAlias: String): CipherResult {
        return try {
            val normalizedKeyAlias: String = KeyAlgorithm.keyAlgorithmOf(keyAlias, KeyAlgorithm.DEFAULT).name
            encryptWithKey(bs, getOrCreateKey(normalizedKeyAlias), normalizedKeyAlias)
        } catch (e: Exception) {
            throw ApiException(InternalErrorCode.DATA_STORAGE_ENCRYPTION_FAILED, e)
        }
    }

    /**
     * Key lookup and the cipher run sit in separate try blocks, but both report
     * DATA_STORAGE_DECRYPTION_FAILED. If the alias is gone from the store, getOrCreateKey makes a
     * new key instead of failing.
     */
    override fun decrypt(cipherResult: CipherResult): ByteArray {
        val key: Key
        val alias: String
        val cipherText: ByteArray
        val iv: ByteArray
        try {
            alias = cipherResult.alias
            key = getOrCreateKey(alias)
            cipherText = cipherResult.cipherText
            iv = cipherResult.iv
        } catch (e: Exception) {
            throw ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED, e)
        }
        try {
            return decryptWithKey(cipherText, key, iv)
        } catch (e: Exception) {
            throw ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED, e)
        }
    }

    override fun supportsHardware(): Boolean {
        return false
    }

    /**
     * Deletes the key for every KeyAlgorithm name, which are the names encrypt uses, then removes
     * one preference with commit, which writes synchronously. An exception in any step skips the
     * rest and surfaces as INTERNAL_ERROR.
     */
    override fun clearAll() {
        try {
            KeyAlgorithm.values().forEach { algorithm ->
                deleteKey(algorithm.name)
            }
            preferences.edit().remove(StringDecryptor.decode("", 'J', '\u0002')).commit()
        } catch (e: Exception) {
            throw ApiException(InternalErrorCode.INTERNAL_ERROR, e)
        }
    }

    /**
     * Unlike encrypt, this maps to the algorithm's keyUsage name. It then deletes and regenerates
     * that key, so data encrypted earlier under this name can no longer be decrypted with it.
     * Returns the keyUsage name.
     */
    override fun normalizeAlias(keyAlias: String): String {
        val normalizedKeyAlias: String =
            try {
                KeyAlgorithm.keyAlgorithmOf(keyAlias, KeyAlgorithm.DEFAULT).keyUsage.name
            } catch (e: Exception) {
                throw ApiException(InternalErrorCode.INTERNAL_ERROR, e)
            }

        try {
            deleteKey(normalizedKeyAlias)
            getOrCreateKey(normalizedKeyAlias)
        } catch (e: Exception) {
            throw ApiException(InternalErrorCode.INTERNAL_ERROR, e)
        }
        return normalizedKeyAlias
    }

    /**
     * The cipher chooses its own IV when initialized for encryption; it is read back and stored
     * with the ciphertext. For an InvalidKeyException, the message lists the alias and key
     * details, with a fallback string when the key has no encoded form.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private fun encryptWithKey(bs: ByteArray, key: Key, keyAlias: String): CipherResult {
        try {
            val cipher = newCipher()
            cipher.init(Cipher.ENCRYPT_MODE, key)
            val cipherText = runCipher(cipher, bs)
            return CipherResult(cipherText, cipher.iv, keyAlias)
        } catch (e: InvalidKeyException) {
            val errorMessage =
                StringDecryptor.decode("", 'G', '\u0003') + keyAlias +
                    StringDecryptor.decode("", '*', '\u0003') + key.algorithm +
                    StringDecryptor.decodeExtended("", '\n', 'K', '\u0002') + key.format +
                    StringDecryptor.decodeExtended("", '?', ' ', '\u0001') +
                    StringDecryptor.decodeExtended("", 'U', '\u008b', '\u0003') +
                    (key.encoded?.size?.toString() ?: StringDecryptor.decodeExtended("", '\u00ae', '_', '\u0002'))
            throw RuntimeException(errorMessage, e)
        } catch (e: GeneralSecurityException) {
            throw RuntimeException(e)
        } catch (e: IOException) {
            throw RuntimeException(e)
        }
    }

    /**
     * Needs the IV produced during encryption. Security and stream errors both become
     * DATA_STORAGE_DECRYPTION_FAILED.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private fun decryptWithKey(bs: ByteArray, key: Key, iv: ByteArray): ByteArray {
        try {
            val cipher = newCipher()
            cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(iv))

            return runCipher(cipher, bs)
        } catch (e: GeneralSecurityException) {
            throw ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED, e)
        } catch (e: IOException) {
            throw ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED, e)
        }
    }

    /**
     * Copies the input into an in-memory CipherOutputStream in bufferSize chunks. Closing the
     * cipher stream runs the final block, so bos is read only after close. For example, 5000 bytes
     * with a 2048 buffer are written in three chunks.
     */
    @Throws(IOException::class)
    private fun runCipher(cipher: Cipher, bs: ByteArray): ByteArray {
        var cipherOut: CipherOutputStream? = null
        try {
            val bis = ByteArrayInputStream(bs)
            val bos = ByteArrayOutputStream()
            cipherOut = CipherOutputStream(bos, cipher)

            bis.copyTo(cipherOut, bufferSize)

            bis.close()
            cipherOut.close()

            return bos.toByteArray()
        } catch (e: Throwable) {
            // release the cipher stream before rethrowing the original failure
            try {
                cipherOut?.close()
            } catch (ignored: IOException) {
            }
            throw e
        }
    }

    /**
     * Returns a fresh Cipher on each call because a Cipher keeps per-operation state; a subclass
     * can override it.
     */
    @Throws(NoSuchPaddingException::class, NoSuchAlgorithmException::class)
    open fun newCipher(): Cipher {
        return Cipher.getInstance(StringDecryptor.decodeExtended("", '.', '\n', '\u0001'))
    }

    /**
     * A KeyStoreException counts as absent rather than being thrown.
     */
    open fun containsKey(keyAlias: String): Boolean {
        return try {
            loadStore().containsAlias(keyAlias)
        } catch (e: KeyStoreException) {
            false
        }
    }

    /**
     * Deleting a missing alias does nothing, and store errors are swallowed so that clearAll and
     * normalizeAlias carry on.
     */
    open fun deleteKey(keyAlias: String) {
        try {
            if (containsKey(keyAlias)) {
                loadStore().deleteEntry(keyAlias)
            }
        } catch (e: KeyStoreException) {
            //ignore
        }
    }

    @Throws(
        UnrecoverableKeyException::class,
        NoSuchAlgorithmException::class,
        KeyStoreException::class,
        NoSuchProviderException::class,
        InvalidAlgorithmParameterException::class
    )
    /**
     * Returns the stored key only when getKey yields one and the alias is present; otherwise it
     * generates a new key under the alias. No password is passed to getKey.
     */
    open fun getOrCreateKey(keyAlias: String): Key {
        val key = loadStore().getKey(keyAlias, null)
        return if (key != null && loadStore().containsAlias(keyAlias)) {
            key
        } else generateKey(keyAlias)

    }

    @TargetApi(Build.VERSION_CODES.M)
    @Throws(
        NoSuchProviderException::class,
        NoSuchAlgorithmException::class,
        InvalidAlgorithmParameterException::class
    )
    /**
     * Generating the key also stores it under keyAlias in the provider, so no separate save step
     * follows. The key may be used only to encrypt and decrypt, and it needs no user
     * authentication.
     */
    open fun generateKey(keyAlias: String): Key {
        val keyGenerator =
            KeyGenerator.getInstance(
                StringDecryptor.decodeExtended("", '\u0084', '\\', '\u0002'),
                StringDecryptor.decodeExtended("", '\u0093', '\u00d7', '\u0003')
            )
        keyGenerator.init(
            KeyGenParameterSpec.Builder(
                keyAlias,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(StringDecryptor.decode("", '\u00c6', '\u0001'))
                .setEncryptionPaddings(StringDecryptor.decode("", '-', '\u0001'))
                .setUserAuthenticationRequired(false)
                .setRandomizedEncryptionRequired(false)
                .setKeySize(KEY_SIZE)
                .build()
        )

        return keyGenerator.generateKey()
    }

    companion object {
        /**
         * Key length in bits, passed to setKeySize.
         */
        private const val KEY_SIZE = 128
        private val ENCODED_TYPE: String

        private val ENCODED_ALIAS: String

        /**
         * Lazy's default synchronized mode runs createStore at most once, even if several threads
         * use the store at the same time. If createStore throws, the next access tries again.
         */
        private val keyStoreLazy: Lazy<KeyStore> = lazy { createStore() }

        init {
            ENCODED_TYPE = StringDecryptor.decode("", '\u00ec', '\u0000')
            ENCODED_ALIAS = StringDecryptor.decodeExtended("", '\u00df', 'f', '\u0002')
        }

        private fun loadStore(): KeyStore {
            return keyStoreLazy.value
        }

        /**
         * load(null) initializes the store without an input stream before it is used. Any failure
         * becomes DATA_STORAGE_DECRYPTION_FAILED, even when the first caller was encrypting.
         */
        private fun createStore(): KeyStore {
            try {
                val store = KeyStore.getInstance(StringDecryptor.decode("", '\u0089', '\u0004'))
                store.load(null)
                // decoded value is not used
                StringDecryptor.decodeExtended("", '\u00ee', '\t', '\u0003')

                return store
            } catch (e: Exception) {
                throw ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED, e)
            }
        }
    }
}
