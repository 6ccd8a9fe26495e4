/*
 * Record of model counts: attributes by kind, scales, functions, options, depth and width. The
 * copy constructor and clone copy all ten fields, so a copy changes independently of its source.
 */
package LanlaDex;

import com.remobjects.elements.system.ReadOnlyMethod;
import com.remobjects.elements.system.RecordType;

@RecordType 
public final class TDexiModelStatistics implements Cloneable {
  public TDexiModelStatistics(TDexiModelStatistics value) {
    Attributes = value.Attributes;
    BasicAttributes = value.BasicAttributes;
    AggregateAttributes = value.AggregateAttributes;
    LinkedAttributes = value.LinkedAttributes;
    ChainAttributes = value.ChainAttributes;
    Scales = value.Scales;
    Functions = value.Functions;
    Options = value.Options;
    Depth = value.Depth;
    Width = value.Width;
  }
  public int Attributes;
  public int BasicAttributes;
  public int AggregateAttributes;
  public int LinkedAttributes;
  public int ChainAttributes;
  public int Scales;
  public int Functions;
  public int Options;
  public int Depth;
  /**
   * Width is the only fractional field.
   */
  public double Width;
  
  public TDexiModelStatistics() {
  }
  
  @Override @ReadOnlyMethod 
  public Object clone() {
    return new TDexiModelStatistics(this);
  }
  
}
