package LanlaDex;

/**
 * How values are written: zero-based numbers, one-based numbers or value names.
 */
public enum TOptDataType {
  odtZero,
  odtOne,
  odtText;
}
