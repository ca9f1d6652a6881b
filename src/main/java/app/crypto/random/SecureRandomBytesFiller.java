/*
 * Fills arrays by delegating to a SecureRandom given at construction.
 */
package app.crypto.random;

import java.security.SecureRandom;

public final class SecureRandomBytesFiller implements RandomBytesFiller {

    private SecureRandom random;

    public SecureRandomBytesFiller(final SecureRandom secureRandom) {
        this.random = secureRandom;
    }

    @Override
    public void fill(final byte[] dst) {
        // nextBytes overwrites every element of dst, whatever its length.
        this.random.nextBytes(dst);
    }

}
