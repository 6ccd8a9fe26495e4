/*
 * Adapts TDexiAttribute.CollectAggregateCondition to the TAttributeCondition interface.
 */
package LanlaDex;

final class TDexiAttributeAggregateCondition implements TAttributeCondition {

  public final boolean Invoke(TDexiAttribute AAtr) {
    return TDexiAttribute.CollectAggregateCondition(AAtr);
  }
}
