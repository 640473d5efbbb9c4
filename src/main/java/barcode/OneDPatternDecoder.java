/*
 * Extends ZXing's OneDReader with scratch arrays for counts, errors and ratios, plus static
 * helpers for bar-width counters. findBestPattern matches counters against candidate patterns.
 * incrementMaximum and decrementMinimum adjust the counter with the highest or lowest ratio.
 * isPatternValid checks the proportions of a four-element run.
 */
package barcode;

import com.google.zxing.NotFoundException;

import com.google.zxing.oned.OneDReader;

public abstract class OneDPatternDecoder extends OneDReader {
  public final int[] startCounts = new int[4];
  public final int[] counters = new int[8];
  public final float[] bestErrors = new float[4];
  public final float[] ratios = new float[4];
  public final int[] minCounts = new int[counters.length / 2];
  public final int[] maxCounts = new int[counters.length / 2];

  public static int findBestPattern(int[] counters, int[][] patterns) throws NotFoundException {

    for (int i = 0; i < patterns.length; i++) {
      int[] pattern = patterns[i];
      // 0.45 is the per-element limit passed to patternMatchVariance. The first pattern under 0.2
      // is returned, not the one with the lowest variance.
      float variance = OneDReader.patternMatchVariance(counters, pattern, 0.45f);
      if (variance < 0.2f) {
        return i;
      }
    }
    throw NotFoundException.getNotFoundInstance();
  }

  public static void incrementMaximum(int[] counters, float[] ratios) {
    int max = 0;
    float maxRatio = ratios[0];
    // The loop runs over counters.length and reads ratios, so ratios must be at least as long. On
    // a tie the earliest index wins.
    for (int i = 1; i < counters.length; i++) {
      if (ratios[i] > maxRatio) {
        max = i;
        maxRatio = ratios[i];
      }
    }
    counters[max]++;
  }

  public static void decrementMinimum(int[] counters, float[] ratios) {
    int min = 0;
    float minRatio = ratios[0];
    // Works like incrementMaximum: the earliest lowest ratio wins, and ratios must be at least as
    // long as counters.
    for (int i = 1; i < counters.length; i++) {
      if (ratios[i] < minRatio) {
        min = i;
        minRatio = ratios[i];
      }
    }
    counters[min]--;
  }

  public static boolean isPatternValid(int[] pattern) {
    int pointA = pattern[0];
    int pointB = pattern[1];
    int pointC = pattern[2];
    int pointD = pattern[3];
    int v2 = pointA + pointB;
    // (A+B)/(A+B+C+D) must fall inside the range. For example, 10,9,2,2 gives 19/23 ≈ 0.826, which
    // passes, and the check below then needs 10 < 2*10, which also holds.
    float v = (float) (v2) / (float) (v2 + pointC + pointD);
    if (v < 0.7916667f || v > 0.89285713f) {
      return false;
    } else {
      int min = Integer.MAX_VALUE;
      int max = Integer.MIN_VALUE;
      for (int val : pattern) {
        if (val > max) {
          max = val;
        }
        if (val < min) {
          min = val;
        }
      }
      if (max < min * 10) {
        // the widest element must be less than ten times the narrowest
        return true;
      } else {
        return false;
      }

    }
  }
}
