/*
 * Adapts the Apache HTTP SSLSocketFactory to hand out sockets from its own TLS context. That
 * context checks server chains through SystemTrustManager, while the superclass's hostname
 * verifier still checks layered connections.
 */
package com.brarovex.form.api;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public final class TlsSocketFactory extends SSLSocketFactory {
	private SSLContext sslContext;

	public TlsSocketFactory(KeyStore kstore)
			throws KeyManagementException, KeyStoreException,
				NoSuchAlgorithmException, UnrecoverableKeyException {
		super(kstore);
		this.sslContext = SSLContext.getInstance("TLS");
		// Null key managers and a null random source let the installed providers supply their
		// defaults; only trust is set explicitly.
		this.sslContext.init(null, new TrustManager[] { new SystemTrustManager(this) }, null);
	}

	@Override
	public final Socket createSocket() throws IOException {
		// Returns an unconnected socket from this factory's own TLS context, not the superclass's.
		return this.sslContext.getSocketFactory().createSocket();
	}

	/**
	 * The layered socket must also be issued for host: the superclass's hostname verifier checks
	 * it, and a mismatch closes the socket.
	 */
	@Override
	public final Socket createSocket(Socket socket, String host, int port, boolean autoClose)
			throws IOException {
		SSLSocket sslSocket = (SSLSocket) this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		try {
			getHostnameVerifier().verify(host, sslSocket);
		} catch (IOException e) {
			// Closing the layered socket before rethrowing stops a connection that failed the name
			// check from staying open. With autoClose set, the wrapped socket closes too.
			sslSocket.close();
			throw e;
		}
		return sslSocket;
	}
}
