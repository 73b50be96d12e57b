// Renamed Bouncy Castle type: hands on to the real org.bouncycastle class it extends.
package org.kg.bouncycastle.crypto.digests;

public class SM3Digest extends org.bouncycastle.crypto.digests.SM3Digest {
}
