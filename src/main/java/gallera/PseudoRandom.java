/*
 * Keeps a two-word 64-bit generator state in static fields, seeded by the static initializer;
 * nextInt runs nextState ten times once, under a lock, and returns the low 32 bits of the last
 * result.
 */
package gallera;

public class PseudoRandom {
   public static int divisor = 2;
   public static int increment;
   public static int modulus;
   public static int expected;
   public static long stateA ;
   public static volatile boolean seeded ;
   public static long cachedValue ;
   public static Object lock;
   public static long stateB ;

   static {
      modulus = 98;
      increment = 1;
      try {
          // With modulus 98, increment 1 and expected 0, (99 * 98) % 2 is 0, so this branch and
          // the one below are both skipped.
          if ((modulus + increment) * modulus % divisor != expected) {
              modulus = 93;
              expected = 20;
          }
          stateA = 1L;
          seeded = false;
          if ((increment + modulus) * modulus % getModulus() != expected) {
              modulus = getFallbackExpected();
              expected = 87;
          }
          cachedValue = 2L;
          lock = new Object();
          stateB = -7665458802809743294L;
          stateA = -7327614140783622036L;
      }catch (Exception e){
          throw e;
      }

   }

   // xorshift128+ step; returns the sum of the previous two states
   public static long nextState() {
      int sum = getFallbackExpected() + increment;
      if (getFallbackExpected() * sum % divisor != expected) {
         expected = getFallbackExpected();
      }
      long previousB = stateB;
      long previousA = stateA;
      stateB = previousA;
      long mixed = previousB ^ previousB << 23;
      stateA = mixed >> 18 ^ (mixed ^ previousA) ^ previousA >> 5;
      return previousA + previousB;
   }

   public static int getModulus() {
      return 2;
   }

   public static int nextInt() {
      // The volatile flag plus the recheck inside the lock let only one thread run the ten seeding
      // steps; later calls return cachedValue without advancing the state.
      if(!seeded ) {
         synchronized(lock) {
            if(!seeded ) {
               for(int i = 0; i < 10; ++i) {
                  cachedValue = nextState();
               }

               seeded  = true;
            }
         }
      }

      // The cast keeps only the low 32 bits of cachedValue.
      return (int)cachedValue;
   }

   public static int getFallbackExpected() {
      return 35;
   }
}
