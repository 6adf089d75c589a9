/*
 * Handles TLS sockets on SDK Q and later. The list d keeps only the entries whose b() is true.
 * Both e and h pass the socket to the first entry whose a(sslSocket) is true, so with no such
 * entry e does nothing and h returns null.
 */
package mp

import android.annotation.SuppressLint
import android.os.Build
import android.security.NetworkSecurityPolicy
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager
import np.i_2
import np.j_2
import np.k_2
import okhttp3.Protocol

class a_2 : h_2() {
    private val d: List<k_2> = listOf(
        np.a_2.a.a(),
        j_2(np.f_2.g.d()),
        j_2(i_2.b.a()),
        j_2(np.g_2.b.a())
    )
        .filter { it.b() }

    override fun c(trustManager: X509TrustManager): pp.c_2 =
        np.b_2.d.a(trustManager) ?: super.c(trustManager)

    override fun e(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        d.firstOrNull { it.a(sslSocket) }?.d(sslSocket, hostname, protocols)
    }

    override fun h(sslSocket: SSLSocket): String? =
        d.firstOrNull { it.a(sslSocket) }?.c(sslSocket)

    @SuppressLint("NewApi") // the API level is checked in a_3.b()
    override fun j(hostname: String): Boolean =
        NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)

    companion object a_3 {
        // Set once when the companion loads, so a() gives the same answer for the life of the
        // process.
        private val e = h_2.c.h() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

        fun a(): h_2? = if (b()) a_2() else null

        fun b(): Boolean = e
    }
}
