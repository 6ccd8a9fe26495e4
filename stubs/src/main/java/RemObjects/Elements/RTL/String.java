// A small replacement of the RemObjects Elements RTL for this project (only what its code calls).
package RemObjects.Elements.RTL;

import java.util.ArrayList;

/** Static string helpers; java.lang.String is the string type itself. */
public final class String {
    public static final char[] WhiteSpaceCharacters = {' ', '\t', '\n', '\u000B', '\f', '\r', '\u0085', '\u00A0',
        '\u1680', '\u2000', '\u2001', '\u2002', '\u2003', '\u2004', '\u2005', '\u2006', '\u2007', '\u2008',
        '\u2009', '\u200A', '\u2028', '\u2029', '\u202F', '\u205F', '\u3000'};

    private String() {
    }

    /** Ordinal comparison; null equals only null. */
    public static boolean op_Equality(java.lang.String a, java.lang.String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Concatenation with null taken as "". */
    public static java.lang.String op_Addition(java.lang.String a, java.lang.String b) {
        return (a == null ? "" : a) + (b == null ? "" : b);
    }

    public static java.lang.String op_Implicit(char c) {
        return java.lang.String.valueOf(c);
    }

    public static boolean IsNullOrEmpty(java.lang.String s) {
        return s == null || s.isEmpty();
    }

    /** .NET composite formatting: "{n}" and "{n:Dk}" (zero-padded integer); a null argument gives "". */
    public static java.lang.String Format(java.lang.String fmt, Object... args) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < fmt.length()) {
            char c = fmt.charAt(i);
            int close = c == '{' ? fmt.indexOf('}', i) : -1;
            if (c == '{' && i + 1 < fmt.length() && fmt.charAt(i + 1) == '{') {
                sb.append('{');
                i += 2;
            } else if (c == '}' && i + 1 < fmt.length() && fmt.charAt(i + 1) == '}') {
                sb.append('}');
                i += 2;
            } else if (close > i && fmt.substring(i + 1, close).matches("\\d+(:D\\d+)?")) {
                java.lang.String[] spec = fmt.substring(i + 1, close).split(":D");
                Object arg = args[Integer.parseInt(spec[0])];
                java.lang.String text = arg == null ? "" : arg.toString();
                if (spec.length > 1 && arg != null) {
                    long v = ((Number) arg).longValue();
                    text = Long.toString(Math.abs(v));
                    while (text.length() < Integer.parseInt(spec[1])) text = "0" + text;
                    if (v < 0) text = "-" + text;
                }
                sb.append(text);
                i = close + 1;
            } else {
                sb.append(c);
                i++;
            }
        }
        return sb.toString();
    }

    public static java.lang.String $New(char c, int count) {
        return count <= 0 ? "" : java.lang.String.valueOf(c).repeat(count);
    }

    public static java.lang.String $New(char[] chars) {
        return chars == null ? "" : new java.lang.String(chars);
    }

    /** Splits at the literal separator, keeping empty pieces; "" gives an empty list. */
    public static ArrayList<java.lang.String> Split__$mapped____(java.lang.String s, java.lang.String separator,
            boolean removeEmptyEntries) {
        ArrayList<java.lang.String> r = new ArrayList<>();
        if (s == null || s.isEmpty()) return r;
        int start = 0;
        while (true) {
            int p = separator.isEmpty() ? -1 : s.indexOf(separator, start);
            java.lang.String piece = p < 0 ? s.substring(start) : s.substring(start, p);
            if (!(removeEmptyEntries && piece.isEmpty())) r.add(piece);
            if (p < 0) return r;
            start = p + separator.length();
        }
    }

    public static java.lang.String Trim__$mapped__(java.lang.String s, char[] trimChars) {
        java.lang.String set = new java.lang.String(trimChars);
        int b = 0, e = s.length();
        while (b < e && set.indexOf(s.charAt(b)) >= 0) b++;
        while (e > b && set.indexOf(s.charAt(e - 1)) >= 0) e--;
        return s.substring(b, e);
    }

    public static char[] ToCharArray__$mapped(java.lang.String s) {
        return s.toCharArray();
    }
}
