package com.zenleria.BooLeAN.INSTaNCEOf;

/**
 * Ten int codes from 0 to 9 naming element kinds; no value repeats.
 */
interface ElementTypes {
   int FLAG = 0;
   int PAIR = 8;
   int TRIPLE_FLAG = 5;
   int INT = 1;
   int TRIPLE = 4;
   int ADD_INT = 2;
   int NAMED_INT = 9;
   int CONVERTED = 6;
   int CREATED = 7;
   int STRING = 3;
}
