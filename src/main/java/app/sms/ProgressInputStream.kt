/*
 * Passes reads through while adding each chunk's size to a shared counter and reporting the
 * fraction read, capped at 1.
 */
package app.sms

import java.io.FilterInputStream
import java.io.InputStream
import kotlin.jvm.internal.Ref

class ProgressInputStream(
    private val totalBytes: Long,
    private val bytesRead: Ref.LongRef,
    private val onProgress: (Float) -> Unit,
    stream: InputStream,
) : FilterInputStream(stream) {
    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        val read = super.read(buffer, offset, length)
        // Skips end of stream (-1), empty reads and a zero total, which would divide by zero.
        if (read > 0 && totalBytes > 0) {
            bytesRead.element += read.toLong()
            // 1500 bytes of 1000 reports 1.0.
            onProgress((bytesRead.element.toFloat() / totalBytes).coerceAtMost(1f))
        }
        return read
    }

}
