/*
 * Keeps a set of integers in an array in insertion order, with Include adding only absent values.
 * EqualsTo checks containment both ways, so order does not matter, and getMembers returns the
 * array through CopyIntArray.
 */
package TorvaRa;

public class TSetOfInt {
private int[] fInts;
public TSetOfInt(int[] AArr) {
    fInts = __Global.CopyIntArray(AArr, 0, -1);
}
public TSetOfInt(int AFrom, int ATo) {
    int i = 0;
    // Fills AFrom..ATo inclusive, so 3 and 5 give [3, 4, 5]; Math.max makes ATo below AFrom give
    // an empty set.
    fInts= new int[Math.max((ATo - AFrom) + 1, 0)];
    for (i = 0; i <= fInts.length - 1; i++) {
        fInts[i] = AFrom;
        AFrom++;
    }
}
public TSetOfInt() {
    fInts= new int[0];
}
public void Include(int aInt) {
    int[] lInts;
    int i = __Global.IntArrayIndex(fInts, aInt);
    if (i < 0) {
        // The new array has one more slot than fInts, and the new value goes into that last slot.
        lInts = __Global.CopyIntArray(fInts, 0, fInts.length + 1);
        lInts[lInts.length - 1] = aInt;
        fInts = lInts;
    }
}
public void Exclude(int aInt) {
    int i = 0;
    int j = 0;
    i = __Global.IntArrayIndex(fInts, aInt);
    if (i >= 0) {
        // Shifts later members left over the removed one to keep their order, and then the last
        // slot is dropped.
        for (j = i; j <= fInts.length - 1 - 1; j++) {
            fInts[j] = fInts[j + 1];
        }
        fInts = __Global.CopyIntArray(fInts, 0, fInts.length - 1);
    }
}
public boolean Contains(int aInt) {
    boolean Result = false;
    Result = __Global.IntArrayIndex(fInts, aInt) >= 0;
    return Result;
}
public boolean EqualsTo(TSetOfInt ASet) {
    boolean Result = false;
    Result = true;
    for (int tmp = 0; tmp < fInts.length; tmp++) {
        int i = fInts[tmp];
        if (!ASet.Contains(i)) {
            Result = false;
            return Result;
        }
    }
    int[] members = ASet.getMembers();
    for (int tmp1 = 0; tmp1 < members.length; tmp1++) {
        int i = members[tmp1];
        if (!Contains(i)) {
            Result = false;
            return Result;
        }
    }
    return Result;
}
public int[] getMembers() {
    return __Global.CopyIntArray(fInts, 0, -1);
}
}
