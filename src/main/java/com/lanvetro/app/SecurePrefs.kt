/*
 * Keeps customer data in a private SharedPreferences file, encrypted with AES under a key derived
 * by SHA-256 from the app's secure key string. Preference names go through an ECB cipher, so a
 * given name always maps to the same stored entry. Values go through a CBC cipher pair whose IV is
 * built from a constant string. Both are stored as Base64 text. getOrCreate hands out one shared
 * instance, and its init sets up the ciphers before the preferences. The basket, email, password,
 * customer and client id are stored this way, while the two Jigsaw references are stored under
 * plain names and values.
 */
package com.lanvetro.app

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.lanvetro.mobile.service.retro.model.Customer
import com.lanvetro.mobile.service.retro.model.basket.Basket
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.io.UnsupportedEncodingException
import java.security.GeneralSecurityException
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The private constructor forces all access through getOrCreate.
 */
class SecurePrefs private constructor(private val context: Context) {

    private lateinit var preferences: SharedPreferences

    private lateinit var encryptCipher: Cipher
    private lateinit var decryptCipher: Cipher
    private lateinit var ecbCipher: Cipher

    /**
     * Becomes true only after ciphers and preferences are ready; until then encryptKey returns
     * names unchanged.
     */
    private var initialized = false


    companion object {
        /**
         * Only the first Context passed to getOrCreate is kept; later calls return this instance
         * and ignore their argument.
         */
        private var instance: SecurePrefs? = null

        @JvmStatic
        fun getOrCreate(context: Context): SecurePrefs {
            instance?.let {
                return it
            }
            instance = SecurePrefs(context)
            return instance!!
        }
    }


    class SecurePreferencesException(e: Throwable) : RuntimeException(e)

    /**
     * The ciphers are created and keyed before preferences are opened, so every later read and
     * write can encrypt names and values. Security and encoding failures surface as the unchecked
     * SecurePreferencesException.
     */
    init {
        try {
            encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            ecbCipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            initCiphers(LanvetroApp.instance.getSecureKey())
            preferences = context.getSharedPreferences("com.lanvetro.app.SECURE_PREFS", Context.MODE_PRIVATE)
            initialized = true
        } catch (e: GeneralSecurityException) {
            throw SecurePreferencesException(e)
        } catch (e: UnsupportedEncodingException) {
            throw SecurePreferencesException(e)
        }
    }

    /**
     * Can be called again to re-key all three ciphers. Entries written under an earlier key are
     * then not readable with the new one.
     */
    fun initCiphers(secureKey: String) {
        val ivSpec: IvParameterSpec = createIv()
        val secretKey = createKeySpec(secureKey)
        encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec)
        decryptCipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec)
        ecbCipher.init(Cipher.ENCRYPT_MODE, secretKey)
    }

    /**
     * Copies the first blockSize bytes (16 for AES) of the constant string, so the string must be
     * at least that long or arraycopy throws. Encrypt and decrypt share this IV, which is what
     * lets stored values be decrypted later.
     */
    private fun createIv(): IvParameterSpec {
        val iv = ByteArray(encryptCipher.blockSize)
        System.arraycopy("fldsjfodasjifudslfjdsaofshaufihadsf".toByteArray(Charsets.UTF_8), 0, iv, 0, encryptCipher.blockSize)
        return IvParameterSpec(iv)
    }

    fun createKeySpec(secureKey: String): SecretKeySpec {
        // SHA-256 always yields 32 bytes, so any secureKey string, including an empty one, gives a
        // 256-bit AES key.
        val keyBytes = sha256(secureKey)
        return SecretKeySpec(keyBytes, "AES/CBC/PKCS5Padding")
    }

    fun sha256(key: String): ByteArray {
        val digest = MessageDigest.getInstance("SHA-256")
        digest.reset()
        return digest.digest(key.toByteArray(Charsets.UTF_8))
    }

    // Keys are encrypted with ECB so the same key always maps to the same stored entry
    private fun encryptKey(key: String) = if (initialized) encrypt(key, ecbCipher) else key

    /**
     * Base64 NO_WRAP keeps the output on one line. Because the ECB cipher has no IV, the same name
     * encrypts to the same text on every call.
     */
    fun encrypt(value: String, cipher: Cipher?): String {
        val secureValue: ByteArray
        try {
            val utf8EncodedValue = value.toByteArray(Charsets.UTF_8)
            secureValue = runCipher(cipher, utf8EncodedValue)
        } catch (e: UnsupportedEncodingException) {
            throw SecurePreferencesException(e)
        }
        return Base64.encodeToString(secureValue, Base64.NO_WRAP)
    }

    /**
     * Any cipher failure, including a null cipher, is rethrown wrapped in
     * SecurePreferencesException.
     */
    private fun runCipher(cipher: Cipher?, bs: ByteArray): ByteArray {
        try {
            return cipher!!.doFinal(bs)
        } catch (e: Exception) {
            throw SecurePreferencesException(e)
        }
    }

    fun getBasket(): Basket? {
        return try {
            // An absent entry reaches Gson as an empty string. Malformed JSON is caught and yields
            // null, but cipher failures are not caught here.
            Gson().fromJson<Basket>(readSecureValue("com.lanvetro.app.PREFS_USER_BASKET"), Basket::class.java)
        } catch (ex: JsonParseException) {
            null
        }
    }

    /**
     * Passing null removes the stored basket instead of writing it.
     */
    fun saveBasket(basket: Basket?) = putValue("com.lanvetro.app.PREFS_USER_BASKET", basket?.let { Gson().toJson(it) })

    fun getEmail() = readSecureValue("com.lanvetro.app.PREFS_USER_EMAIl")
    fun saveEmail(email: String): Unit = putValue("com.lanvetro.app.PREFS_USER_EMAIl", email)

    fun getPassword() = readSecureValue("com.lanvetro.app.PREFS_USER_PASSWORD")

    fun savePassword(password: String): Unit = putValue("com.lanvetro.app.PREFS_USER_PASSWORD", password)

    /**
     * Returns an empty string when the name is absent, rather than null. The name is encrypted
     * once for the check and once for the read.
     */
    private fun readSecureValue(prefsKey: String): String {
        return if (preferences.contains(encryptKey(prefsKey))) {
            decrypt(preferences.getString(encryptKey(prefsKey), ""))
        } else {
            ""
        }
    }
    private fun decrypt(securedEncodedValue: String?): String {
        val securedValue = Base64.decode(securedEncodedValue, Base64.NO_WRAP)
        val encryptedValue = runCipher(decryptCipher, securedValue)
        try {
            return String(encryptedValue, Charsets.UTF_8)
        } catch (e: UnsupportedEncodingException) {
            throw SecurePreferencesException(e)
        }
    }

    /**
     * A null value deletes the entry. Otherwise the name is encrypted here and the value is
     * encrypted in putEncryptedValue. commit writes synchronously.
     */
    @SuppressLint("ApplySharedPref")
    private fun putValue(key: String, value: String?) {
        if (value == null)
            preferences.edit().remove(encryptKey(key)).commit()
        else
            putEncryptedValue(encryptKey(key), value)
    }

    var clientId: String?
        get() = readSecureValue("com.lanvetro.app.Branch.CLIENT_ID")

        set(clientId) = putValue("com.lanvetro.app.Branch.CLIENT_ID", clientId)

    /**
     * Reads a plain, unencrypted entry and returns an empty string when it is missing.
     */
    fun getCustomerTransactionRef() = preferences.getString("com.lanvetro.app.PREFS_JIGSAW_CUS_TRANS_REF", "")!!

    /**
     * Uses apply, so both removals are written asynchronously, unlike the commit-based setters.
     */
    fun clearJigsawRefs() {
        preferences.edit().remove("com.lanvetro.app.PREFS_JIGSAW_CUS_TRANS_REF").apply()
        preferences.edit().remove("com.lanvetro.app.PREFS_JIGSAW_REDEEM_REF").apply()
    }

    /**
     * Returns -1 when no redeem reference has been saved.
     */
    fun getRedeemRef() = preferences.getInt("com.lanvetro.app.PREFS_JIGSAW_REDEEM_REF", -1)

    fun getSavedCustomer(): Customer? {
        return try {
            Gson().fromJson<Customer>(readSecureValue("com.lanvetro.app.PREFS_SAVED_CUSTOMER"), Customer::class.java)
        } catch (ex: JsonParseException) {
            null
        }
    }

    fun saveCustomer(customer: Customer?) = putValue("com.lanvetro.app.PREFS_SAVED_CUSTOMER", customer?.let { Gson().toJson(it) })

    @SuppressLint("ApplySharedPref")
    private fun putEncryptedValue(key: String, value: String?) {
        value?.let {
            val encryptedValue = encrypt(it, encryptCipher)
            preferences.edit().putString(key, encryptedValue).commit()
        } ?: removeValue(key)
    }

    @SuppressLint("ApplySharedPref")
    private fun removeValue(key: String) {
        preferences.edit().remove(encryptKey(key)).commit()
    }

    @SuppressLint("ApplySharedPref")
    fun setCustomerTransactionRef(customerTransactionRef: String) {
        preferences.edit().putString("com.lanvetro.app.PREFS_JIGSAW_CUS_TRANS_REF", customerTransactionRef).commit()
    }

    @SuppressLint("ApplySharedPref")
    fun setRedeemRef(ref: Int) {
        preferences.edit().putInt("com.lanvetro.app.PREFS_JIGSAW_REDEEM_REF", ref).commit()
    }
}
