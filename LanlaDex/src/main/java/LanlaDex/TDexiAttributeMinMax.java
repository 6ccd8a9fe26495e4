/*
 * calcMinMax scans members 0 to 255 of bitSet, recording the lowest in minBit and the highest in
 * maxBit; both stay -1 when the set is empty.
 */
package LanlaDex;

final class TDexiAttributeMinMax {
  public int maxBit;

  public int[] bitSet;

  public int minBit;

  public void calcMinMax() {
    maxBit = -1;
    minBit = -1;
    for(int i = 0; i <= 255; i++) {
      if (__Global.IntSetMember(bitSet, i)) {
        maxBit = i;
        if (minBit < 0) {
          minBit = i;
        }
      }
    }
  }
}
