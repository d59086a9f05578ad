/*
 * Serves one accepted web-panel socket. With no stream given it reads requests and routes them
 * until the socket ends or a request is not readable; a request that opens the event stream hands
 * the socket over instead of closing it. With a stream given (the handed-over event stream) it
 * waits until the browser goes away, then drops the stream and closes the socket.
 */
package app.net

import app.core.WebPanelServer
import java.io.OutputStream
import java.net.Socket

class ClientHandler(
    private val socket: Socket,
    private val stream: OutputStream?,
    private val server: WebPanelServer
) : Runnable {
    override fun run() {
        try {
            if (stream != null) {
                // A browser sends nothing on an event stream: read returns -1 or throws once it is gone.
                while (socket.getInputStream().read() >= 0) Unit
                server.eventStreams.remove(stream)
            } else {
                socket.soTimeout = 15_000
                val input = socket.getInputStream()
                val out = socket.getOutputStream()
                val clientIp = socket.inetAddress?.hostAddress ?: ""
                while (true) {
                    val request = WebPanelServer.parseRequest(input) ?: break
                    if (server.handleRequest(request, clientIp, out, socket)) return
                }
            }
        } catch (e: Exception) {
            server.eventStreams.remove(stream)
        }
        runCatching { socket.close() }
    }
}
