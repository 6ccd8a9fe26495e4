package LanlaDex;

/**
 * Adapter that forwards to the CollectNonLinkedBasic predicate as a TAttributeCondition.
 */
final class TDexiAttribute$4 implements TAttributeCondition {

  public final boolean Invoke(TDexiAttribute AAtr) {
    return TDexiAttribute.$CollectNonLinkedBasic$b__0(AAtr);
  }
}
