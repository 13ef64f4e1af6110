package ota.push;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class TrustedHostnameVerifier implements HostnameVerifier {
    public static final TrustedHostnameVerifier instance = new TrustedHostnameVerifier();

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        // all hosts, including the service hosts, go through the default hostname verification
        boolean bl = HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        return bl;
    }
}
