/*
 * Turns value indices and value ranges of a function into display text under the current settings.
 * formatValue prints a zero-based number, a one-based number or a scale value name. formatRange
 * builds range text from one or two formatValue calls, in the style the format type selects. Both
 * read FSettings, and formatRange also uses u as the highest value index, so these fields must be
 * set before use.
 */
package LanlaDex;

final class TDexiFunctionFormatter {

    /**
     * Highest value index of the range; fftSgn compares h against it to choose "*" or a ">=" form.
     */
    public int u = 0;

    public TDexiFunction owner;

    public TDexiSettings FSettings = null;


    public String formatValue(int a, int n) {
        String Result = null;
        // Numeric data types print n itself (odtZero) or n+1 (odtOne), so index 2 shows as "2" or
        // "3"; any other type falls through to scale names.
        if (FSettings.getFncDataType() == TOptDataType.odtZero) {
            Result = TorvaRa.__Global.IntToStr(n);
        } else if (FSettings.getFncDataType() == TOptDataType.odtOne) {
            Result = TorvaRa.__Global.IntToStr((n + 1));
        } else {
            // a >= 0: value of input a; otherwise value of the function's own attribute
            if (a >= 0) {
                TDexiDiscreteScale discreteScale;
                {
                    TDexiScale scale = owner.getAttribute().getInputs(a).getScale();
                    discreteScale = scale instanceof TDexiDiscreteScale ? (TDexiDiscreteScale) scale : null;
                }
                Result = discreteScale.getNames(n);
            } else {
                TDexiDiscreteScale discreteScale;
                {
                    TDexiScale scale = owner.getAttribute().getScale();
                    discreteScale = scale instanceof TDexiDiscreteScale ? (TDexiDiscreteScale) scale : null;
                }
                Result = discreteScale.getNames(n);
            }
        }
        return Result;
    }

    public String formatRange(int l, int h) {
        String Result = null;
        Result = "";

        TFncFormatType fncFormatType = FSettings.getFncFormatType();
        // A null format type, or one not listed below, gives the empty string.
        if (fncFormatType != null) {
            switch (fncFormatType) {
                case fftSgn:
                    // With u = 3 this gives "*" for 0..3, "<=" and value 1 for 0..1, ">=" and
                    // value 2 for 2..3, and value 1, ":", value 2 for 1..2.
                    if ((l <= 0) && (h >= this.u)) {
                        Result = "*";
                    } else {
                        if (l == h) {
                            Result = formatValue(-1, l);
                        } else {
                            if (l == 0) {
                                Result = RemObjects.Elements.RTL.String.op_Addition("<=", formatValue(-1, h));
                            } else {
                                if ((h == this.u)) {
                                    Result = RemObjects.Elements.RTL.String.op_Addition(">=", formatValue(-1, l));
                                } else {
                                    Result = RemObjects.Elements.RTL.String.op_Addition(RemObjects.Elements.RTL.String.op_Addition(formatValue(-1, l), ":"), formatValue(-1, h));
                                }
                            }
                        }
                    }

                    break;
                case fftCol:

                    Result = formatValue(-1, l);
                    // A negative h, or h equal to l, prints the low value alone.
                    if ((h >= 0) && (l != h)) {
                        Result = RemObjects.Elements.RTL.String.op_Addition(RemObjects.Elements.RTL.String.op_Addition(Result, ":"), formatValue(-1, h));
                    }

                    break;
                case fftTab:

                    Result = RemObjects.Elements.RTL.String.op_Addition(RemObjects.Elements.RTL.String.op_Addition(formatValue(-1, l), "\t"), formatValue(-1, h));

                    break;
            }
        }
        return Result;
    }
}
