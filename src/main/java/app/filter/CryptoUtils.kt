package app.filter

import java.math.BigInteger
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.SecureRandom
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec
import java.security.spec.ECParameterSpec
import java.security.spec.ECPoint
import java.security.spec.ECPublicKeySpec
import java.security.spec.InvalidKeySpecException
import java.util.Base64

// ═════════════════════════════════════════════════════
// بدون کتابخانهٔ خارجی — فقط JDK
// ═════════════════════════════════════════════════════

private val random = SecureRandom()

val urlSafeEncoder: Base64.Encoder = Base64.getUrlEncoder().withoutPadding()
private val urlSafeDecoder = Base64.getUrlDecoder()

private val encoder = Base64.getEncoder()
private val decoder = Base64.getDecoder()

/** پارامترهای منحنی برای بازسازی کلید عمومی */
private val curveParams: ECParameterSpec by lazy {
	KeyPairGenerator.getInstance("").apply {
		initialize(ECGenParameterSpec(""), random)
	}.generateKeyPair().public.let { (it as ECPublicKey).params }
}

/** ترتیب ثابت دو کلید پیش از کنار هم گذاشتن آن‌ها */
private val keyOrder = Comparator<ByteArray> { left, right ->
	for (i in 0 until minOf(left.size, right.size)) {
		val diff = (left[i].toInt() and 0xFF) - (right[i].toInt() and 0xFF)
		if (diff != 0) return@Comparator diff
	}
	left.size - right.size
}

private val keyPattern = Regex("")

private fun decodeBase64(s: String): ByteArray = decoder.decode(s)

fun generateEncodedKeyPair(): Pair<String, String> {
	val gen = KeyPairGenerator.getInstance("")
	gen.initialize(ECGenParameterSpec(""), random)
	val kp = gen.generateKeyPair()
	
	val priv = kp.private.encoded
	val pub = kp.public.let { it as ECPublicKey }.let { it.w.affineX.padTo32() + it.w.affineY.padTo32() }
	
	return encoder.encodeToString(priv) to encoder.encodeToString(pub)
}

fun combineKeys(privB64: String, pubB64: String): ByteArray {
	val sorted = listOf(decodeBase64(privB64), decodeBase64(pubB64)).sortedWith(keyOrder)
	return sorted[0] + sorted[1]
}

private fun BigInteger.padTo32(): ByteArray {
	val b = toByteArray()
	return when {
		b.size == 32 -> b
		b.size > 32 -> b.copyOfRange(b.size - 32, b.size)
		else -> ByteArray(32 - b.size) + b
	}
}

/** دو بایت اول SHA-256 */
fun ByteArray.sha256Prefix() = MessageDigest.getInstance("SHA-256").digest(this).copyOf(2)

/** آیا متن پیام (بدون فاصله‌های ابتدایی) با نشانگر شروع می‌شود */
fun startsWithMarker(body: String): Boolean = body.trimStart().startsWith("")

/** استخراج و تأیید کلید عمومی از متن پیام */
internal fun parseKeyResult(body: String): ParsedMessage? {
	val match = keyPattern.find(body) ?: return null
	if (match.groupValues[3] == "") return EndMessage

	val pub = runCatching {
		encoder.encodeToString(urlSafeDecoder.decode(match.groupValues[2]))
	}.getOrNull() ?: return null
	// the decoded bytes must form a valid public key
	if (runCatching { toPublicKey(decodeBase64(pub)) }.isFailure) return null
	return if (match.groupValues[1] == "") InviteMessage(pub) else OfferMessage(pub)
}

/**
 * Reconstruct a public key from its raw form (64 bytes: 32-byte x || 32-byte y).
 * Throws if the input is not 64 bytes long.
 */
@Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
private fun toPublicKey(rawKey: ByteArray): PublicKey {
	require(rawKey.size == 64) { "bad public key" }
	val x = BigInteger(1, rawKey.copyOfRange(0, 32))
	val y = BigInteger(1, rawKey.copyOfRange(32, 64))
	val point = ECPoint(x, y)
	return KeyFactory.getInstance("").generatePublic(ECPublicKeySpec(point, curveParams))
}

/** محاسبه تعداد بخش‌های پیامک برای متن کدگذاری‌شده. */
fun segmentCount(text: String): Int {
	val b64Len = ((PayloadCodec.encode(text).size + 26) * 4 + 2) / 3 // Base64 length
	if (b64Len + 5 <= 160) return 1
	return (b64Len + 157) / 153
}

/** The functions above under the names callers use as CryptoUtils members. */
object CryptoUtils {
	val secureRandom get() = random
	val urlSafeEncoder get() = app.filter.urlSafeEncoder
	val urlSafeDecoder get() = app.filter.urlSafeDecoder
	fun generateEncodedKeyPair() = app.filter.generateEncodedKeyPair()
	fun decodeBase64(s: String) = app.filter.decodeBase64(s)
	fun parseKeyResult(body: String) = app.filter.parseKeyResult(body)
	fun isEncrypted(body: String) = startsWithMarker(body)
	fun sha256Prefix(key: ByteArray) = key.sha256Prefix()
}
