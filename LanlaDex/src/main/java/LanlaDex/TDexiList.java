/*
 * Typed list of named DEXi objects. It adds name and description access by index, bounds checking,
 * and set-like Include and Exclude. Exchange and Move overloads that take items turn them into
 * indices with IndexOf. Other methods export the items to TStrings, each line carrying its item as
 * the object, and ObjectByName looks an item up by name.
 */
package LanlaDex;

import RemObjects.Elements.RTL.Delphi.DelphiString;
import RemObjects.Elements.RTL.Delphi.IComparer;
import RemObjects.Elements.RTL.Delphi.TEnumerable;
import RemObjects.Elements.RTL.Delphi.TList;
import RemObjects.Elements.RTL.Delphi.TStrings;

public class TDexiList<T extends TDexiObject> extends TList<T> {
  public String getNames(int Idx) {
    String Result = null;
    Result = getItems(Idx).getName();
    return Result;
  }
  public void setNames(int Idx, String AName) {
    // A null name is passed on as an empty string.
    getItems(Idx).setName((RemObjects.Elements.RTL.String.op_Equality(AName, null) ? "" : AName));
  }
  public String getDescriptions(int Idx) {
    String Result = null;
    Result = getItems(Idx).getDescription();
    return Result;
  }
  public void setDescriptions(int Idx, String ADescription) {
    getItems(Idx).setDescription(ADescription);
  }
  public boolean ValidIndex(int Idx) {
    boolean Result = false;
    // The valid range is 0 to Count-1, so an empty list has no valid index.
    Result = (Idx >= 0 && Idx < getCount());
    return Result;
  }
  public void ValidateIndex(int Idx) {
    if (!ValidIndex(Idx)) {
      // The message reports Count-1 as the upper bound; for example, index 5 in a three-item list
      // gives "[0,2]".
      throw rethrow(new EDexiIndexError(RemObjects.Elements.RTL.String.Format("List index \"{0}\" is out of bounds [0,{1}]", new Object[] { java.lang.Integer.valueOf(Idx), java.lang.Integer.valueOf(getCount() - 1) })));
    }
    
  }
  public void Exchange(T Item1, int Index2) {
    // An item that is not in the list gives IndexOf -1, which the index-based overload receives as
    // is.
    Exchange(IndexOf(Item1), Index2);
  }
  public void Exchange(int Index1, T Item2) {
    Exchange(Index1, IndexOf(Item2));
  }
  public void Exchange(T Item1, T Item2) {
    Exchange(IndexOf(Item1), IndexOf(Item2));
  }
  public void Move(int CurIndex, T NewItem) {
    Move(CurIndex, IndexOf(NewItem));
  }
  public void Move(T CurItem, int NewIndex) {
    Move(IndexOf(CurItem), NewIndex);
  }
  public void Move(T CurItem, T NewItem) {
    Move(IndexOf(CurItem), IndexOf(NewItem));
  }
  public void Include(T Item) {
    // Adds the item only when it is absent, so repeated Include calls leave one copy.
    if (!Contains(Item)) {
      Add(Item);
    }
    
  }
  public void Exclude(T Item) {
    // Removes only the first occurrence; an absent item leaves the list unchanged.
    int Idx = IndexOf(Item);
    if (Idx >= 0) {
      Delete(Idx);
    }
    
  }
  
  /*
  Method, adds the names of the items to Str, each with its item as the object
  */
  public void GetNameStrings(TStrings Str, boolean Append) {
    // When Append is false, Str is cleared first; when it is true, existing lines are kept.
    if (!Append) {
      Str.Clear();
    }
    
    for (int i = 0, last = getCount() - 1; i <= last; i++) {
      Str.AddObject(DelphiString.op_Implicit(getItems(i).getName()), getItems(i));
    }
    
  }
  
  /*
  Method, adds the descriptions of the items to Str, each with its item as the object
  */
  public void GetDescriptionStrings(TStrings Str, boolean Append) {
    if (!Append) {
      Str.Clear();
    }
    
    for (int i = 0, last = getCount() - 1; i <= last; i++) {
      Str.AddObject(DelphiString.op_Implicit(getItems(i).getDescription()), getItems(i));
    }
    
  }
  
  /*
  Method, adds the object strings of the items to Str, each with its item as the object
  */
  public void GetObjectStrings(TStrings Str, boolean Append) {
    if (!Append) {
      Str.Clear();
    }
    
    for (int i = 0, last = getCount() - 1; i <= last; i++) {
      Str.AddObject(DelphiString.op_Implicit(getItems(i).getObjectString()), getItems(i));
    }
    
  }
  
  /*
  Method, returns an object with the specified name
  */
  public TDexiObject ObjectByName(String AName) {
    TDexiObject Result = null;
    // Returns the first match in list order, or null when none matches, including on an empty
    // list.
    for (int i = 0, last = getCount() - 1; i <= last; i++) if (RemObjects.Elements.RTL.String.op_Equality(getItems(i).getName(), AName)) {
      Result = getItems(i);
      break;
    }
    
    return Result;
  }
  
  public TDexiList() {
    super();
  }
  
  public TDexiList(TEnumerable<T> aCollection) {
    super(aCollection);
    
  }
  
  public TDexiList(IComparer<T> aComparer) {
    super(aComparer);
    
  }
  
  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
    throw (E) thrown;
  }
  
}
