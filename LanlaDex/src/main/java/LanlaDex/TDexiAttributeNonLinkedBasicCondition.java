/*
 * Adapts TDexiAttribute.CollectNonLinkedBasicCondition to the TAttributeCondition interface.
 */
package LanlaDex;

final class TDexiAttributeNonLinkedBasicCondition implements TAttributeCondition {

  public final boolean Invoke(TDexiAttribute AAtr) {
    return TDexiAttribute.CollectNonLinkedBasicCondition(AAtr);
  }
}
