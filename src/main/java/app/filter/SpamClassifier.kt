/*
 * Gives text a spam probability from a linear model over hashed features. predict normalizes
 * letters and digits, splits the text into words and a few punctuation marks, hashes word, pair,
 * trigram, length and line-count features into the model's weight table, and passes the scaled sum
 * through a logistic. The model is read once, on first use, from a bundled resource. If it is
 * missing or has the wrong header, the cached null makes every prediction null. Changing any tag,
 * separator or normalization step changes which weights are read.
 */
package app.filter

import java.io.DataInputStream
import kotlin.math.exp
import kotlin.math.sqrt

/** A linear text classifier over hashed features, read from a bundled binary model. */
object SpamClassifier {
	/**
	 * The lazy delegate caches the result, including null, so a failed load is not retried.
	 */
	private val MODEL by lazy { loadModel("smsspam.bin") }

	/**
	 * This runs after lowercasing, so lowercase suffixes are enough; every link becomes the same "
	 * xurlx " token.
	 */
	private val URL_PATTERN = Regex("https?://\\S+|www\\.\\S+|[a-z0-9-]+\\.(?:ir|com|net|org|me|co|io|link|app)(?:/\\S*)?")

	/**
	 * Hashes the tag, a ':' and the value as one stream, so "w" and "b" features with equal text
	 * still differ; the final mask keeps the result non-negative.
	 */
	private fun fnvHash(tag: String, value: String): Int {
		var h = -2128831035
		for (ch in tag) {
			h = h xor ch.code
			h *= 16777619
		}
		h = h xor ':'.code
		h *= 16777619
		for (ch in value) {
			h = h xor ch.code
			h *= 16777619
		}
		return h and 0x7FFFFFFF
	}

	/** Reads a bundled model: a magic number, the hash bits, bias and scale, then 2^bits weights. */
	fun loadModel(name: String): SpamModel? {
		// A missing resource returns null rather than throwing.
		val resource = SpamClassifier::class.java.getResourceAsStream("/ir/rentalix/domain/$name") ?: return null
		return DataInputStream(resource.buffered()).use { stream ->
			if (stream.readInt() != 1347636529) return null
			val bits = stream.readInt()
			val bias = stream.readFloat()
			val scale = stream.readFloat()
			// The table holds one signed byte per slot, 2^bits slots in all; readFully throws if
			// the resource is shorter.
			val weights = ByteArray(1 shl bits)
			stream.readFully(weights)
			SpamModel(bits, bias, scale, weights)
		}
	}

	/** Returns a spam probability in 0..1, or null when no model is bundled. */
	fun predict(text: String): Double? {
		val model = MODEL ?: return null
		val scale = model.scale.toDouble()
		// Unify letter forms and digits, turn joiners into spaces and drop diacritics and marks.
		val s = text.lowercase()
			.replace(URL_PATTERN, " xurlx ")
			.mapNotNull { c ->
				when (c) {
					'\u064a', '\u0649', '\u0626' -> '\u06cc'
					'\u0643' -> '\u06a9'
					'\u0629', '\u06c0' -> '\u0647'
					'\u0623', '\u0625', '\u0671', '\u0622' -> '\u0627'
					'\u0624' -> '\u0648'
					in '0'..'9', in '\u06f0'..'\u06f9', in '\u0660'..'\u0669' -> '0'
					'\u200c', '\u200d' -> ' '
					in '\u064b'..'\u065f', '\u0670', '\u0640', '\u200e', '\u200f' -> null
					'\u066a' -> '%'
					else -> c
				}
			}
			.joinToString("")

		val tokens = ArrayList<String>()
		fun flushWord(word: StringBuilder) {
			if (word.isEmpty()) return
			val t = word.toString()
			// Digits are already mapped to '0', so a long number like an 11-digit phone collapses
			// to one shared eight-zero token, while shorter runs keep their length.
			tokens.add(if (t.all { it == '0' } && t.length > 8) "00000000" else t)
			word.setLength(0)
		}
		val word = StringBuilder()
		for (ch in s) {
			if (ch.isLetterOrDigit()) {
				word.append(ch)
			} else {
				flushWord(word)
				// These marks become tokens of their own; all other separators only end the
				// current word.
				if (ch == '!' || ch == '%' || ch == '?' || ch == '\u061f') tokens.add(ch.toString())
			}
		}
		flushWord(word)

		// A set, so a feature that repeats in the text counts only once.
		val feats = HashSet<Int>(tokens.size * 6)
		for (i in tokens.indices) {
			val w = tokens[i]
			feats.add(SpamClassifier.fnvHash("w", w))
			if (i > 0) feats.add(SpamClassifier.fnvHash("b", tokens[i - 1] + " " + w))
			// Character trigrams of the word framed by ^ and $ come only from words with a
			// non-digit: "ab" gives "^ab" and "ab$".
			if (w.length >= 2 && w.any { !it.isDigit() }) {
				val padded = "^$w\$"
				for (j in 0..padded.length - 3) feats.add(SpamClassifier.fnvHash("c", padded.substring(j, j + 3)))
			}
		}
		// Length bucket of the raw text: 100 characters gives 2, anything from 320 up gives 8.
		feats.add(
			SpamClassifier.fnvHash(
				"n", (minOf(text.length / 40, 8)).toString()
			)
		)
		// Newlines in the raw text, capped at 6 for the feature.
		var lines = 0
		for (ch in text) if (ch == '\n') lines++
		feats.add(
			SpamClassifier.fnvHash(
				"l", (minOf(lines, 6)).toString()
			)
		)

		// Never empty, because the length and line features are always added, so the norm below is
		// finite.
		val idx = feats.toIntArray()
		// The mask keeps the low bits of each hash as an index into the 2^bits weights.
		val mask = (1 shl model.bits) - 1
		val norm = 1.0 / sqrt(idx.size.toDouble())
		var score = model.bias.toDouble()
		for (h in idx) {
			score += model.weights[h and mask] * scale * norm
		}
		// Logistic of the score: 0 gives 0.5, large positive scores approach 1.
		return 1.0 / (1.0 + exp(-score))
	}

}
