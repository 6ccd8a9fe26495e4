/*
 * Swaps options FIdx and TIdx on every attribute of a subtree.
 */
package LanlaDex;

import RemObjects.Elements.RTL.Delphi.DelphiString;

final class TDexiModelOptionExchanger {
  public int FIdx;
  public int TIdx;
  
  public void exchangeOption(TDexiAttribute AAtt) {
    // Pads the options with empty strings up to the larger index; for example, FIdx 1 and TIdx 4
    // on two options adds three, keeping Exchange in range.
    while (AAtt.FOptions.getCount() < Math.max(FIdx, TIdx) +1) {
      AAtt.FOptions.Add(DelphiString.op_Implicit(""));
    }
    
    AAtt.getOptions().Exchange(FIdx, TIdx);
    for (int i = 0, last = AAtt.getInpCount() - 1; i <= last; i++) {
      exchangeOption(AAtt.getInputs(i));
    }
    
  }
  
  public TDexiModelOptionExchanger() {
  }
  
}
