package LanlaDex;

/**
 * Order of a scale's values: unordered, ascending (the default) or descending.
 */
public enum TDexiOrder {
  /**
   * ordNone makes getIsOrdered false, and Reverse leaves it unchanged.
   */
  ordNone,
  ordAscending,
  ordDescending;
}
