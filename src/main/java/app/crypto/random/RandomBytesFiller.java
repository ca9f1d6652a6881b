/*
 * Contract for filling a caller-supplied byte array in place with random bytes.
 */
package app.crypto.random;

public interface RandomBytesFiller {
    void fill(byte[] dst);
}
