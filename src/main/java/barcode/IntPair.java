/*
 * Immutable int pair with value equality. hashCode XORs both fields, so (3,5) and (5,3) both hash
 * to 6 yet stay unequal, and toString gives 3(5).
 */
package barcode;

public class IntPair{

  public final int first;
  public final int second;

  public IntPair(int first, int second) {
    this.first = first;
    this.second = second;
  }


  @Override
  public final boolean equals(Object o) {
    if(!(o instanceof IntPair)){
      return false;
    }

    IntPair other = (IntPair) o;
    return first == other.first && second == other.second;
  }

  @Override
  public final int hashCode() {
    return first ^ second;
  }

  @Override
  public final String toString() {
    return first + "(" + second + ')';
  }
}
