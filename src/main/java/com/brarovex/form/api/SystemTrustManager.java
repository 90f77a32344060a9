/*
 * Wraps the platform's default X509 trust manager so that TlsSocketFactory can place it in its own
 * TLS context. The constructor finds that manager once, and each check is passed straight to it.
 */
package com.brarovex.form.api;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// Checks certificates against the platform's trusted certificate authorities.
final class SystemTrustManager implements X509TrustManager {
	private final X509TrustManager systemManager;

	SystemTrustManager(TlsSocketFactory socketfactory) throws NoSuchAlgorithmException, KeyStoreException {
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory use the platform's default store of trusted
		// authorities.
		factory.init((KeyStore) null);
		X509TrustManager found = null;
		// The first X509 manager found is used. If the factory offers none, construction fails
		// with KeyStoreException, so TlsSocketFactory cannot be built either.
		for (TrustManager manager : factory.getTrustManagers()) {
			if (manager instanceof X509TrustManager) {
				found = (X509TrustManager) manager;
				break;
			}
		}
		if (found == null) {
			throw new KeyStoreException("No X509TrustManager available");
		}
		systemManager = found;
	}

	@Override
	public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		systemManager.checkClientTrusted(chain, authType);
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// A chain the platform does not trust throws CertificateException, which fails the TLS
		// handshake.
		systemManager.checkServerTrusted(chain, authType);
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		return systemManager.getAcceptedIssuers();
	}
}
