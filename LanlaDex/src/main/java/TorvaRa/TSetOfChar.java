/*
 * Keeps a set of characters as a string that holds each character at most once. Include appends
 * only when indexOf finds the character absent, so Exclude has just one occurrence to cut out.
 */
package TorvaRa;

public class TSetOfChar {
private String fChars = "";
public TSetOfChar() {
}
public void Include(char aChar) {
    int b = 0;
    b = fChars.indexOf(Character.toString(aChar), 0);
    if (b < 0) {
        fChars = RemObjects.Elements.RTL.String.op_Addition(fChars, Character.toString(aChar));
    }
}
public void Exclude(char aChar) {
    String s = null;
    int b = 0;
    b = fChars.indexOf(Character.toString(aChar), 0);
    if (b >= 0) {
        s = fChars.substring(0, 0 + b);
        s = RemObjects.Elements.RTL.String.op_Addition(s, fChars.substring(b + 1));
        fChars = s;
    }
}
public boolean Contains(char aChar) {
    boolean Result = false;
    int b = 0;
    b = fChars.indexOf(Character.toString(aChar), 0);
    Result = b >= 0;
    return Result;
}
}
