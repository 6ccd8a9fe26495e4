/*
 * Four scale order kinds: none, constant, ascending and descending.
 */
package LanlaDex;

public enum TActualScaleOrder {
  asoNone,
  asoConstant,
  asoAscending,
  asoDescending;
}
