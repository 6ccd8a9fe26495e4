/*
 * Predicate over a TDexiAttribute, implemented by the condition adapter classes below.
 */
package LanlaDex;

public interface TAttributeCondition {
  boolean Invoke(TDexiAttribute item);
}
