/*
 * Converts numbers, booleans and int or double arrays to and from text, cuts and tokenizes
 * strings, and builds edited copies of int and double arrays. Every method is static; the only
 * mutable shared state is TabSkip. The array text helpers join with ";" through the
 * invariant-locale number converters, and the parsers split on ";" and feed each part back through
 * them. Array editors never change their input and always allocate a new array, treating a null
 * array as empty in most places. Checks that fail throw through rethrow, so checked RTL exceptions
 * need no throws clause.
 */
package TorvaRa;

import RemObjects.Elements.RTL.ArgumentNullException;
import RemObjects.Elements.RTL.ArgumentOutOfRangeException;
import RemObjects.Elements.RTL.Convert;
import RemObjects.Elements.RTL.Delphi.DelphiString;
import RemObjects.Elements.RTL.ImmutableList;
import RemObjects.Elements.RTL.Locale;
import RemObjects.Elements.RTL.__Extensions;

import com.remobjects.elements.system.ValueTypeParameter;
import com.remobjects.elements.system.VarParameter;

import java.util.ArrayList;

/**
 * Static helpers for number, boolean and array conversion, string slicing and array editing, used
 * throughout TorvaRa.
 */
public class __Global {
    /**
     * Message templates: this one uses a %s placeholder, while SInvalidBoolean uses a {0}
     * placeholder filled by RTL String.Format in StrToBoolean.
     */
    public static final String SListCompare = "%s: undefined CompareObj method";
    public static final String SListDupObj = "Object list does not allow duplicates";
    public static final String SInvalidBoolean = "\"{0}\" is not a valid Boolean value";
    /**
     * Absolute tolerance used by FloatEq and therefore by FloatArrayEq.
     */
    public static final double FloatEps = 1e-12;
    public static final int DefaultTabSkip = 8;
    /**
     * The same character that the array text helpers use as a separator.
     */
    public static final char DefaultSeparator = ';';
    /**
     * Character code 9, the horizontal tab.
     */
    public static final char TabChar = 9;

    /**
     * Mutable and global, starting at DefaultTabSkip; a change is seen by every reader of this
     * field.
     */
    public static int TabSkip = DefaultTabSkip;

    public static String IntToStr(int I)
    {
        return Convert.ToString(I, 10);
    }

    public static int StrToInt(String aString) // throws Exception
    {
        // Parses as a 64-bit value, then narrows to int with a cast.
        return (int)Convert.ToInt64(aString);
    }

    public static String FloatToStr(double F)
    {
        // Uses the current locale, so the text can differ between machines; FltToStr is the
        // locale-independent form.
        return Convert.ToString(F, -1, Locale.getCurrent());
    }

    public static String FltToStr(double F, int dec /* = -1*/)
    {
        // Invariant locale keeps the text independent of user settings; dec is passed straight to
        // the RTL converter, with -1 also used by the one-argument overload.
        return Convert.ToString(F, dec, Locale.getInvariant());
    }
    public static String FltToStr(double F)
    {
        return Convert.ToString(F, -1, Locale.getInvariant());
    }

    public static double StrToFloat(String aString)
    {
        // Counterpart of FloatToStr: reads text in the current locale, while StrToFlt reads
        // invariant-locale text such as that from FltToStr.
        return Convert.ToDouble(aString, Locale.getCurrent());
    }
    
    public static double StrToFlt(String aString)
    {
        return Convert.ToDouble(aString, Locale.getInvariant());
    }

    public static String BooleanToStr(boolean b)
    {
        String Result = null;
        if (b)
        {
            Result = "True";
        }
        else
        {
            Result = "False";
        }
        return Result;
    }

    public static boolean StrToBoolean(String s) // throws EConvertError
    {
        boolean Result = false;
        String value = null;
        // Uppercasing first makes the match case-insensitive, so "yes", "Yes" and "YES" all give
        // true.
        value = DelphiString.op_Implicit(DelphiString.op_Implicit(s).ToUpper());
        if (RemObjects.Elements.RTL.String.op_Equality(value, "0") || RemObjects.Elements.RTL.String.op_Equality(value, "F") ||
            RemObjects.Elements.RTL.String.op_Equality(value, "FALSE") || RemObjects.Elements.RTL.String.op_Equality(value, "NO"))
        {
            {Result = false; return Result;}
        }
        
        if (RemObjects.Elements.RTL.String.op_Equality(value, "1") || RemObjects.Elements.RTL.String.op_Equality(value, "T") ||
            RemObjects.Elements.RTL.String.op_Equality(value, "TRUE") || RemObjects.Elements.RTL.String.op_Equality(value, "YES"))
        {
            {Result = true; return Result;}
        }

        // Any other text, including an empty string, ends here; the message quotes the original s,
        // not the uppercased value.
        throw rethrow(new EConvertError(RemObjects.Elements.RTL.String.Format(SInvalidBoolean, new Object[] { s })));
    }

    public static String CharsToString(char[] aChars)
    {
        String Result = null;
        StringBuilder sb = new StringBuilder();
        
        // A null array gives "" rather than null.
        if (aChars != null)
        {
            for (char ch : aChars) {sb.append(ch);}
        }

        Result = __Extensions.ToString(sb);
        return Result;
    }

    public static String IntArrayToStr(int[] IArray)
    {
        String Result = null;
        int i = 0;
        Result = "";

        // A null or empty array gives "", because the upper bound becomes -1.
        for (i = 0; i <= ((IArray != null) ? IArray.length : 0) - 1; i++)
        {
            Result = RemObjects.Elements.RTL.String.op_Addition(Result, IntToStr(IArray[i]));
            // The separator goes only between elements: [1,2,3] gives "1;2;3" with no trailing
            // ";".
            if (i < ((IArray != null) ? IArray.length : 0) - 1)
            {
                Result = RemObjects.Elements.RTL.String.op_Addition(Result, ";");
            }
        }
        return Result;
    }

    public static int[] StrToIntArray(String s)
    {
        int[] Result = null;
        int i = 0;

        ArrayList<String> parts = RemObjects.Elements.RTL.String.Split__$mapped____(s, ";",false);
        // The result length equals the number of split parts, and each part must parse as an
        // integer: "4;5" gives [4,5].
        Result = NewIntArray(parts.size(), 0);

        for (i = 0; i <= ((Result != null) ? Result.length : 0) - 1; i++)
        {
            // A part that is not a number makes StrToInt throw, and no partial array is returned.
            Result[i] = StrToInt(ImmutableList.getItem__$mapped__(parts, i));
        }
        return Result;
    }

    public static String FltArrayToStr(double[] FArray, int dec /* = -1*/)
    {
        String Result = null;
        int i = 0;
        Result = "";

        for (i = 0; i <= ((FArray != null) ? FArray.length : 0) - 1; i++)
        {
            // Each element is formatted with the invariant locale and dec digits, so a comma
            // decimal separator cannot clash with ";".
            Result = RemObjects.Elements.RTL.String.op_Addition(Result, FltToStr(FArray[i], dec));
            if (i < ((FArray != null) ? FArray.length : 0) - 1)
            {
                Result = RemObjects.Elements.RTL.String.op_Addition(Result, ";");
            }
        }
        return Result;
    }

    public static String FltArrayToStr(double[] FArray)
    {
        String Result = null;
        int i = 0;
        Result = "";

        for (i = 0; i <= ((FArray != null) ? FArray.length : 0) - 1; i++)
        {
            Result = RemObjects.Elements.RTL.String.op_Addition(Result, FltToStr(FArray[i]));
            if (i < ((FArray != null) ? FArray.length : 0) - 1)
            {
                Result = RemObjects.Elements.RTL.String.op_Addition(Result, ";");
            }
        }
        return Result;
    }

    public static double[] StrToFltArray(String s)
    {
        double[] Result = null;
        int i = 0;

        // Parts are read with StrToFlt (invariant locale), which matches the text that
        // FltArrayToStr writes.
        ArrayList<String> parts = RemObjects.Elements.RTL.String.Split__$mapped____(s, ";",false);
        Result = NewFltArray(parts.size(), 0);

        for (i = 0; i <= ((Result != null) ? Result.length : 0) - 1; i++)
        {
            Result[i] = StrToFlt(ImmutableList.getItem__$mapped__(parts, i));
        }
        return Result;
    }

    public static int Pos0(String sub, String s) // throws ArgumentNullException
    {
        int Result = 0;
        int p;

        // A null sub throws ArgumentNullException, but an empty sub is valid and is found at index
        // 0.
        if (RemObjects.Elements.RTL.String.op_Equality(sub, null))
        {
            throw rethrow(new ArgumentNullException("Value"));
        }
        if (sub.length() == 0)
        {
            p = 0;
        }
        else
        {
            // Returns a 0-based index, or -1 when sub is absent: Pos0("lo", "hello") gives 3; a
            // null s with a non-empty sub throws NullPointerException.
            p = s.indexOf(sub, 0);
        }
        Result = p;
        return Result;
    }

    public static String CopyString(String s, int pos, int len) // throws ArgumentOutOfRangeException
    {
        // A null string gives null instead of throwing.
        if (RemObjects.Elements.RTL.String.op_Equality(s, null))
        {
            return null;
        }
        if ((pos < 0) || (len < 0))
        {
            // Negative values are rejected here; a range running past the end is left to
            // substring, which throws StringIndexOutOfBoundsException.
            throw rethrow(new ArgumentOutOfRangeException("{0} can not be negative", new Object[] { "StartIndex and Length" }));
        }
        // len counts characters from pos: CopyString("abcdef", 2, 3) gives "cde".
        return s.substring(pos, pos + len);
    }

    public static String CopyString(String s, int pos) // throws ArgumentOutOfRangeException
    {
        if (RemObjects.Elements.RTL.String.op_Equality(s, null))
        {
            return null;
        }
        if (pos < 0)
        {
            throw rethrow(new ArgumentOutOfRangeException("{0} can not be negative", new Object[] { "StartIndex" }));
        }
        // Returns the tail from pos; pos equal to the length gives "".
        return s.substring(pos);
    }

    public static char StrEl(String s, int i)
    {
        char Result = 0;
        // Out-of-range indexes and a null string give the zero character instead of throwing:
        // StrEl("ab", 5) gives 0.
        if (i >= 0 && i < ((s != null) ? s.length() : 0))
        {
            Result = s.charAt(i);
        }
        else
        {
            Result = 0;
        }
        return Result;
    }

    public static String ChStr(int len, char ch)
    {
        String Result = null;
        Result = RemObjects.Elements.RTL.String.$New(ch, len);
        return Result;
    }

    public static String ChString(int len, String s)
    {
        String Result = null;
        StringBuilder sb = new StringBuilder();

        // Repeats s len times: ChString(3, "ab") gives "ababab"; a len of 0 or less, or a null s,
        // gives "".
        for (int i=1; i <= len; i++) {
            if (s != null) {
                sb.append(s);
            }
        }

        Result = __Extensions.ToString(sb);
        return Result;
    }

    public static String RestOf(String s, int pos)
    {
        // Unlike CopyString, a null s is not handled here, so substring fails with a
        // NullPointerException.
        if (pos < 0)
        {
            throw rethrow(new ArgumentOutOfRangeException("{0} can not be negative", new Object[] { "StartIndex" }));
        }
        return s.substring(pos);
    }

    public static String LeftOf(String s, String sub) // throws ArgumentOutOfRangeException
    {
        String Result = null;
        int p = 0;

        p = Pos0(sub, s);
        // When sub is missing, the whole s comes back, so a caller cannot tell that case apart
        // from a match.
        if (p < 0)
        {
            Result = s;
        }
        else
        {
            // Text before the first match: LeftOf("key=val", "=") gives "key"; an empty sub
            // matches at 0 and gives "".
            Result = s.substring(0, p);
        }
        return Result;
    }

    public static String RightOf(String s, String sub) // throws ArgumentOutOfRangeException
    {
        String Result = null;
        int p = 0;

        p = Pos0(sub, s);
        if (p < 0)
        {
            Result = s;
        }
        else
        {
            // Skips past the match itself: RightOf("key=val", "=") gives "val"; an empty sub gives
            // the whole s.
            Result = s.substring(p + sub.length());
        }
        return Result;
    }

    public static String CopyFromTo(String s, int f, int t)
    {
        String Result = null;
        // Both ends are inclusive, so the length is t - f + 1: CopyFromTo("abcdef", 1, 3) gives
        // "bcd"; t = f - 1 gives "", and a smaller t throws.
        Result = CopyString(s, f, t - f + 1);
        return Result;
    }

    public static String ReplaceStr(String s, String f, String t) // throws ArgumentNullException
    {
        String Result = null;
        String replacement = null;

        replacement = t;
        // An empty search string is rejected as well as null, since replacing "" has no useful
        // meaning here.
        if (RemObjects.Elements.RTL.String.IsNullOrEmpty(f))
        {
            throw rethrow(new ArgumentNullException("OldValue"));
        }
        if (RemObjects.Elements.RTL.String.op_Equality(replacement, null))
        {
            replacement = "";
        }
        // Replaces every literal occurrence, with no regex: ReplaceStr("a-b-c", "-", null) gives
        // "abc".
        Result = s.replace(f, replacement);
        return Result;
    }

    public static String NextElem(VarParameter<String> s, String sep) // throws ArgumentOutOfRangeException
    {
        String Result = null;
        int p = 0;

        // An empty separator falls back to the space-splitting overload.
        if (RemObjects.Elements.RTL.String.op_Equality(sep, ""))
        {
            Result = NextElem(s);
        }
        else
        {
            p = Pos0(sep, s.Value);
            // No separator left: the whole remaining text is the last token, and s is emptied so
            // the next call returns "".
            if (p < 0)
            {
                Result = s.Value;
                s.Value = "";
            }
            else
            {
                Result = s.Value.substring(0, p);
                // Consumes the token and its separator from the caller's variable: "a,b,c" with
                // "," returns "a" and leaves "b,c".
                s.Value = s.Value.substring(p + sep.length());
            }
        }
        return Result;
    }

    public static String NextElem(VarParameter<String> s)
    {
        String Result = null;
        int p = 0;

        // A null input gives null and leaves s unchanged; an empty input gives "", so a loop can
        // stop on either.
        if (RemObjects.Elements.RTL.String.op_Equality(s.Value, null))
        {
            Result = null; return Result;
        }
        if (RemObjects.Elements.RTL.String.op_Equality(s.Value, ""))
        {
            Result = ""; return Result;
        }
        // Splits at the first single space only, so runs of spaces give empty tokens: "a  b" gives
        // "a", then "", then "b".
        p = s.Value.indexOf(Character.toString(' '), 0);
        if (p < 0)
        {
            Result = s.Value;
            s.Value = ""; return Result;
        }
        Result = s.Value.substring(0, p);
        // p + 1 drops exactly the one space that was found.
        s.Value = RestOf(s.Value, p + 1);
        return Result;
    }

    public static String NextSubstr(VarParameter<String> s, String sep)
    {
        return NextElem(s, sep);
    }

    public static boolean FloatEq(double f1, double f2)
    {
        boolean Result = false;
        double diff = 0;

        // The tolerance is absolute, not relative: 1.0 and 1.0 + 1e-13 are equal, but large values
        // that differ by more than 1e-12 are not.
        diff = Math.abs(f1 - f2);
        {Result = !(diff >= FloatEps); return Result;}
    }

    public static void SwapInt(@ValueTypeParameter VarParameter<Integer> i1, @ValueTypeParameter VarParameter<Integer> i2)
    {
        int i = 0;
        // Swaps the Value fields inside the two boxes, so the caller sees both variables changed.
        i = i1.Value;
        i1.Value = i2.Value;
        i2.Value = i;
    }

    public static void SwapFlt(@ValueTypeParameter VarParameter<Double> f1, @ValueTypeParameter VarParameter<Double> f2)
    {
        double f = 0;
        f = f1.Value;
        f1.Value = f2.Value;
        f2.Value = f;
    }

    public static int GCD(int i1, int i2)
    {
        int Result = 0;
        // Subtraction form of Euclid's algorithm, e.g. (12, 18) → (12, 6) → (6, 6) gives 6; the
        // loop ends only once both values meet, which positive inputs ensure.
        while ((i1 != i2))
        {
            if (i1 > i2)
            {
                i1 = i1 - i2;
            }
            else
            {
                i2 = i2 - i1;
            }
        }
        Result = i1;
        return Result;
    }

    public static int Compare(double[] fa1, double[] fa2)
    {
        int Result = 0;
        int i = 0;
        int l = 0;
        Result = 0;
        i = 0;

        // Null arrays count as empty, so two null arrays compare equal (0).
        l = Math.max((fa1 != null) ? fa1.length : 0, (fa2 != null) ? fa2.length : 0);

        // Lexicographic: the first unequal element decides, and a proper prefix is smaller, e.g.
        // [1,2] against [1,2,3] gives -1.
        while (Result == 0 && i < l)
        {
            if (i >= ((fa1 != null) ? fa1.length : 0))
            {
                Result = -1;
            }
            else
            {
                if (i >= ((fa2 != null) ? fa2.length : 0))
                {
                    Result = 1;
                }
                else
                {
                    // Elements are compared exactly with Compare(double, double), not with
                    // FloatEps.
                    Result = Compare(fa1[i], fa2[i]); i++;
                }
            }
        }
        return Result;
    }

    public static int Compare(int[] ia1, int[] ia2)
    {
        int Result = 0;
        int i = 0;
        int l = 0;
        Result = 0;
        i = 0;

        // Same lexicographic rules as the double[] overload, with null taken as empty.
        l = Math.max((ia1 != null) ? ia1.length : 0, (ia2 != null) ? ia2.length : 0);

        while (Result == 0 && i < l)
        {
            if (i >= ((ia1 != null) ? ia1.length : 0))
            {
                Result = -1;
            }
            else
            {
                if (i >= ((ia2 != null) ? ia2.length : 0))
                {
                    Result = 1;
                }
                else
                {
                    Result = Compare(ia1[i], ia2[i]); i++;
                }
            }
        }
        return Result;
    }

    public static int Compare(double f1, double f2)
    {
        int Result = 0;
        // Returns -1, 0 or 1 using exact comparison; near-equal values are not merged, so use
        // FloatEq for tolerance.
        if (!(f1 >= f2))
        {
            Result = -1;
        }
        else
        {
            if (!(f1 <= f2))
            {
                Result = 1;
            }
            else
            {
                Result = 0;
            }
        }
        return Result;
    }

    public static int Compare(int i1, int i2)
    {
        int Result = 0;
        if (i1 < i2)
        {
            Result = -1;
        }
        else
        {
            if (i1 > i2)
            {
                Result = 1;
            }
            else
            {
                Result = 0;
            }
        }
        return Result;
    }

    public static int[] NewIntArray(int ALen, int AInit)
    {
        int[] Result = null;
        int i = 0;
        // A negative ALen throws NegativeArraySizeException; Java already zero-fills, so the loop
        // matters only when AInit is not 0.
        Result = new int[ALen];
        for (i = 0; i <= ((Result != null) ? Result.length : 0) - 1; i++)
        {
            Result[i] = AInit;
        }
        return Result;
    }

    public static int[] CopyIntArray(int[] AArr, int APos, int ALen)
    {
        int[] Result = null;
        int i = 0;
        int p = 0;

        if (AArr == null)
        {
            Result = null;
            return Result;
        }

        // A negative APos is clamped to 0, and a negative ALen means copying up to the end of the
        // source.
        if (APos < 0)
        {
            APos = 0;
        }
        if (ALen < 0)
        {
            ALen = ((AArr != null) ? AArr.length : 0) - APos;
        }

        // The result always has ALen slots; slots past the end of the source stay 0: [1,2,3], pos
        // 1, len 4 gives [2,3,0,0].
        Result = NewIntArray(ALen, 0);

        p = APos;
        for (i = 0; i <= ((Result != null) ? Result.length : 0) - 1; i++)
        {
            if (p > ((AArr != null) ? AArr.length : 0) - 1)
            {
                return Result;
            }
            Result[i] = AArr[p];
            p++;
        }
        return Result;
    }

    /**
     * The result length is max(length+1, Idx+1): [5,6], Idx 1, Val 9 gives [5,9,6]. An Idx past
     * the end pads with zeros, e.g. [5,6], Idx 3, Val 9 gives [5,6,0,9].
     */
    public static int[] IntArrayInsert(int[] AArr, int Idx, int Val)
    {
        int[] Result = null;
        int i = 0;

        Result = NewIntArray(Math.max(((AArr != null) ? AArr.length : 0) + 1, Idx + 1), 0);

        for (i = 0; i <= ((Result != null) ? Result.length : 0) - 1; i++)
        {
            if (i == Idx)
            {
                Result[i] = Val;
            }
            else
            {
                // Gap between the old end and Idx is padded with zeros.
                if (i < Idx && i >= ((AArr != null) ? AArr.length : 0))
                {
                    Result[i] = 0;
                }
                else
                {
                    // Elements before Idx keep their position.
                    if (i < Idx)
                    {
                        Result[i] = AArr[i];
                    }
                    else
                    {
                        // Elements after Idx shift right by one, to make room for Val.
                        Result[i] = AArr[i - 1];
                    }
                }
            }
        }
        return Result;
    }

    public static int[] IntArrayDelete(int[] AArr, int Idx)
    {
        int[] Result = null;
        int i = 0;
        // An index past the end removes nothing and returns a full copy; a null array gives null
        // through CopyIntArray.
        if (Idx >= ((AArr != null) ? AArr.length : 0))
        {
            Result = CopyIntArray(AArr, 0, -1);
            return Result;
        }
        Result = NewIntArray(((AArr != null) ? AArr.length : 0) - 1, 0);

        for (i = 0; i <= ((Result != null) ? Result.length : 0) - 1; i++)
        {
            if (i < Idx)
            {
                Result[i] = AArr[i];
            }
            else
            {
                // Elements after Idx shift left by one: [4,5,6], Idx 1 gives [4,6].
                Result[i] = AArr[i + 1];
            }
        }
        return Result;
    }

    public static int[] IntArrayMove(int[] AArr, int FromIdx, int ToIdx)
    {
        int[] Result = null;
        int i = 0;
        int j = 0;
        Result = NewIntArray((AArr != null) ? AArr.length : 0, 0);
        i = 0;
        // skip the moved element when it is the first one
        if (i == FromIdx)
        {
            i++;
        }

        // j walks the result and i walks the source, skipping FromIdx: [10,20,30,40], From 2, To 0
        // gives [30,10,20,40], and From 0, To 2 gives [20,30,10,40].
        for (j = 0; j <= ((Result != null) ? Result.length : 0) - 1; j++)
        {
            if (j == ToIdx)
            {
                // The moved element is written only at ToIdx; every other slot takes the next
                // source element that is not the moved one.
                Result[j] = AArr[FromIdx];
            }
            else
            {
                Result[j] = AArr[i];
                i++;
                if (i == FromIdx)
                {
                    i++;
                }
            }
        }
        return Result;
    }

    public static int IntArrayIndex(int[] AArr, int AInt)
    {
        int Result = 0;
        int i = 0;
        Result = -1;
        for (i = 0; i <= ((AArr != null) ? AArr.length : 0) - 1; i++)
        {
            // Returns the first matching index, or -1 when there is no match or the array is null.
            if (AArr[i] == AInt)
            {
                Result = i;
                return Result;
            }
        }
        return Result;
    }

    public static boolean IntArrayEq(int[] A1, int[] A2)
    {
        boolean Result = false;
        int i = 0;
        Result = false;
        // Null and empty arrays count as equal, since only lengths and elements are compared.
        if (((A1 != null) ? A1.length : 0) != ((A2 != null) ? A2.length : 0))
        {
            return Result;
        }
        for (i = 0; i <= ((A1 != null) ? A1.length : 0) - 1; i++)
        {
            if (A1[i] != A2[i])
            {
                return Result;
            }
        }
        Result = true;
        return Result;
    }

    public static int[] ConcatenateIntArrays(int[] AArr1, int[] AArr2)
    {
        int[] Result = null;
        int i = 0;
        int p = 0;
        // Null inputs count as empty, so the result is a new array even when both are null.
        Result = new int[((AArr1 != null) ? AArr1.length : 0) + ((AArr2 != null) ? AArr2.length : 0)];

        p = 0;
        for (i = 0; i <= ((AArr1 != null) ? AArr1.length : 0) - 1; i++)
        {
            Result[p] = AArr1[i];
            p++;
        }
        for (i = 0; i <= ((AArr2 != null) ? AArr2.length : 0) - 1; i++)
        {
            Result[p] = AArr2[i];
            p++;
        }
        return Result;
    }

    public static double[] NewFltArray(int ALen, double AInit)
    {
        double[] Result = null;
        int i = 0;
        Result = new double[ALen];
        for (i = 0; i <= ((Result != null) ? Result.length : 0) - 1; i++)
        {
            Result[i] = AInit;
        }
        return Result;
    }

    public static double[] CopyFltArray(double[] AArr, int APos, int ALen)
    {
        double[] Result = null;
        int i = 0;
        int p = 0;

        if (AArr == null)
        {
            Result = null;
            return Result;
        }

        if (APos < 0)
        {
            APos = 0;
        }
        if (ALen < 0)
        {
            ALen = ((AArr != null) ? AArr.length : 0) - APos;
        }

        // Allocated directly, but it gives the same zero-filled array as NewFltArray(ALen, 0).
        Result = new double[ALen];

        p = APos;
        for (i = 0; i <= ((Result != null) ? Result.length : 0) - 1; i++)
        {
            // Source exhausted: the remaining slots keep 0, as in CopyIntArray.
            if (p > ((AArr != null) ? AArr.length : 0) - 1)
            {
                return Result;
            }
            Result[i] = AArr[p];
            p++;
        }
        return Result;
    }

    public static double[] FloatArrayInsert(double[] AArr, int Idx, double Val)
    {
        double[] Result = null;
        int i = 0;

        // Same length and padding rules as IntArrayInsert: [1.5], Idx 2, Val 9 gives [1.5, 0, 9].
        Result = NewFltArray(Math.max(((AArr != null) ? AArr.length : 0) + 1, Idx + 1), 0);

        for (i = 0; i <= ((Result != null) ? Result.length : 0) - 1; i++)
        {
            if (i == Idx)
            {
                Result[i] = Val;
            }
            else
            {
                if (i < Idx && i >= ((AArr != null) ? AArr.length : 0))
                {
                    Result[i] = 0;
                }
                else
                {
                    if (i < Idx)
                    {
                        Result[i] = AArr[i];
                    }
                    else
                    {
                        Result[i] = AArr[i - 1];
                    }
                }
            }
        }
        return Result;
    }

    public static double[] FloatArrayDelete(double[] AArr, int Idx)
    {
        double[] Result = null;
        int i = 0;
        // An index past the end returns a full copy through CopyFltArray, which also maps null to
        // null.
        if (Idx >= ((AArr != null) ? AArr.length : 0))
        {
            Result = CopyFltArray(AArr, 0, -1);
            return Result;
        }
        Result = NewFltArray(((AArr != null) ? AArr.length : 0) - 1, 0);

        for (i = 0; i <= ((Result != null) ? Result.length : 0) - 1; i++)
        {
            if (i < Idx)
            {
                Result[i] = AArr[i];
            }
            else
            {
                Result[i] = AArr[i + 1];
            }
        }
        return Result;
    }

    public static double[] FloatArrayMove(double[] AArr, int FromIdx, int ToIdx)
    {
        double[] Result = null;
        int i = 0;
        int j = 0;
        Result = NewFltArray((AArr != null) ? AArr.length : 0, 0);
        i = 0;
        // skip the moved element when it is the first one
        if (i == FromIdx)
        {
            i++;
        }

        // Same two-cursor walk as IntArrayMove, with i skipping FromIdx in the source.
        for (j = 0; j <= ((Result != null) ? Result.length : 0) - 1; j++)
        {
            if (j == ToIdx)
            {
                Result[j] = AArr[FromIdx];
            }
            else
            {
                Result[j] = AArr[i];
                i++;
                if (i == FromIdx)
                {
                    i++;
                }
            }
        }
        return Result;
    }

    public static boolean FloatArrayEq(double[] A1, double[] A2)
    {
        boolean Result = false;
        int i = 0;
        Result = false;
        if (((A1 != null) ? A1.length : 0) != ((A2 != null) ? A2.length : 0))
        {
            return Result;
        }
        for (i = 0; i <= ((A1 != null) ? A1.length : 0) - 1; i++)
        {
            // Uses the FloatEps tolerance, unlike Compare(double[], double[]), so two arrays can
            // be equal here yet compare as unequal there.
            if (!FloatEq(A1[i], A2[i]))
            {
                return Result;
            }
        }
        Result = true;
        return Result;
    }

    public static double[] ConcatenateFloatArrays(double[] AArr1, double[] AArr2)
    {
        double[] Result = null;
        int i = 0;
        int p = 0;
        // Null inputs count as empty; AArr1 fills the front, then AArr2 continues at p.
        Result = new double[((AArr1 != null) ? AArr1.length : 0) + ((AArr2 != null) ? AArr2.length : 0)];

        p = 0;
        for (i = 0; i <= ((AArr1 != null) ? AArr1.length : 0) - 1; i++)
        {
            Result[p] = AArr1[i];
            p++;
        }

        for (i = 0; i <= ((AArr2 != null) ? AArr2.length : 0) - 1; i++)
        {
            Result[p] = AArr2[i];
            p++;
        }
        return Result;
    }

    // Throws the given exception without it having to be declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The RuntimeException return type is never produced; it lets callers write "throw
        // rethrow(...)", so the compiler sees the branch end.
        throw (T) thrown;
    }
}
