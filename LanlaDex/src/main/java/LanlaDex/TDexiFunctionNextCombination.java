package LanlaDex;

final class TDexiFunctionNextCombination {

    public char[] s;

    public TDexiAttribute AAtr = null;


    // Advances s like a counter whose digits are bounded by the input scale sizes
    public boolean next() {
        boolean Result = false;
        int i = 0;
        boolean carry = true;
        // The last position changes fastest. With scale sizes 2 and 3, "01" becomes "02", and "12"
        // wraps to "00" and returns false.
        for (i = AAtr.getInpCount() - 1; (i >= 0) && carry; i--) {
            ++s[i];

            if (((short) s[i] - 48) >= AAtr.getInputs(i).getScale().getCount()) {
                s[i] = 48;
            } else {
                carry = false;
            }
        }
        Result = !carry;
        return Result;
    }
}
