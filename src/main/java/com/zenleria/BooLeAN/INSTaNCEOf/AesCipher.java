/*
 * Builds AES-style lookup tables and a 44-word key schedule once, caches them in a static array,
 * and XORs each character of a string with a key stream derived from them, so the same call both
 * encrypts and decrypts. initTables fills the power table, sbox, four round tables and round
 * constants, expands a 16-byte key, then stores everything with a fixed four-word IV in tables.
 * decryptString calls it lazily on first use. Each run of 8 characters consumes one encrypted
 * 128-bit state block, and that block is then encrypted again for the next run.
 */
package com.zenleria.BooLeAN.INSTaNCEOf;

/**
 * Decrypts strings with an AES-style block cipher used in output feedback mode.
 */
public class AesCipher {
    /**
     * Indexes 0 to 6 hold sbox, te0 to te3, the key schedule and the IV, in the order
     * decryptString casts them; null until initTables first runs.
     */
    private static Object[] tables = null;

    /**
     * Java masks int shift counts to 5 bits, so b << -roundId equals b << (32 - roundId); with
     * roundId 8, 0x11223344 becomes 0x44112233.
     */
    private static final int rotateRight(int b, int roundId) {
        return b << -roundId | b >>> roundId;
    }

    /**
     * Substitutes each of the four bytes through sbox in place; the top byte needs no & 255
     * because shifting it left by 24 discards its sign extension.
     */
    private static final int subWord(byte[] sbox, int b) {
        return (sbox[b >> 8 & 255] & 255) << 8 | sbox[b & 255] & 255 | (sbox[b >> 16 & 255] & 255) << 16 | sbox[b >> 24 & 255] << 24;
    }

    // Always empty, so copying it into the key fails and the fixed key bytes are used.
    private static final byte[] longToBytes(long v) {
        return new byte[0];
    }

    /**
     * l - l is zero, so the integer division throws ArithmeticException and the catch adds the
     * second constant; the result is the same for every input.
     */
    private static final long mixLong(long l) {
        long result = 2750340709167720004L;
        try {
            long quotient = l / (l - l);
        } catch (Exception e) {
            result += -6933565274536887668L;
        }
        return result;
    }

    private static final long seed() {
        return -2503301463400004466L;
    }

    /**
     * Runs its state machine once: stage 0 builds the field tables, stage 1 expands the key,
     * publishes tables and returns.
     */
    private static final void initTables() {
        int index = 0;
        int stage = 0;
        int i = 0;
        int macSign = 1;
        long timeTmp = 0x7fffffffffffffffL;
        int[] exp = new int[256];
        byte[] sbox = new byte[256];
        int[] te0 = new int[256];
        int[] te1 = new int[256];
        int[] te2 = new int[256];
        int[] te3 = new int[256];
        int[] rcon = new int[30];

        // Fills exp with successive powers of 3 in GF(2^8): XORing macSign with its doubled value
        // multiplies by 3, and 0x011b reduces when bit 7 is set; the sequence starts 1, 3, 5, 15,
        // 17 and exp[255] wraps back to 1.
        while(index < 256) {
            exp[index] = macSign;
            macSign ^= (macSign << 1) ^ ((macSign >>> 7) * 0x011b);
            index++;
        }

        // Zero has no inverse and the loop below only covers exp[0] to exp[254], so sbox[0] is set
        // here.
        sbox[0] = 99;

        while(true) {
            switch (stage) {
            case 0:
                stage = 1;
                // exp[255 - i] is the inverse of exp[i] because their exponents sum to 255;
                // doubling the byte into 16 bits makes the right shifts by 4, 5, 6 and 7 act as
                // left rotations by 4, 3, 2 and 1, and the byte cast keeps the low 8 bits.
                for(i = 0; i < 255; ++i) {
                    int s = exp[255 - i];
                    s |= (s << 8);
                    sbox[exp[i]] = (byte) ((s ^ (s >> 4) ^ (s >> 5) ^ (s >> 6) ^ (s >> 7) ^ 99));
                }

                // For each s = sbox[i], d is 2·s in GF(2^8) and w packs the bytes 3s, s, s, 2s
                // from top to bottom; te1 to te3 are w rotated left by 8, 16 and 24 bits, so one
                // lookup per byte yields a full mixed column.
                for(i = 0; i < '\u0100'; ++i) {
                    int s = sbox[i] & 255;
                    int d = (s << 1) ^ ((s >>> 7) * 0x011b);
                    int w = ((s ^ d) << 24) | (s << 16) | (s << 8) | d;

                    w &= 0xffffffff;

                    te0[i] = w;
                    te1[i] = (w << 8) | (w >>> -8);
                    te2[i] = (w << 16) | (w >>> -16);
                    te3[i] = (w << 24) | (w >>> -24);
                }

                macSign = 1;

                // rcon doubles from 1 in GF(2^8); with four key words only rcon[0] to rcon[9] are
                // read, at steps 4, 8, ... 40.
                for(i = 0; i < 30; ++i) {
                    rcon[i] = macSign;
                    macSign = (macSign << 1)  ^ ((macSign >>> 7) * 0x011b);
                }
                break;
            case 1:
                // The copy from the empty array throws before writing, so bytes 0 to 7 stay zero,
                // bytes 8 to 11 come from the catch block and 12 to 15 from the finally block.
                byte[] keyBytes = new byte[16];
                int step = 0;

                try {
                    System.arraycopy(longToBytes(mixLong(seed()) ^ timeTmp - System.currentTimeMillis() >> 63 & 1L), 0, keyBytes, 0, 8);
                    // Out of range: the catch block always runs.
                    keyBytes[16] = -114;
                } catch (Exception e) {
                    keyBytes[8] = -35;
                    keyBytes[9] = 66;
                    keyBytes[10] = 124;
                    keyBytes[11] = -107;
                } finally {
                    keyBytes[12] = 4;
                    keyBytes[13] = 83;
                    keyBytes[14] = -60;
                    keyBytes[15] = -114;
                }

                macSign = 0;
                int key_words = 4;
                // Ten rounds need (10 + 1) * 4 = 44 schedule words.
                int rounds = key_words + 6;
                int[] skeys = new int[(rounds + 1) * 4];
                int k = 0;
                int t = 0;

                while(true) {
                    switch (step) {
                    case 0:
                        if (k < 16) {
                            // Loads key words little-endian, byte k lowest. Precedence parses the
                            // index as ((macSign >> 2) * 4 + macSign) & 3, which equals macSign
                            // for 0 to 3. The outer loop re-enters step 0 until k reaches 16.
                            skeys[(macSign >> 2) * 4 + macSign & 3] = keyBytes[k] & 0xff | ((keyBytes[k + 1] & 0xff) << 8) | ((keyBytes[k + 2] & 0xff) << 16) | (keyBytes[k + 3] << 24);
                            k += 4;
                            ++macSign;
                            break;
                        }

                        t = (rounds + 1) << 2;

                        // Each new word is the word four back XOR temp; at every fourth word temp
                        // is first rotated one byte, substituted and XORed with rcon.
                        for(step = key_words; step < t; ++step) {
                            int temp = skeys[(step - 1 >> 2) * 4 + (step - 1 & 3)];

                            if (step % key_words == 0) {
                                temp = subWord(sbox, rotateRight(temp, 8)) ^ rcon[step / key_words - 1];
                            } else if (key_words > 6 && step % key_words == 4) {
                                temp = subWord(sbox, temp);
                            }

                            skeys[(step >> 2) * 4 + (step & 3)] = skeys[(step - key_words >> 2) * 4 + (step - key_words & 3)] ^ temp;
                        }

                        step = 1;
                        break;
                    case 1:
                        // Fixed IV; decryptString loads its words into s3, s2, s1, s0 in that
                        // order.
                        int[] iv = new int[] {-285797203, -328811880, -953804319, -1429892477};

                        tables = new Object[]{ sbox, te0, te1, te2, te3, skeys, iv };
                        return;
                    }
                }
            }
        }
    }

    /**
     * Casts obj to String, so a non-String argument throws ClassCastException. Works on the char
     * copy from toCharArray and returns a new String of the same length; an empty input skips the
     * cipher entirely.
     */
    public static final String decryptString(Object obj) {
        int s0 = 0;
        int s1 = 0;
        int s2 = 0;
        int s3 = 0;
        int t3 = 0;
        int t2 = 0;
        int t1 = 0;
        if (tables == null) {
            initTables();
        }

        int[] iv = (int[]) tables[6];
        s3 = iv[0];
        s2 = iv[1];
        s1 = iv[2];
        s0 = iv[3];
        int[] s_keys = (int[])tables[5];
        int[] te0 = (int[])tables[1];
        int[] te1 = (int[])tables[2];
        int[] te2 = (int[])tables[3];
        int[] te3 = (int[])tables[4];
        byte[] sbox = (byte[])tables[0];
        char[] encData = ((String)obj).toCharArray();

        int len = encData.length;

        for(int i = 0; i < len; ++i) {
            int t0;
            // Every 8 characters the state block is encrypted again to give new key stream.
            if (i % 8 == 0) {
                // Initial key add uses words 0 to 3. The loop runs rounds 1 to 8 two at a time (k
                // = 4, 12, 20, 28), alternating between the s and t words. Round 9 then uses words
                // 36 to 39, and the final round uses plain sbox lookups with words 40 to 43.
                t0 = s3 ^ s_keys[0];
                t1 = s2 ^ s_keys[1];
                t2 = s1 ^ s_keys[2];
                t3 = s0 ^ s_keys[3];

                for(int k = 4; k < 36; k += 8) {
                    s3 = te0[t0 & 255] ^ te1[(t1 >> 8) & 255] ^ te2[(t2 >> 16) & 255] ^ te3[(t3 >>> 24)] ^ s_keys[k];
                    s2 = te0[t1 & 255] ^ te1[(t2 >> 8) & 255] ^ te2[(t3 >> 16) & 255] ^ te3[(t0 >>> 24)] ^ s_keys[k + 1];
                    s1 = te0[t2 & 255] ^ te1[(t3 >> 8) & 255] ^ te2[(t0 >> 16) & 255] ^ te3[(t1 >>> 24)] ^ s_keys[k + 2];
                    s0 = te0[t3 & 255] ^ te1[(t0 >> 8) & 255] ^ te2[(t1 >> 16) & 255] ^ te3[(t2 >>> 24)] ^ s_keys[k + 3];
                    t0 = te0[s3 & 255] ^ te1[(s2 >> 8) & 255] ^ te2[(s1 >> 16) & 255] ^ te3[(s0 >>> 24)] ^ s_keys[k + 4];
                    t1 = te0[s2 & 255] ^ te1[(s1 >> 8) & 255] ^ te2[(s0 >> 16) & 255] ^ te3[(s3 >>> 24)] ^ s_keys[k + 5];
                    t2 = te0[s1 & 255] ^ te1[(s0 >> 8) & 255] ^ te2[(s3 >> 16) & 255] ^ te3[(s2 >>> 24)] ^ s_keys[k + 6];
                    t3 = te0[s0 & 255] ^ te1[(s3 >> 8) & 255] ^ te2[(s2 >> 16) & 255] ^ te3[(s1 >>> 24)] ^ s_keys[k + 7];
                }

                s3 = te0[t0 & 255] ^ te1[(t1 >> 8) & 255] ^ te2[(t2 >> 16) & 255] ^ te3[(t3 >>> 24)] ^ s_keys[36];
                s2 = te0[t1 & 255] ^ te1[(t2 >> 8) & 255] ^ te2[(t3 >> 16) & 255] ^ te3[(t0 >>> 24)] ^ s_keys[37];
                s1 = te0[t2 & 255] ^ te1[(t3 >> 8) & 255] ^ te2[(t0 >> 16) & 255] ^ te3[(t1 >>> 24)] ^ s_keys[38];
                s0 = te0[t3 & 255] ^ te1[(t0 >> 8) & 255] ^ te2[(t1 >> 16) & 255] ^ te3[(t2 >>> 24)] ^ s_keys[39];
                // The last round skips the column mix, so it uses sbox directly; the top byte is
                // unmasked because << 24 drops its sign bits.
                t0 = (sbox[s3 & 255] & 255) ^ ((sbox[s2 >> 8 & 255] & 255) << 8) ^ ((sbox[s1 >> 16 & 255] & 255) << 16) ^ (sbox[s0 >>> 24] << 24) ^ s_keys[40];
                t1 = (sbox[s2 & 255] & 255) ^ ((sbox[s1 >> 8 & 255] & 255) << 8) ^ ((sbox[s0 >> 16 & 255] & 255) << 16) ^ (sbox[s3 >>> 24] << 24) ^ s_keys[41];
                t2 = (sbox[s1 & 255] & 255) ^ ((sbox[s0 >> 8 & 255] & 255) << 8) ^ ((sbox[s3 >> 16 & 255] & 255) << 16) ^ (sbox[s2 >>> 24] << 24) ^ s_keys[42];
                t3 = (sbox[s0 & 255] & 255) ^ ((sbox[s3 >> 8 & 255] & 255) << 8) ^ ((sbox[s2 >> 16 & 255] & 255) << 16) ^ (sbox[s1 >>> 24] << 24) ^ s_keys[43];
                // The encrypted output becomes the new state, so each block's key stream depends
                // only on the IV and key, never on the text.
                s3 = t0;
                s2 = t1;
                s1 = t2;
                s0 = t3;
            }

            // Each state word supplies two 16-bit key characters, high half first. For example,
            // with i = 10, i % 8 is 2, so that character is XORed with s2 >> 16. The (char) cast
            // keeps only the low 16 bits, which drops the sign bits of the arithmetic shift.
            switch(i % 8) {
            case 0:
                encData[i] = (char)(encData[i] ^ s3 >> 16);
                break;
            case 1:
                encData[i] = (char)(encData[i] ^ s3);
                break;
            case 2:
                encData[i] = (char)(encData[i] ^ s2 >> 16);
                break;
            case 3:
                encData[i] = (char)(encData[i] ^ s2);
                break;
            case 4:
                encData[i] = (char)(encData[i] ^ s1 >> 16);
                break;
            case 5:
                encData[i] = (char)(encData[i] ^ s1);
                break;
            case 6:
                encData[i] = (char)(encData[i] ^ s0 >> 16);
                break;
            case 7:
                encData[i] = (char)(encData[i] ^ s0);
                break;
            default:
                break;
            }
        }

        return new String(encData);
    }
}
