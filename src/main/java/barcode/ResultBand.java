/*
 * Holds one scanned row's counts and two result points at startPos and rowEnd on height y.
 * Equality and hash use rowIndex alone, so sets and maps treat bands from the same row as
 * duplicates whatever their counts.
 */
package barcode;

import com.google.zxing.ResultPoint;

public final class ResultBand {
  public final int rowIndex;
  public final int[] counts;
  public final ResultPoint[] resultPoints;

  public ResultBand(int rowIndex, int[] counts, int startPos, int rowEnd, int y) {
    this.rowIndex = rowIndex;
    this.counts = counts;
    resultPoints = new ResultPoint[]{new ResultPoint(startPos, y), new ResultPoint(rowEnd, y)};
  }

  @Override
  public boolean equals(Object other) {

    if (!(other instanceof ResultBand)) {
      return false;
    }

    ResultBand band = (ResultBand) other;
    return rowIndex == band.rowIndex;
  }

  @Override
  public int hashCode() {
    return rowIndex;
  }
}
