/*
 * Adapts TDexiAttribute.CollectBasicCondition to the TAttributeCondition interface.
 */
package LanlaDex;

final class TDexiAttributeBasicCondition implements TAttributeCondition {

  public final boolean Invoke(TDexiAttribute AAtr) {
    return TDexiAttribute.CollectBasicCondition(AAtr);
  }
}
