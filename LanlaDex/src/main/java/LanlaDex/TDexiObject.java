package LanlaDex;

/**
 * Base for named model objects. Name and description are never null, because both setters replace
 * null with "".
 */
public class TDexiObject {
  private String FName = "";
  private String FDescription = "";
  /*
  Property, readonly property, creates a string that can be used to identify the object
  */
  public String getObjectString() {
    String Result = null;
    // Uses the fully qualified class name, for example Class="LanlaDex.TDexiObject", Name="abc".
    Result = RemObjects.Elements.RTL.String.Format("Class=\"{0}\", Name=\"{1}\"", new Object[] { getClass().getName(), getName() });
    return Result;
  }
  /*
  Property, read-write property that stores the object's name as a string
  */
  public String getName() {
    String Result = null;
    Result = FName;
    return Result;
  }
  public void setName(String AName) {
    FName = (RemObjects.Elements.RTL.String.op_Equality(AName, null) ? "" : AName);
  }
  /*
  Property, read-write property that stores the object's description as a string
  */
  public String getDescription() {
    String Result = null;
    Result = FDescription;
    return Result;
  }
  /*
  Property, read-write property that stores the object's description as a string
  */
  public void setDescription(String ADescription) {
    FDescription = (RemObjects.Elements.RTL.String.op_Equality(ADescription, null) ? "" : ADescription);
  }
  /*
  Constructor, default constructor for the object
  */
  public TDexiObject() {
    // Every instance registers itself in GlobalDexiList when constructed, and finalize unregisters
    // it.
    __Global.GlobalDexiList.Creating(this);
  }
  /*
  Finalizer, unregisters the object from the global list
  */
  @Override 
  public void finalize() {
    // super.finalize() runs even if Destroying throws, and that error is rethrown afterwards.
    Throwable lError = null;
    try {
      try {
        __Global.GlobalDexiList.Destroying(this);
      } catch (Throwable e) {
        lError = e;
      }
      
      super.finalize();
      if (lError != null) throw lError;
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }
  /*
  Method, assigns the object from another object, copying the contents of the other object
  */
  public void AssignObject(TDexiObject AObj) {
    // Copies only name and description. Subclass fields are not touched here.
    setName(AObj.getName());
    setDescription(AObj.getDescription());
  }
  
  
  
  /**
   * Gives access to the MetaClass, which reports the actual type and can create a new instance
   * through new_().
   */
  public MetaClass GetMetaClass() {
    return MetaClass.Instance;
  }
  
  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
  
  public static class MetaClass {
    /**
     * A single shared instance serves all callers.
     */
    public static final MetaClass Instance = new MetaClass();
    
    protected MetaClass() {
    }
    
    public java.lang.Class ActualType() {
      return TDexiObject.class;
    }
    
    public Object new_() throws Throwable {
      return new TDexiObject();
    }
    
  }
  
}
