package LanlaDex;

/**
 * How a rule's value range is written: with signs ("*", "<=x", ">=x"), as "l:h", or as two tab
 * separated columns.
 */
public enum TFncFormatType {
  fftSgn,
  fftCol,
  fftTab;
}
