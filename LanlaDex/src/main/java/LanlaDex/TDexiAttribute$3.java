package LanlaDex;

/**
 * Adapter that forwards to the CollectBasic predicate as a TAttributeCondition.
 */
final class TDexiAttribute$3 implements TAttributeCondition {

  public final boolean Invoke(TDexiAttribute AAtr) {
    return TDexiAttribute.$CollectBasic$b__0(AAtr);
  }
}
