/*
 * Deletes option Idx from the given attribute and, recursively, from every attribute beneath it.
 */
package LanlaDex;

final class TDexiModelOptionDeleter {
  public int Idx;
  
  public void deleteOption(TDexiAttribute AAtt) {
    AAtt.DeleteOption(Idx);
    for (int i = 0, last = AAtt.getInpCount() - 1; i <= last; i++) {
      deleteOption(AAtt.getInputs(i));
    }
    
  }
  
  public TDexiModelOptionDeleter() {
  }
  
}
