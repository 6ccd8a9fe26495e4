/*
 * Computes, for each node of a generator tree, the set of values its attribute can take, and keeps
 * each set in aData keyed by attribute. Evaluate walks the tree depth first, so every input's set
 * is in aData before EvaluateSet combines those sets for the parent. A terminal node keeps an
 * existing entry, or else starts from the attribute's full value set. EvaluateSet marks output
 * index i as reachable when some rule in rule group i has each argument inside the matching
 * input's set. A null set means unknown and removes the attribute's entry.
 */
package LanlaDex;

import RemObjects.Elements.RTL.Dictionary;
import RemObjects.Elements.RTL.ImmutableDictionary;
import RemObjects.Elements.RTL.ImmutableList;

import com.remobjects.elements.ArrayUtils;
import com.remobjects.elements.linq.__Extensions;
import com.remobjects.elements.system.VarParameter;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

final class TDexiGeneratorEvaluator {
  /**
   * Value sets per attribute, shared by every call in one evaluation; it must be assigned before
   * Evaluate or EvaluateSet runs.
   */
  public HashMap<TDexiAttribute,int[]> aData;
  
  public int[] EvaluateSet(TDexiGenNode aNode) {
    int[] Result;
    int[][] lArgs;
    Result = null;
    lArgs = new int[aNode.getInpCount()][];
    for (int i = 0, last = aNode.getInpCount() -1; i <= last; i++) {
      TDexiAttribute lAtt = ImmutableList.getItem__$mapped__(aNode.getInputs(), i).getAttribute();
      // One missing input set makes the whole result null, meaning unknown, rather than an empty
      // set.
      int[] lValue = aData.get(lAtt);
      if (lValue == null) {
        return Result;
      } else {
        lArgs[i] = lValue;
      }
    }
    
    // From here on the result is non-null, so an empty array means no output value is reachable.
    Result = new int[0];
    for (int i = 0, last = (aNode.getRules() == null ? 0 : aNode.getRules().length) -1; i <= last; i++) {
      Iterable<int[]> lRules = aNode.getRules()[i];
      if (lRules != null) {
        Iterator<int[]> lEnumerator = lRules.iterator();
        if (lEnumerator != null) {
          Throwable lError = null;
          try {
            while (lEnumerator.hasNext()) {
              int[] lRule = lEnumerator.next();
              boolean lApplies = true;
              // Rule entries are matched to inputs by position; for example, with input sets {0,1}
              // and {2}, rule [1,2] applies and rule [1,0] does not.
              for (int j = 0, lastArg = (lRule == null ? 0 : lRule.length) -1; j <= lastArg; j++) if (!(__Extensions.Contains(ArrayUtils.asIterable(lArgs[j]), lRule[j]))) {
                lApplies = false;
                break;
              }
              
              if (lApplies) {
                VarParameter<int[]> lResult = new VarParameter<>(Result);
                // IntSetInclude works through a VarParameter so that it can replace the array, and
                // the line below reads the new array back.
                __Global.IntSetInclude(lResult, i);
                Result = lResult.Value;
              }
            }
          } catch (Throwable e) {
            lError = e;
          }
          
          // The enumerator is closed before any stored error is rethrown, so closing also happens
          // when iteration fails.
          if (lEnumerator instanceof Closeable) {
            try {
              ((Closeable) lEnumerator).close();
            } catch (IOException e) {
              throw rethrow(e);
            }
          }
          
          if (lError != null) throw rethrow(lError);
        }
        
      }
      
    }
    
    return Result;
  }
  
  public void Evaluate(TDexiGenNode aNode) {
    if (aNode == null) {
      return;
    }
    
    TDexiAttribute lAtt = aNode.getAttribute();
    boolean lExists = ImmutableDictionary.ContainsKey__$mapped__(aData, lAtt);
    int[] lValue = null;
    if (aNode.getIsTerminal()) {
      // For a terminal node, an entry already in aData wins over the attribute's full value set.
      lValue = !lExists ? TDexiGenerator.FullValueSet(lAtt) : aData.get(lAtt);
    } else {
      if (aNode.getInputs() != null) {
        for (TDexiGenNode lInput : aNode.getInputs()) {
          // Inputs are evaluated first so that their sets are in aData when EvaluateSet reads
          // them.
          Evaluate(lInput);
        }
      }
      
      lValue = EvaluateSet(aNode);
    }
    
    // A null result removes the attribute's entry and any other result replaces it.
    if (lValue == null) {
      if (aData.containsKey(lAtt)) {
        Dictionary.Remove__$mapped__(aData, lAtt);
      }
    } else {
      aData.put(lAtt, lValue);
    }
  }
  
  public TDexiGeneratorEvaluator() {
  }
  
  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
  
}
