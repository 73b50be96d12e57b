// Renamed Bouncy Castle provider: hands each service on to the real org.bouncycastle provider.
package org.kg.bouncycastle.jce.provider;

import java.security.Provider;

public class BouncyCastleProvider extends Provider {
    private final Provider provider = new org.bouncycastle.jce.provider.BouncyCastleProvider();

    @SuppressWarnings("deprecation")
    public BouncyCastleProvider() {
        super("BC", 1.78, "Bouncy Castle provider (renamed)");
    }

    @Override
    public synchronized Service getService(String type, String algorithm) {
        return provider.getService(type, algorithm);
    }
}
