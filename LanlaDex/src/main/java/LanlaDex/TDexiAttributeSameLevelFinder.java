/*
 * Depth-first traversal that records owner's depth in Lev when it reaches owner. After that, the
 * first attribute visited at that depth becomes Res and stops the search.
 */
package LanlaDex;

final class TDexiAttributeSameLevelFinder {
  public TDexiAttribute Res;

  TDexiAttribute owner;

  public int Lev;

  public void traverse(TDexiAttribute AAtt, int ALev) {
    if (Res != null) {
      return;
    }
    if (AAtt == owner) {
      Lev = ALev;
    } else 
    if (ALev == Lev) {
      Res = AAtt;
    }
    if (Res != null) {
      return;
    }
    for (int i = 0; i < AAtt.getInpCount(); i++) {
      traverse(AAtt.getInputs(i), ALev + 1);
    }
  }
}
