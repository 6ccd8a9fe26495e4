/*
 * Copies each attribute's option value from index FIdx to index TIdx, for the given attribute and
 * every attribute beneath it, parent first.
 */
package LanlaDex;

final class TDexiModelOptionCopier {
  public int TIdx;
  public int FIdx;
  
  public void copyOption(TDexiAttribute AAtt) {
    AAtt.setOptVal(TIdx, AAtt.getOptVal(FIdx));
    for (int i = 0, last = AAtt.getInpCount() - 1; i <= last; i++) {
      copyOption(AAtt.getInputs(i));
    }
    
  }
  
  public TDexiModelOptionCopier() {
  }
  
}
