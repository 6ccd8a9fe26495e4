package LanlaDex;

/**
 * Result of comparing two rules by their arguments: equal, lower, greater or not comparable.
 */
public enum TRuleCompare {
  crEQ,
  crLT,
  crGT,
  /**
   * crNE is distinct from crEQ: the two rules cannot be ordered at all.
   */
  crNE;
}
