/*
 * Inserts an option at Idx in the given attribute and, recursively, in every attribute beneath it.
 */
package LanlaDex;

final class TDexiModelOptionInserter {
  public int Idx;
  
  public void insertOption(TDexiAttribute AAtt) {
    AAtt.InsertOption(Idx);
    for (int i = 0, last = AAtt.getInpCount() - 1; i <= last; i++) {
      insertOption(AAtt.getInputs(i));
    }
    
  }
  
  public TDexiModelOptionInserter() {
  }
  
}
