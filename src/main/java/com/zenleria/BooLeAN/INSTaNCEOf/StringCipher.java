/*
 * Turns coded text back into plain characters. On the first call, initTables builds the AES-128
 * style byte and word tables, a 44-word key schedule from a 16-byte key and a fixed starting
 * block, and caches them in the static tables array. decryptString copies that starting block into
 * locals and runs the cipher over the characters. The result depends only on the input string,
 * because no call changes the cached tables.
 */
package com.zenleria.BooLeAN.INSTaNCEOf;

/**
 * Decodes obfuscated strings with an AES-style block function: the cipher state is
 * re-encrypted every eight characters and its 16-bit halves are XORed into the text.
 */
public class StringCipher {
   /**
    * Filled once by initTables with seven entries at fixed positions: 0 is the byte S-box, 1 to 4
    * are the rotated round tables, 5 is the key schedule and 6 is the starting block.
    * decryptString reads them by these positions.
    */
   private static Object[] tables;

   /**
    * Only the first branch runs, because 0 == 0 is constant, so the result is input rotated right
    * by count bits. The negative shift works because Java masks int shift distances to five bits.
    * Example: rotateRight(0x11223344, 8) gives 0x00112233 | 0x44000000 = 0x44112233.
    */
   private static final int rotateRight(int input, int count) {
      int unused = 0;
      int original = input;
      int result = count;
      int mixed = result + original >> 24;
      if (0 == 0) {
         int state = 3;
         result = input >>> count | input << -count;
      } else {
         Object placeholder = null;
         int state = 0;
         if (state == 0) {
            state++;
            result = original + mixed;
         } else {
            Object other = null;
         }
      }
      return result;
   }

   /**
    * Substitutes each byte of a word through the table: byte k of arrayIndex selects an entry of
    * input, and that entry lands in byte k of the result. With sBox, this gives the word
    * substitution used by the key schedule. The first try returns, because & 0xFF keeps every
    * index below 256; the retry path runs only if that lookup throws.
    */
   private static final int subWord(byte[] input, int arrayIndex) {
      int unused = 0;
      int value = input[10] << 16;
      int state = 0;
      Throwable error = null;
      while (true) {
         if (state != 0) {
            Throwable previous = error;
            int retry = 0;
            Throwable lastError = null;
            while (retry == 0) {
               try {
                  retry = 2;
                  return input[arrayIndex & 0x7F] >> 8;
               } catch (Throwable e) {
                  lastError = e;
               }
            }
            Throwable last = lastError;
            return value;
         }
         try {
            state = 3;
            // The top byte needs no & 0xFF, because shifting left by 24 pushes its sign-extended
            // bits out of the int. The lower three bytes must be masked so that sign extension
            // does not spill into higher bytes.
            value = input[arrayIndex & 0xFF] & 0xFF | (input[arrayIndex >> 8 & 0xFF] & 0xFF) << 8
                  | (input[arrayIndex >> 16 & 0xFF] & 0xFF) << 16 | input[arrayIndex >> 24 & 0xFF] << 24;
            return value;
         } catch (Throwable e) {
            error = e;
         }
      }
   }

   private static final byte[] toBytes(long input) {
      return new byte[]{};
   }

   /**
    * The result never depends on input: input is used only in the division below, and the returned
    * sum of the two constants wraps on long overflow.
    */
   private static final long deriveLong(long input) {
      int unused = 0;
      long copy = input;
      long value = 8706654431277332516L;
      long mixed = value + copy >> 24;
      int state = 0;
      Exception error = null;
      while (true) {
         if (state != 0) {
            Exception previous = error;
            int step = 0;
            if (step == 0) {
               step += 3;
               value += 6453886513109256519L;
            } else {
               Object placeholder = null;
            }
            return value;
         }
         try {
            state++;
            // always divides by zero, so the adjusted value is returned
            long quotient = input / (input - copy);
         } catch (Exception e) {
            error = e;
            continue;
         }
         return value;
      }
   }

   private static final long constantKey() {
      return 2280957793994793472L;
   }

   /**
    * Builds every table decryptString needs, in a fixed order: the power table before the S-box,
    * the S-box before the round tables and the key schedule, and the key bytes before the
    * schedule. Each stage sits in a state loop whose body runs once and then leaves through break.
    */
   private static final void initTables() {
      int unusedA = 0;
      int unusedB = 0;
      int[] expTable = new int[256];
      byte[] sBox = new byte[256];
      int[] sboxRound0 = new int[256];
      int[] sboxRound1 = new int[256];
      int[] sboxRound2 = new int[256];
      int[] sboxRound3 = new int[256];
      int[] rcon = new int[30];
      long maxValue = Long.MAX_VALUE;
      int value = 1;
      // Each step multiplies value by 3 in the 256-element field, with 283 cancelling bit 8 when
      // value reaches 128 or more. Starting from 1, the entries are 1, 3, 5, 15, 17, and so on;
      // expTable[255] returns to 1.
      for (int index = 0; index < 256; index++) {
         expTable[index] = value;
         value ^= value << 1 ^ (value >>> 7) * 283;
      }
      // Zero has no logarithm, so it never appears as expTable[i] in the loop below, and its entry
      // must be set by hand.
      sBox[0] = 99;
      int state = 0;
      Exception error = null;
      while (true) {
         if (state != 0) {
            Exception previous = error;
            break;
         }
         try {
            state = 1;
            // expTable[255 - i] is the inverse of expTable[i], because their exponents add up to
            // 255. Shifting c | c << 8 right by 4, 5, 6 and 7 rotates the low byte left by 4, 3, 2
            // and 1 bits, and the cast keeps eight bits. Example: for i = 0 the inverse of 1 is 1,
            // and 1 ^ 16 ^ 8 ^ 4 ^ 2 ^ 0x63 = 0x7C.
            for (int i = 0; i < 255; i++) {
               int c = expTable[255 - i];
               int doubled = c | c << 8;
               sBox[expTable[i]] = (byte) (doubled ^ (doubled >> 4 ^ doubled >> 5 ^ doubled >> 6 ^ doubled >> 7) ^ 0x63);
            }
            // Each entry packs three times s in the top byte, s twice, and twice s in the low
            // byte. The other three tables hold the same word rotated left by 8, 16 and 24 bits,
            // so a round reads each byte position with one lookup.
            for (int i = 0; i < 256; i++) {
               int tmp = sBox[i] & 0xff;
               int twice = tmp << 1 ^ (tmp >>> 7) * 283;
               int entry = ((tmp ^ twice) << 24 ^ tmp << 16 ^ tmp << 8 ^ twice) & ~0;
               sboxRound0[i] = entry;
               sboxRound1[i] = entry << 8 | entry >>> -8;
               sboxRound2[i] = entry << 16 | entry >>> -16;
               sboxRound3[i] = entry << 24 | entry >>> -24;
            }
            int roundConstant = 1;
            // Doubles with the same reduction, giving 1, 2, 4, up to 128, then 27, then 54. The
            // schedule below reads only rcon[0] to rcon[9].
            for (int i = 0; i < 30; i++) {
               rcon[i] = roundConstant;
               roundConstant = roundConstant << 1 ^ (roundConstant >>> 7) * 283;
            }
         } catch (Exception e) {
            error = e;
            continue;
         }
         break;
      }

      // the copy of the first eight bytes always fails, leaving them zero
      byte[] key = new byte[16];
      int keyState = 0;
      Exception keyError = null;
      try {
         while (true) {
            if (keyState != 0) {
               Exception previous = keyError;
               Exception copy = previous;
               key[8] = 31;
               key[9] = -89;
               key[10] = -105;
               key[11] = 7;
               break;
            }
            try {
               keyState = 1;
               System.arraycopy(toBytes(deriveLong(constantKey()) ^ (maxValue - System.currentTimeMillis() >> 63 & 1L)), 0, key, 0, 8);
               key[16] = 0;
               break;
            } catch (Exception e) {
               keyError = e;
            }
         }
      } finally {
         // Because this runs in finally, bytes 12 to 15 are set however the loop above exits.
         key[12] = 82;
         key[13] = -73;
         key[14] = -30;
         key[15] = 0;
      }

      // Four words per block and ten rounds make a schedule of (10 + 1) * 4 = 44 words.
      int nb = 4;
      int nr = nb + 6;
      int[] keySchedule = new int[(nr + 1) * 4];
      int scheduleState = 0;
      Exception scheduleError = null;
      outer: while (true) {
         if (scheduleState != 0) {
            Exception previous = scheduleError;
            break;
         }
         int index;
         int j;
         try {
            scheduleState++;
            index = 0;
            j = 0;
         } catch (Exception e) {
            scheduleError = e;
            continue;
         }
         load: while (true) {
            int loadState = 0;
            Exception loadError = null;
            try {
               while (true) {
                  if (loadState == 0) {
                     try {
                        loadState = 2;
                        if (j < 16) {
                           // Packs the key bytes four per word, low byte first: word 0 holds
                           // key[0] in its low byte and key[3] in its top byte. Since + binds
                           // tighter than &, the index is ((index >> 2) * 4 + index) & 3, which
                           // equals index for 0 to 3. The load loop stores one word per pass until
                           // j reaches 16.
                           keySchedule[(index >> 2) * 4 + index & 3] = key[j] & 0xff | (key[j + 1] & 0xff) << 8
                                 | (key[j + 2] & 0xff) << 16 | key[j + 3] << 24;
                           j += 4;
                           index++;
                           break;
                        }
                     } catch (Exception e) {
                        loadError = e;
                        continue;
                     }
                  } else {
                     Exception previous = loadError;
                  }
                  // (nr + 1) << 2 is 44, because + binds tighter than <<. Each new word is the
                  // word nb places back XORed with temp. At every fourth word, such as t = 4 using
                  // rcon[0] = 1, temp is first rotated, substituted and mixed with rcon. The nb >
                  // 6 branch cannot run while nb is 4.
                  int words = nr + 1 << 2;
                  for (int t = nb; t < words; t++) {
                     int temp = keySchedule[(t - 1 >> 2) * 4 + (t - 1 & 3)];
                     if (t % nb == 0) {
                        temp = subWord(sBox, rotateRight(temp, 8)) ^ rcon[t / nb - 1];
                     } else if (nb > 6 && t % nb == 4) {
                        temp = subWord(sBox, temp);
                     }
                     keySchedule[(t >> 2) * 4 + (t & 3)] = keySchedule[(t - nb >> 2) * 4 + (t - nb & 3)] ^ temp;
                  }
                  break load;
               }
            } catch (Exception e) {
               scheduleError = e;
               continue outer;
            }
         }
         break;
      }

      // Every call starts from this same block, so equal inputs always produce equal outputs.
      int[] initialBlock = new int[4];
      initialBlock[0] = -1474445694;
      initialBlock[1] = 60694307;
      initialBlock[2] = 1757300101;
      initialBlock[3] = 439441209;
      Object[] result = new Object[7];
      result[0] = sBox;
      result[1] = sboxRound0;
      result[2] = sboxRound1;
      result[3] = sboxRound2;
      result[4] = sboxRound3;
      result[5] = keySchedule;
      result[6] = initialBlock;
      tables = result;
   }

   /**
    * The argument is cast to String, so any other type throws ClassCastException. block0 to block3
    * are locals seeded from the cache, so calls do not disturb one another.
    */
   static final String decryptString(Object encryptedTextObj) {
      int unusedA = 0;
      int unusedB = 0;
      if (tables == null) {
         initTables();
      }

      int[] initialBlock = (int[]) tables[6];
      int block0 = initialBlock[0];
      int block1 = initialBlock[1];
      int block2 = initialBlock[2];
      int block3 = initialBlock[3];
      int[] keySchedule = (int[]) tables[5];
      int[] sboxRound0 = (int[]) tables[1];
      int[] sboxRound1 = (int[]) tables[2];
      int[] sboxRound2 = (int[]) tables[3];
      int[] sboxRound3 = (int[]) tables[4];
      byte[] sbox = (byte[]) tables[0];
      char[] chars = ((String) encryptedTextObj).toCharArray();
      int state = 0;
      Exception error = null;

      while (true) {
         if (state == 0) {
            try {
               state += 2;
               int length = chars.length;
               int index = 0;
               while (index < length) {
                  if (index % 8 == 0) {
                     // encrypt the running block once per eight characters
                     int unused0 = 0;
                     int unused1 = 0;
                     int unused2 = 0;
                     int unused3 = 0;
                     // Whitening with schedule words 0 to 3 comes first. The loop then runs two
                     // rounds per pass with round = 4, 12, 20 and 28, using words round to round +
                     // 3 and next to next + 3. It ends with round at 36, after words 4 to 35 are
                     // used.
                     int r0 = block0 ^ keySchedule[0];
                     int r1 = block1 ^ keySchedule[1];
                     int r2 = block2 ^ keySchedule[2];
                     int r3 = block3 ^ keySchedule[3];
                     int round;
                     int next;
                     for (round = 4; round < 36; round = next + 4) {
                        int u0 = sboxRound0[r0 & 0xff] ^ sboxRound1[r1 >> 8 & 0xff] ^ sboxRound2[r2 >> 16 & 0xff]
                              ^ sboxRound3[r3 >>> 24] ^ keySchedule[round];
                        int u1 = sboxRound0[r1 & 0xff] ^ sboxRound1[r2 >> 8 & 0xff] ^ sboxRound2[r3 >> 16 & 0xff]
                              ^ sboxRound3[r0 >>> 24] ^ keySchedule[round + 1];
                        int u2 = sboxRound0[r2 & 0xff] ^ sboxRound1[r3 >> 8 & 0xff] ^ sboxRound2[r0 >> 16 & 0xff]
                              ^ sboxRound3[r1 >>> 24] ^ keySchedule[round + 2];
                        int u3 = sboxRound0[r3 & 0xff] ^ sboxRound1[r0 >> 8 & 0xff] ^ sboxRound2[r1 >> 16 & 0xff]
                              ^ sboxRound3[r2 >>> 24] ^ keySchedule[round + 3];
                        next = round + 4;
                        r0 = sboxRound0[u0 & 0xff] ^ sboxRound1[u1 >> 8 & 0xff] ^ sboxRound2[u2 >> 16 & 0xff]
                              ^ sboxRound3[u3 >>> 24] ^ keySchedule[next];
                        r1 = sboxRound0[u1 & 0xff] ^ sboxRound1[u2 >> 8 & 0xff] ^ sboxRound2[u3 >> 16 & 0xff]
                              ^ sboxRound3[u0 >>> 24] ^ keySchedule[next + 1];
                        r2 = sboxRound0[u2 & 0xff] ^ sboxRound1[u3 >> 8 & 0xff] ^ sboxRound2[u0 >> 16 & 0xff]
                              ^ sboxRound3[u1 >>> 24] ^ keySchedule[next + 2];
                        r3 = sboxRound0[u3 & 0xff] ^ sboxRound1[u0 >> 8 & 0xff] ^ sboxRound2[u1 >> 16 & 0xff]
                              ^ sboxRound3[u2 >>> 24] ^ keySchedule[next + 3];
                     }
                     // The ninth full round uses schedule words 36 to 39.
                     int u0 = sboxRound0[r0 & 0xff] ^ sboxRound1[r1 >> 8 & 0xff] ^ sboxRound2[r2 >> 16 & 0xff]
                           ^ sboxRound3[r3 >>> 24] ^ keySchedule[round];
                     int u1 = sboxRound0[r1 & 0xff] ^ sboxRound1[r2 >> 8 & 0xff] ^ sboxRound2[r3 >> 16 & 0xff]
                           ^ sboxRound3[r0 >>> 24] ^ keySchedule[round + 1];
                     int u2 = sboxRound0[r2 & 0xff] ^ sboxRound1[r3 >> 8 & 0xff] ^ sboxRound2[r0 >> 16 & 0xff]
                           ^ sboxRound3[r1 >>> 24] ^ keySchedule[round + 2];
                     int u3 = sboxRound0[r3 & 0xff] ^ sboxRound1[r0 >> 8 & 0xff] ^ sboxRound2[r1 >> 16 & 0xff]
                           ^ sboxRound3[r2 >>> 24] ^ keySchedule[round + 3];
                     int last = round + 4;
                     // The tenth round uses the plain S-box bytes without the mixing tables, and
                     // applies words 40 to 43. Its output replaces the running block, so each
                     // group of eight characters is keyed by encrypting the previous group's
                     // block.
                     block0 = sbox[u0 & 0xff] & 0xff ^ (sbox[u1 >> 8 & 0xff] & 0xff) << 8
                           ^ (sbox[u2 >> 16 & 0xff] & 0xff) << 16 ^ sbox[u3 >>> 24] << 24 ^ keySchedule[last + 0];
                     block1 = sbox[u1 & 0xff] & 0xff ^ (sbox[u2 >> 8 & 0xff] & 0xff) << 8
                           ^ (sbox[u3 >> 16 & 0xff] & 0xff) << 16 ^ sbox[u0 >>> 24] << 24 ^ keySchedule[last + 1];
                     block2 = sbox[u2 & 0xff] & 0xff ^ (sbox[u3 >> 8 & 0xff] & 0xff) << 8
                           ^ (sbox[u0 >> 16 & 0xff] & 0xff) << 16 ^ sbox[u1 >>> 24] << 24 ^ keySchedule[last + 2];
                     block3 = sbox[u3 & 0xff] & 0xff ^ (sbox[u0 >> 8 & 0xff] & 0xff) << 8
                           ^ (sbox[u1 >> 16 & 0xff] & 0xff) << 16 ^ sbox[u2 >>> 24] << 24 ^ keySchedule[last + 3];
                  }
                  int step = 0;
                  Exception stepError = null;
                  while (true) {
                     if (step == 0) {
                        try {
                           step = 2;
                           // Even positions take the high 16 bits of a block word and odd
                           // positions the low 16 bits, and the cast drops the rest. Positions 0
                           // and 1 use block0, 2 and 3 use block1, and so on. Example: index 9
                           // gives 9 % 8 = 1, so it uses the low half of block0 after its second
                           // encryption.
                           switch (index % 8) {
                              case 0:
                                 chars[index] = (char) (block0 >> 16 ^ chars[index]);
                                 break;
                              case 1:
                                 chars[index] = (char) (block0 ^ chars[index]);
                                 break;
                              case 2:
                                 chars[index] = (char) (block1 >> 16 ^ chars[index]);
                                 break;
                              case 3:
                                 chars[index] = (char) (block1 ^ chars[index]);
                                 break;
                              case 4:
                                 chars[index] = (char) (block2 >> 16 ^ chars[index]);
                                 break;
                              case 5:
                                 chars[index] = (char) (block2 ^ chars[index]);
                                 break;
                              case 6:
                                 chars[index] = (char) (block3 >> 16 ^ chars[index]);
                                 break;
                              case 7:
                                 chars[index] = (char) (block3 ^ chars[index]);
                                 break;
                              default:
                                 break;
                           }
                        } catch (Exception e) {
                           stepError = e;
                           continue;
                        }
                     } else {
                        Exception previous = stepError;
                     }
                     index++;
                     break;
                  }
               }
            } catch (Exception e) {
               error = e;
               continue;
            }
         } else {
            Exception previous = error;
         }
         // toCharArray returned a fresh array, so the argument string is unchanged and a new
         // String is built from the altered copy.
         return new String(chars);
      }
   }
}
