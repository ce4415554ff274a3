/*
 * Applies a keystream XOR to strings using an AES-128 style block function. initTables runs once
 * and stores in tables an S-box, four T-tables, 44 round-key words and a four-word starting state.
 * decode encrypts that state repeatedly, each result becoming the next state, and XORs every
 * 16-bit char with one half of a word from the current block. XOR is its own inverse, so the same
 * routine maps plain text to encoded text and back.
 */
package com.zenleria.core.xml;

public class StringDecoder {
  /**
   * Rotates {@code value} right by {@code rotate} bits.
   */
  private static final int rotateRight(final int value, final int rotate) {
    // Java uses only the low five bits of a shift count, so -rotate acts as 32 - rotate; rotating
    // by 8 moves byte 0 into bits 24-31.
    return value >>> rotate | value << -rotate;
  }

  /**
   * Substitutes each byte of {@code value} through {@code sbox}.
   */
  private static final int subWord(final byte[] sbox, final int value) {
    int r = sbox[10] << 16;
    try {
      // The top byte needs no mask because the shift by 24 pushes the sign-extended bits out of
      // the int.
      return (sbox[value & 0xFF] & 0xFF) | (sbox[value >> 8 & 0xFF] & 0xFF) << 8
          | (sbox[value >> 16 & 0xFF] & 0xFF) << 16 | sbox[value >> 24 & 0xFF] << 24;
    } catch (Throwable e) {
      try {
        return (sbox[value & 0x7F] >> 8);
      } catch (Throwable e1) {
      }
      return r;
    }
  }

  /**
   * Returns an empty array.
   */
  private static final byte[] toBytes(long value) {
    return new byte[] {};
  }

  private static final long mixKey(long key) {
    // The argument only feeds a division that always throws, so every call returns the starting
    // constant plus the catch adjustment, whatever key is passed.
    long copy = key;
    long mixed = 5662994499195766798L;
    try {
      // key - copy is zero, so the division always throws
      long quotient = key / (key - copy);
    } catch (Exception e) {
      mixed += -884986635882050195L;
      return mixed;
    }
    return mixed;
  }

  private static final long magicKey() {
    return 8588398443459559744L;
  }

  /**
   * Builds the S-box, the round tables, the round keys and the initial block
   * used by {@link #decryptString(Object)}.
   */
  private static final void initTables() {
    final int[] exponentiation = new int[256];
    final byte[] SBOX = new byte[256];
    final int[] TE0 = new int[256];
    final int[] TE1 = new int[256];
    final int[] TE2 = new int[256];
    final int[] TE3 = new int[256];
    final int[] RCON = new int[30];
    byte[] encryptionKey = new byte[16];
    final long longKeyToDecrypt = Long.MAX_VALUE;

    // Powers of 3 in GF(2^8)
    int x = 1;
    for (int i = 0; i < 256; i++) {
      exponentiation[i] = x;
      // Multiplying by 3 is x ^ 2x; when x >>> 7 is 1 the doubling overflowed past bit 7, and XOR
      // with 283 (the field polynomial 0x11B) reduces it back into a byte.
      x ^= x << 1 ^ (x >>> 7) * 283;
    }

    // Afine transforms SBox
    SBOX[0] = 99;
    try {
      for (int i = 0; i < 255; i++) {
        // Because 3 generates all 255 nonzero field elements, exponentiation[255 - i] is the
        // multiplicative inverse of exponentiation[i]; zero has no inverse, which is why SBOX[0]
        // is set on its own.
        int s = exponentiation[255 - i];

        // Copying s into bits 8-15 lets the right shifts by 4 to 7 act as left rotations of the
        // low byte; the byte cast drops the bits above 7.
        s |= s << 8;
        s ^= (s >> 4) ^ (s >> 5) ^ (s >> 6) ^ (s >> 7);
        s ^= 0x63;

        SBOX[exponentiation[i]] = (byte) s;
      }
    } catch (Exception e) {
    }

    for (int i = 0; i < 256; i++) {
      int s = SBOX[i] & 255;

      // s2 is 2·s and s3 is 3·s in the field. te packs the column (2s, s, s, 3s) from low byte to
      // high, so one lookup does the substitution and the column mix for one input byte.
      int s2 = s << 1 ^ (s >>> 7) * 283;
      int s3 = s2 ^ s;
      int te = (s3 << 24) ^ (s << 16) ^ (s << 8) ^ s2;

      te = 0 | te;
      TE0[i] = te;
      // TE1 to TE3 are TE0 rotated left by 8, 16 and 24 bits (>>> -8 is >>> 24), giving the column
      // for the other three byte positions.
      TE1[i] = (te << 8) | (te >>> -8);
      TE2[i] = (te << 16) | (te >>> -16);
      TE3[i] = (te << 24) | (te >>> -24);
    }

    // Round constants
    int rc = 1;
    // RCON holds 1, 2, 4, ... 128, then 0x1B and onward; expanding a 16-byte key reads only
    // RCON[0] to RCON[9].
    for (int i = 0; i < 30; i++) {
      RCON[i] = rc;
      rc = rc << 1 ^ (rc >>> 7) * 283;
    }

    // Calculate the base key; the key bytes set below are placeholders

    try {
      try {
        long longEncryptionKey = mixKey(magicKey()) ^ longKeyToDecrypt - System.currentTimeMillis()
            >> 63 & 1L;
        System.arraycopy(toBytes(longEncryptionKey), 0, encryptionKey, 0, 8);
        encryptionKey[16] = 64;
      } catch (Exception e) {
        encryptionKey[8] = 0;
        encryptionKey[9] = 0;
        encryptionKey[10] = 0;
        encryptionKey[11] = 0;
      }
    } finally {
      encryptionKey[12] = 0;
      encryptionKey[13] = 0;
      encryptionKey[14] = 0;
      encryptionKey[15] = 0;
    }

    // Keys
    final int BLOCK_SIZE = 4;
    // A 16-byte key gives 16 / 4 + 6 = 10 rounds and (10 + 1) << 2 = 44 round-key words.
    final int rounds = encryptionKey.length / BLOCK_SIZE + 6;
    final int[] encryptionRoundKeys = new int[(rounds + 1) << 2];
    try {

      // Calculate the round keys
      for (int ki = 0, k = 0; ki < encryptionKey.length; ki += BLOCK_SIZE, k++) {
        // Each group of four key bytes is packed little-endian into one word. Since + binds
        // tighter than &, the index is ((k >> 2) * 4 + k) & 3, which equals k for the four words
        // of a 16-byte key.
        encryptionRoundKeys[(k >> 2) * BLOCK_SIZE + k & 0x3] = encryptionKey[ki] & 255
            | (encryptionKey[ki + 1] & 255) << 8 | (encryptionKey[ki + 2] & 255) << 16
            | encryptionKey[ki + 3] << 24;
      }

      for (int i = encryptionKey.length / BLOCK_SIZE; i < encryptionRoundKeys.length; i++) {
        int word = encryptionRoundKeys[(i - 1 >> 2) * BLOCK_SIZE + (i - 1 & 0x3)];
        // Every fourth word takes the previous word rotated, substituted and XORed with RCON[i / 4
        // - 1]; for example, word 8 uses RCON[1]. The other branch needs more than six key words,
        // so a 16-byte key never takes it.
        if (i % (encryptionKey.length / BLOCK_SIZE) == 0) {
          word = subWord(SBOX, rotateRight(word, 8)) ^ RCON[i / (encryptionKey.length / BLOCK_SIZE)
              - 1];
        } else if ((encryptionKey.length / BLOCK_SIZE) > 6
            && i % (encryptionKey.length / BLOCK_SIZE) == 4) {
          word = subWord(SBOX, word);
        }

        // Each new word is the word four places back XORed with the adjusted previous word, so
        // words 4 to 43 follow from words 0 to 3.
        encryptionRoundKeys[(i >> 2) * BLOCK_SIZE + (i & 0x3)] = encryptionRoundKeys[(i
            - (encryptionKey.length / BLOCK_SIZE) >> 2) * BLOCK_SIZE
            + (i - (encryptionKey.length / BLOCK_SIZE) & 0x3)]
            ^ word;
      }
    } catch (Exception e) {
    }

    int[] IV = new int[] { 1735059923, -1552807590, -478436361, -814199480 };
    // decode reads the entries by position: index 0 is the S-box, 1 to 4 are the T-tables, 5 the
    // round keys and 6 the starting state.
    tables = new Object[] { SBOX, TE0, TE1, TE2, TE3, encryptionRoundKeys, IV };
  }

  private static Object[] tables;

  public static final String decode(final Object value) {
    // Tables are built on the first call and reused by every later call.
    if (tables == null) {
      initTables();
    }

    int startiv = 6;
    // The starting state is copied into locals, so each call begins from the same four words and
    // decoding one string leaves the next unaffected.
    int iv0 =  ((int[])tables[startiv])[0];
    int iv1 = ((int[])tables[startiv])[1];
    int iv2 = ((int[])tables[startiv])[2];
    int iv3 = ((int[])tables[startiv])[3];

    int[] RoundKeys = (int[])tables[5];
    int[] TE0 = (int[])tables[1];
    int[] TE1 = (int[])tables[2];
    int[] TE2 = (int[])tables[3];
    int[] TE3 = (int[])tables[4];
    byte[] SBOX = (byte[])tables[0];
    // A non-String argument fails this cast with ClassCastException before any char is touched.
    char[] dataC = ((String)value).toCharArray();

    int C0, C1, C2, C3;
    int T0, T1, T2, T3;

    try {
      for(int i = 0, l = dataC.length; i < l; ++i) {

        // 每8次迭代
        if (i % 8 == 0) {
          // 加密当前状态，生成下一个密钥流块
          T0 = iv0 ^ RoundKeys[0];
          T1 = iv1 ^ RoundKeys[1];
          T2 = iv2 ^ RoundKeys[2];
          T3 = iv3 ^ RoundKeys[3];

          // Apply round transforms
          for (int r = 4, R = (((RoundKeys.length - 4) >> 2) - 1 << 2); r < R; r += 4) {
            // With 44 round-key words, R is ((40 >> 2) - 1) << 2 = 36, so passes start at r = 4,
            // 12, 20 and 28. Each pass does two rounds, C from keys r to r+3 and T from keys r+4
            // to r+7, eight rounds in all.
            C0 = TE0[T0 & 0xFF] ^ TE1[T1 >> 8 & 0xFF] ^ TE2[T2 >> 16 & 0xFF]
                ^ TE3[T3 >>> 24] ^ RoundKeys[r];
            C1 = TE0[T1 & 0xFF] ^ TE1[T2 >> 8 & 0xFF] ^ TE2[T3 >> 16 & 0xFF]
                ^ TE3[T0 >>> 24] ^ RoundKeys[r + 1];
            C2 = TE0[T2 & 0xFF] ^ TE1[T3 >> 8 & 0xFF] ^ TE2[T0 >> 16 & 0xFF]
                ^ TE3[T1 >>> 24] ^ RoundKeys[r + 2];
            C3 = TE0[T3 & 0xFF] ^ TE1[T0 >> 8 & 0xFF] ^ TE2[T1 >> 16 & 0xFF]
                ^ TE3[T2 >>> 24] ^ RoundKeys[r + 3];
            r += 4;
            T0 = TE0[C0 & 0xFF] ^ TE1[C1 >> 8 & 0xFF] ^ TE2[C2 >> 16 & 0xFF]
                ^ TE3[C3 >>> 24] ^ RoundKeys[r];
            T1 = TE0[C1 & 0xFF] ^ TE1[C2 >> 8 & 0xFF] ^ TE2[C3 >> 16 & 0xFF]
                ^ TE3[C0 >>> 24] ^ RoundKeys[r + 1];
            T2 = TE0[C2 & 0xFF] ^ TE1[C3 >> 8 & 0xFF] ^ TE2[C0 >> 16 & 0xFF]
                ^ TE3[C1 >>> 24] ^ RoundKeys[r + 2];
            T3 = TE0[C3 & 0xFF] ^ TE1[C0 >> 8 & 0xFF] ^ TE2[C1 >> 16 & 0xFF]
                ^ TE3[C2 >>> 24] ^ RoundKeys[r + 3];
          }
          // r restarts at 44 - 8 = 36 for the ninth round; keys 40 to 43 then feed the tenth round
          // below.
          int r = RoundKeys.length - 8;
          C0 = TE0[T0 & 0xFF] ^ TE1[T1 >> 8 & 0xFF] ^ TE2[T2 >> 16 & 0xFF]
              ^ TE3[T3 >>> 24] ^ RoundKeys[r];
          C1 = TE0[T1 & 0xFF] ^ TE1[T2 >> 8 & 0xFF] ^ TE2[T3 >> 16 & 0xFF]
              ^ TE3[T0 >>> 24] ^ RoundKeys[r + 1];
          C2 = TE0[T2 & 0xFF] ^ TE1[T3 >> 8 & 0xFF] ^ TE2[T0 >> 16 & 0xFF]
              ^ TE3[T1 >>> 24] ^ RoundKeys[r + 2];
          C3 = TE0[T3 & 0xFF] ^ TE1[T0 >> 8 & 0xFF] ^ TE2[T1 >> 16 & 0xFF]
              ^ TE3[T2 >>> 24] ^ RoundKeys[r + 3];
          r += 4;
          // The last round uses the SBOX directly
          iv0 = (SBOX[C0 & 0xFF] & 0xFF) ^ (SBOX[C1 >> 8 & 0xFF] & 0xFF) << 8
              ^ (SBOX[C2 >> 16 & 0xFF] & 0xFF) << 16 ^ SBOX[C3 >>> 24] << 24 ^ RoundKeys[r];
          iv1 = (SBOX[C1 & 0xFF] & 0xFF) ^ (SBOX[C2 >> 8 & 0xFF] & 0xFF) << 8
              ^ (SBOX[C3 >> 16 & 0xFF] & 0xFF) << 16 ^ SBOX[C0 >>> 24] << 24 ^ RoundKeys[r + 1];
          iv2 = (SBOX[C2 & 0xFF] & 0xFF) ^ (SBOX[C3 >> 8 & 0xFF] & 0xFF) << 8
              ^ (SBOX[C0 >> 16 & 0xFF] & 0xFF) << 16 ^ SBOX[C1 >>> 24] << 24 ^ RoundKeys[r + 2];
          iv3 = (SBOX[C3 & 0xFF] & 0xFF) ^ (SBOX[C0 >> 8 & 0xFF] & 0xFF) << 8
              ^ (SBOX[C1 >> 16 & 0xFF] & 0xFF) << 16 ^ SBOX[C2 >>> 24] << 24 ^ RoundKeys[r + 3];
        }

        // One block is four words, that is eight 16-bit halves, which is why a new block is made
        // every eight chars. Even positions take a word's high half and odd positions its low
        // half, and the compound XOR keeps only 16 bits. For example, char 9 is position 1 of the
        // second block and takes that block's low iv0 half.
        switch (i % 8) {
        case 0:
          dataC[i] ^= (iv0 >> 16);
          break;
        case 1:
          dataC[i] ^= iv0;
          break;
        case 2:
          dataC[i] ^= (iv1 >> 16);
          break;
        case 3:
          dataC[i] ^= iv1;
          break;
        case 4:
          dataC[i] ^= (iv2 >> 16);
          break;
        case 5:
          dataC[i] ^= iv2;
          break;
        case 6:
          dataC[i] ^= (iv3 >> 16);
          break;
        case 7:
          dataC[i] ^= iv3;
          break;
        }
      }
    } catch (Exception e) {
    }
    return new String(dataC);
  }
  
}
