package LanlaDex;

import com.remobjects.elements.system.VarParameter;

import java.util.ArrayList;

/**
 * Static helpers of the model library: the registry of live objects, path separators, dates,
 * value sets (IntSets: int[] of members, sorted ascending, without duplicates) and the external
 * value characters of rules.
 */
public class __Global {

  /**
   * Registry of live TDexiObjects: every object adds itself when constructed and removes itself
   * in finalize. Its references are strong, so an object leaves only when it is freed.
   */
  public static class TDexiObjectRegistry extends TDexiObjectList {
    public synchronized void Creating(TDexiObject AObj) {
      Add(AObj);
    }

    public synchronized void Destroying(TDexiObject AObj) {
      for (int i = getCount() - 1; i >= 0; i--) {
        if (getItems(i) == AObj) {
          Delete(i);
          return;
        }
      }
    }
  }

  public static final TDexiObjectRegistry GlobalDexiList = new TDexiObjectRegistry();

  /**
   * Candidate separators of attribute paths; SecureParentPath takes the first one that occurs in
   * none of the path's names.
   */
  public static final char[] SPathSeparators = { '/', '\\', '|', ':', ';', '#', '~', '^', '!', '@', '$', '%', '&', '*', '+', '=' };

  /**
   * ISO 8601 without fractions, e.g. "2024-03-01T09:05:00".
   */
  public static String ISODateTimeStr(java.time.LocalDateTime ADateTime) {
    return ADateTime.format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
  }

  /**
   * The members AFrom..ATo; empty when ATo is below AFrom.
   */
  public static int[] IntSet(int AFrom, int ATo) {
    int[] Result = new int[Math.max(ATo - AFrom + 1, 0)];
    for (int i = 0; i < Result.length; i++) {
      Result[i] = AFrom + i;
    }
    return Result;
  }

  public static int[] IntSet(int AValue) {
    return new int[] { AValue };
  }

  /**
   * A null set contains nothing.
   */
  public static boolean IntSetMember(int[] ASet, int AValue) {
    return TorvaRa.__Global.IntArrayIndex(ASet, AValue) >= 0;
  }

  /**
   * Membership comparison, so order does not matter; null equals the empty set.
   */
  public static boolean IntSetEq(int[] ASet1, int[] ASet2) {
    if (ASet1 != null) for (int v : ASet1) if (!IntSetMember(ASet2, v)) return false;
    if (ASet2 != null) for (int v : ASet2) if (!IntSetMember(ASet1, v)) return false;
    return true;
  }

  /**
   * Adds AValue in its sorted place unless it is a member; ASet.Value is replaced by a new array
   * and null counts as empty.
   */
  public static void IntSetInclude(VarParameter<int[]> ASet, int AValue) {
    int[] s = ASet.Value;
    if (IntSetMember(s, AValue)) return;
    int p = 0;
    while (p < (s == null ? 0 : s.length) && s[p] < AValue) p++;
    ASet.Value = TorvaRa.__Global.IntArrayInsert(s, p, AValue);
  }

  /**
   * Members joined with ';' in ascending order, e.g. "0;1;3"; "" for a null or empty set.
   */
  public static String IntSetToStr(int[] ASet) {
    int[] s = TorvaRa.__Global.CopyIntArray(ASet, 0, -1);
    if (s != null) java.util.Arrays.sort(s);
    return TorvaRa.__Global.IntArrayToStr(s);
  }

  /**
   * Inverse of IntSetToStr: parts between ';' are trimmed, empty parts are ignored.
   */
  public static int[] StrToIntSet(String AStr) {
    VarParameter<int[]> Result = new VarParameter<int[]>(new int[0]);
    if (AStr == null) return Result.Value;
    ArrayList<String> parts = RemObjects.Elements.RTL.String.Split__$mapped____(AStr, ";", false);
    for (String part : parts) {
      if (!part.trim().isEmpty()) IntSetInclude(Result, TorvaRa.__Global.StrToInt(part.trim()));
    }
    return Result.Value;
  }

  /**
   * Smallest member, or -1 for a null or empty set.
   */
  public static int MinValue(int[] ASet) {
    int Result = -1;
    if (ASet != null) for (int v : ASet) if (Result < 0 || v < Result) Result = v;
    return Result;
  }

  /**
   * Largest member, or -1 for a null or empty set.
   */
  public static int MaxValue(int[] ASet) {
    int Result = -1;
    if (ASet != null) for (int v : ASet) if (v > Result) Result = v;
    return Result;
  }

  /**
   * External character of a rule value: '0'..'9' give 0..9, 'A'..'Z' give 10..35; anything else
   * gives -1. TDexiFunction.formatValue is the inverse.
   */
  public static int ExtToIntVal(char ACh) {
    if (ACh >= '0' && ACh <= '9') return ACh - '0';
    if (ACh >= 'A' && ACh <= 'Z') return ACh - 'A' + 10;
    return -1;
  }

  /**
   * DAX sections whose remaining text is one free-text name rather than parameters.
   */
  public static boolean NamedSection(String ASection) {
    return "ATT".equals(ASection) || "OPT".equals(ASection) || "DKB".equals(ASection);
  }

  /**
   * A continuation line is kept whole when its section is a named one.
   */
  public static boolean IsStringLine(String ASection, String ALine) {
    return NamedSection(ASection);
  }
}
