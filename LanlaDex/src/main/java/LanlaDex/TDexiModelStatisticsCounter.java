/*
 * Fills ModStat while walking an attribute tree. Besides the counts, d keeps the greatest level
 * reached and w sums the input counts of aggregate attributes.
 */
package LanlaDex;

final class TDexiModelStatisticsCounter {
  public int d;
  public int w;
  public TDexiModelStatistics ModStat;
  
  public void countAttributes(TDexiAttribute AAtt, int lev) {
    if (lev > d) {
      d = lev;
    }
    
    ModStat.Attributes++;
    // A linked basic attribute is counted as linked, not basic, so each attribute adds to exactly
    // one of the three kinds.
    if (AAtt.getIsBasic()) {
      if (AAtt.getLink() != null) {
        ModStat.LinkedAttributes++;
      } else {
        ModStat.BasicAttributes++;
      }
      
    } else {
      ModStat.AggregateAttributes++;
      w += AAtt.getInpCount();
    }
    
    if (AAtt.getScale() != null) {
      ModStat.Scales++;
    }
    
    if (AAtt.getFunct() != null) {
      ModStat.Functions++;
    }
    
    for (int i = 0, last = AAtt.getInpCount() - 1; i <= last; i++) {
      // Children are one level deeper; for example, a root at level 0 that has grandchildren ends
      // with d equal to 2.
      countAttributes(AAtt.getInputs(i), lev +1);
    }
    
  }
  
  public TDexiModelStatisticsCounter() {
  }
  
}
