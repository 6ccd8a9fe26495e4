package LanlaDex;

/**
 * Adapter that forwards to the CollectAggregate predicate as a TAttributeCondition.
 */
final class TDexiAttribute$5 implements TAttributeCondition {

  public final boolean Invoke(TDexiAttribute AAtr) {
    return TDexiAttribute.$CollectAggregate$b__0(AAtr);
  }
}
