/*
 * Formats a value range as "*" when it spans 0 to u, as a single value when l equals h, or
 * otherwise as low "-" high, taking value text from TDexiFunction.formatValue.
 */
package LanlaDex;

final class TDexiFunctionRangeFormatter {

    public int u = 0;


    public String formatRange(int l, int h) {
        String Result = null;
        Result = "";
        if ((l <= 0) && (h >= this.u)) {
            Result = "*";
        } else {
            if (l == h) {
                Result = TDexiFunction.formatValue(l);
            } else {
                Result = RemObjects.Elements.RTL.String.op_Addition(RemObjects.Elements.RTL.String.op_Addition(TDexiFunction.formatValue(l), "-"), TDexiFunction.formatValue(h));
            }
        }
        return Result;
    }
}
