/*
 * Holds a decision model as a tree of attributes under a synthetic root, plus a list of option
 * names, per-option selection flags and a settings object, and reads and writes it as XML. Loading
 * runs LoadFromFile or LoadAllFromStringList into LoadRoot, which clears the model and then calls
 * LoadItem recursively; LoadItem fills each attribute and delegates to LoadScale and LoadFunct.
 * Saving mirrors this path through SaveAttribute, SaveScale, SaveFunct and SaveSettings. Option
 * edits change the model's name list and also each attribute's option values at the same index,
 * using small local classes that walk the tree recursively. Modify and LoadRoot rebuild the links
 * between basic attributes and same-named attributes through LinkAttributes, which depends on the
 * linking setting.
 */
package LanlaDex;

import TorvaRa.TSetOfInt;

import RemObjects.Elements.RTL.Delphi.DelphiString;
import RemObjects.Elements.RTL.Delphi.Object__Delphi;
import RemObjects.Elements.RTL.Delphi.TStringList;
import RemObjects.Elements.RTL.Delphi.TStrings;
import RemObjects.Elements.RTL.XmlDocument;
import RemObjects.Elements.RTL.XmlElement;
import RemObjects.Elements.RTL.XmlFormattingOptions;
import RemObjects.Elements.RTL.XmlWhitespaceStyle;

import com.remobjects.elements.system.OutParameter;
import com.remobjects.elements.system.ValueTypeParameter;
import com.remobjects.elements.system.VarParameter;

import static TorvaRa.__Global.BooleanToStr;
import static TorvaRa.__Global.CharsToString;
import static TorvaRa.__Global.ChStr;
import static TorvaRa.__Global.ConcatenateIntArrays;
import static TorvaRa.__Global.CopyIntArray;
import static TorvaRa.__Global.FltArrayToStr;
import static TorvaRa.__Global.IntArrayDelete;
import static TorvaRa.__Global.IntArrayInsert;
import static TorvaRa.__Global.IntToStr;
import static TorvaRa.__Global.NewIntArray;
import static TorvaRa.__Global.NextElem;
import static TorvaRa.__Global.Pos0;
import static TorvaRa.__Global.StrToBoolean;
import static TorvaRa.__Global.StrToFltArray;
import static TorvaRa.__Global.StrToInt;
import static LanlaDex.__Global.ISODateTimeStr;
import static LanlaDex.__Global.IntSet;
import static LanlaDex.__Global.IntSetEq;
import static LanlaDex.__Global.IntSetToStr;
import static LanlaDex.__Global.StrToIntSet;

/**
 * Besides the root-level options and settings, the model holds two flags, FModified and FEvaluate,
 * which load, save, Modify and Evaluation set and clear in a fixed pattern.
 */
public class TDexiModel extends TDexiObject {

    /**
     * Clear always replaces this with an attribute named "Root"; the top-level attributes are its
     * inputs, and no save method writes the root itself unless SaveToStringList is given null.
     */
    private TDexiAttribute FRoot;
    /**
     * Clear, Modify and Evaluation set this to true; LoadRoot, SaveToFile and SaveAllToStringList
     * set it back to false.
     */
    private boolean FModified;
    /**
     * Clear and Modify set this to true, and only Evaluation clears it, so after a load it stays
     * true until evaluation runs.
     */
    private boolean FEvaluate;
    /**
     * Read only through getDefaultScale, which drops the reference once the scale is gone from the
     * global list.
     */
    private TDexiDiscreteScale FDefaultScale;

    /**
     * Option names; each attribute keeps its own option list, and entry i of that list belongs to
     * option i here.
     */
    private TStringList FOptions;
    /**
     * One int per option, where 1 means selected and 0 means not selected; it may be null or
     * shorter than FOptions, and any missing entry reads as selected.
     */
    private int[] FSelected;

    /**
     * Created once per model; Clear does not replace it, so settings survive a Clear and a load
     * only overwrites the elements present in the XML.
     */
    private TDexiSettings FSettings = new TDexiSettings();

    /**
     * Returns null when the root has no inputs.
     */
    public TDexiAttribute getFirst(){
        TDexiAttribute Result = null;

        if (FRoot != null && FRoot.getInpCount() > 0) {
            Result = FRoot.getInputs(0);
        } else Result = null;
        return Result;
    }

    /**
     * Uses the name of the first top-level attribute, not getName(), so a model with no attributes
     * returns "" even when LoadRoot has set a NAME.
     */
    public String getModelName(){
        String Result = null;

        TDexiAttribute Frst = getFirst();

        if (Frst == null) Result = ""; else Result = Frst.getName();
        return Result;
    }

    /**
     * This getter can also write: it clears the field when the scale is no longer in
     * __Global.GlobalDexiList, so a later setDefaultScale is needed to restore it.
     */
    public TDexiDiscreteScale getDefaultScale(){
        TDexiDiscreteScale Result = null;

        if (FDefaultScale != null && !__Global.GlobalDexiList.Contains(FDefaultScale)) FDefaultScale = null;
        Result = FDefaultScale;
        return Result;
    }

    /**
     * An index beyond the array reads as selected; for example, with FSelected of length 2,
     * getSelected(5) returns true and leaves the array unchanged.
     */
    public boolean getSelected(int Idx){
        boolean Result = false;

        if ((FSelected != null ? FSelected.length : 0) - 1 < Idx) Result = true; else Result = FSelected[Idx] == 1;
        return Result;
    }

    public void setSelected(int Idx, boolean ASel){
        // The array is grown so that Idx is in range before it is written; grown slots stay selected.
        if ((FSelected != null ? FSelected.length : 0) - 1 < Idx) FSelected = ConcatenateIntArrays(FSelected, NewIntArray(Idx + 1 - (FSelected != null ? FSelected.length : 0), 1));
        // For example, with FSelected of length 2 and Idx 4, three 1s are appended to give length
        // 5, and only then is slot 4 written.
        if (ASel) FSelected[Idx] = 1; else FSelected[Idx] = 0;
    }

    public boolean getLinking(){
        boolean Result = false;

        Result = FSettings.getLinking();
        return Result;
    }

    public boolean getUndoing(){
        boolean Result = false;

        Result = FSettings.getUndoing();
        return Result;
    }

    /**
     * Always returns 1; nothing else in this class reads or changes a group count.
     */
    public int getGroups(){
        int Result = 0;

        Result = 1;
        return Result;
    }
    /**
     * The option list has to exist before Clear runs; Clear never touches it, so option names and
     * selection flags persist across every later Clear.
     */
    public TDexiModel(){
        FOptions = new TStringList();
        Clear();
    }

    /**
     * Only the attribute tree and the two flags are reset; option names, selection flags,
     * settings, name and description are left as they are.
     */
    public void Clear(){
		// The old tree is released through the Delphi-style free mapping before the root reference
		// is replaced.
		Object__Delphi.Free__$mapped(FRoot);
        FRoot = new TDexiAttribute("", "");
        FRoot.setName("Root");
        FModified = true;
        FEvaluate = true;
    }

    /**
     * Makes a fresh discrete scale for AAtt.Value in two passes over the SCALE element's children:
     * the first pass adds values and sets order and interval, and the second applies BAD and GOOD
     * groups by position.
     */
    public void LoadScale(XmlElement AItem, VarParameter<TDexiAttribute> AAtt){
        int j = 0;

        TDexiDiscreteScale Scl = null;
        String g = null;

        Scl = new TDexiDiscreteScale();
		// The scale is attached before it is filled, so the attribute refers to this same object
		// while values are added to it.
		AAtt.Value.setScale(Scl);
        for(XmlElement LItem : AItem.getElements()) {
            if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "ORDER")){
                // Any ORDER text other than NONE or DESC selects ascending order; if there is no
                // ORDER element, the scale keeps whatever order it was constructed with.
                if (RemObjects.Elements.RTL.String.op_Equality(LItem.getValue(), "NONE")) Scl.setOrder(TDexiOrder.ordNone); else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getValue(), "DESC")) Scl.setOrder(TDexiOrder.ordDescending); else Scl.setOrder(TDexiOrder.ordAscending);
            } else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "INTERVAL")) Scl.setIsInterval(StrToBoolean(LItem.getValue())); else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "SCALEVALUE")) Scl.AddValue((LItem == null ? null : (LItem.FirstElementWithName("NAME", null) == null ? null : LItem.FirstElementWithName("NAME", null).getValue())), (LItem == null ? null : (LItem.FirstElementWithName("DESCRIPTION", null) == null ? null : LItem.FirstElementWithName("DESCRIPTION", null).getValue())));
        }
        // The bounds are reset to infinity after all values are added and before the group pass,
        // so only the groups read in the second loop affect them.
        Scl.FBGLow = RemObjects.Elements.RTL.Consts.getNegativeInfinity();
        Scl.FBGHigh = RemObjects.Elements.RTL.Consts.getPositiveInfinity();
        j = 0;
        // j counts SCALEVALUE elements only, so the group of the j-th SCALEVALUE applies to the
        // j-th value added in the first pass, whatever other elements lie between them.
        for(XmlElement LItem : AItem.getElements()) {
            if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "SCALEVALUE")){
                g = (LItem == null ? null : (LItem.FirstElementWithName("GROUP", null) == null ? null : LItem.FirstElementWithName("GROUP", null).getValue()));
                // IsBad and IsGood are checked first so that setBad or setGood is only called on a
                // value that is not already in that group; a missing GROUP or any other text
                // leaves the value ungrouped.
                if (RemObjects.Elements.RTL.String.op_Equality(g, "BAD")){
                    if (!Scl.IsBad(j)) Scl.setBad(j);
                } else if (RemObjects.Elements.RTL.String.op_Equality(g, "GOOD")){
                    if (!Scl.IsGood(j)) Scl.setGood(j);

                }
                j++;
            }
        }
    }

    /**
     * Builds a function for AAtt.Value from the FUNCTION element's children, then writes the LOW,
     * HIGH and ENTERED mark strings, one character per rule, into the rules Fnc already holds
     * after setAttribute.
     */
    public void LoadFunct(XmlElement AItem, VarParameter<TDexiAttribute> AAtt){
        int i = 0;

        TDexiFunction Fnc = null;
        String low = null;
        String high = null;
        String entered = null;

        char[] chars = null;

        Fnc = new TDexiFunction();
        // The function is tied to the attribute before any rule is touched; the loop below uses
        // the rule count Fnc reports after this call.
        Fnc.setAttribute(AAtt.Value);
		AAtt.Value.setFunct(Fnc);
        low = "";
        high = "";
        entered = "";
        for(XmlElement LItem : AItem.getElements()) {
            if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "LOW")) low = LItem.getValue(); else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "HIGH")) high = LItem.getValue(); else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "ENTERED")) entered = LItem.getValue(); else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "CONSIST")) Fnc.setUseConsist(StrToBoolean(LItem.getValue())); else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "ROUNDING")) Fnc.setRounding(StrToInt(LItem.getValue())); else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "WEIGHTS")){
                Fnc.setUseWeights(true);
                Fnc.RequiredWeights = StrToFltArray(LItem.getValue());
            } else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "LOCWEIGHTS")) Fnc.ActualWeights = StrToFltArray(LItem.getValue()); else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "NORMLOCWEIGHTS")) Fnc.NormActualWeights = StrToFltArray(LItem.getValue()); else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "DESCRIPTION")) Fnc.setDescription(LoadDescription(LItem));
        }
        // SaveFunct leaves out HIGH when it equals LOW, so an empty HIGH here means that each
        // rule's high mark equals its low mark.
        if (RemObjects.Elements.RTL.String.op_Equality(high, "")) high = low;
        // The last three characters of each rule hold its low, high and entered marks.
        if (low != null) for(i = 0; i < low.length() && i < Fnc.getCount(); i++) {
            // Only the first min(low length, rule count) rules are rewritten; for example, LOW
            // "012" against 5 rules updates rules 0 to 2 and leaves rules 3 and 4 untouched.
            chars = Fnc.FList.getStrings(i).ToCharArray();
            // The low mark is written into both the low and the high position, so the high
            // position is always filled even when HIGH gives no character for this rule.
            chars[(chars == null ? -1 : chars.length - 1) - 2] = low.charAt(i);
            chars[(chars == null ? -1 : chars.length - 1) - 1] = low.charAt(i);
            // The fallback above already set high to the low mark, so a HIGH shorter than LOW leaves the
            // remaining rules with high equal to low.
            if ((high != null ? high.length() : 0) > i) chars[(chars == null ? -1 : chars.length - 1) - 1] = high.charAt(i);
            // When ENTERED is missing or too short, the mark is '+'; for example, LOW "01" with no
            // ENTERED makes both rules end in low, low, '+' (that is, "00+" and "11+").
            if ((entered != null ? entered.length() : 0) > i) chars[(chars == null ? -1 : chars.length - 1)] = entered.charAt(i); else chars[(chars == null ? -1 : chars.length - 1)] = '+';
            // The rule string is replaced as a whole because the edit was made on a char array
            // copy.
            Fnc.FList.setStrings(i, DelphiString.op_Implicit(CharsToString(chars)));
        }
    }

    /**
     * When AAtt.Value is null, the new attribute becomes the result (LoadFromStringList relies on
     * this); otherwise it is appended to AAtt.Value's inputs. Child attributes, scale and options
     * are read in a first pass and FUNCTION in a second pass, so the function is built only after
     * all inputs and the scale exist, whatever the element order in the XML.
     */
    public void LoadItem(XmlElement AItem, VarParameter<TDexiAttribute> AAtt){
        TDexiAttribute NewAtt = null;

        // A missing NAME or DESCRIPTION element passes null to the constructor instead of "".
        NewAtt = new TDexiAttribute((AItem == null ? null : (AItem.FirstElementWithName("NAME", null) == null ? null : AItem.FirstElementWithName("NAME", null).getValue())), (AItem == null ? null : (AItem.FirstElementWithName("DESCRIPTION", null) == null ? null : AItem.FirstElementWithName("DESCRIPTION", null).getValue())));
        // A child is added to AAtt.Value here; in the recursive calls below, NewAtt is never null,
        // so attRef comes back holding the same attribute.
        if (AAtt.Value == null) AAtt.Value = NewAtt; else AAtt.Value.AddAttribute(NewAtt);
        for(XmlElement LItem : AItem.getElements()) {
            if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "ATTRIBUTE")){
                VarParameter attRef = new VarParameter(NewAtt);
					{
                    LoadItem(LItem, attRef);
                    NewAtt = (TDexiAttribute) attRef.Value;
                };
            } else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "SCALE")){
                VarParameter attRef = new VarParameter(NewAtt);
					{
                    LoadScale(LItem, attRef);
                    NewAtt = (TDexiAttribute) attRef.Value;
                };
            } else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "OPTION")) NewAtt.getOptions().Add(DelphiString.op_Implicit(LItem.getValue()));
        }
        // This second pass is needed because LoadFunct builds its rules from the attribute as it
        // stands, so the inputs and scale from the first pass must already be present.
        for(XmlElement LItem : AItem.getElements()) {
            if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "FUNCTION")){
                VarParameter attRef = new VarParameter(NewAtt);
					{
                    LoadFunct(LItem, attRef);
                    NewAtt = (TDexiAttribute) attRef.Value;
                };
            }
        }
    }

    /**
     * A DESCRIPTION with no child elements returns its text; otherwise only LINE children count
     * and are joined with the platform line break. For example, LINE "a" and LINE "b" give "a", a
     * line break, then "b", while LINE "" followed by LINE "b" gives just "b", because no break is
     * added while the result is still empty.
     */
    public String LoadDescription(XmlElement AItem){
        String Result = null;

        if (com.remobjects.elements.linq.__Extensions.Count(AItem.getElements()) == 0) Result = AItem.getValue(); else {
            Result = "";
            for(XmlElement LItem : AItem.getElements()) {
                if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "LINE")){
                    // A break goes only between non-empty accumulated text and the next line, so
                    // no break appears before the first line.
                    if (!RemObjects.Elements.RTL.String.op_Equality(Result, "")) Result = RemObjects.Elements.RTL.String.op_Addition(Result, RemObjects.Elements.RTL.Environment.getLineBreak());
                    Result = RemObjects.Elements.RTL.String.op_Addition(Result, LItem.getValue());
                }
            }
        }
        return Result;
    }

    /**
     * Always adds a DESCRIPTION element; the callers skip this call for an empty description.
     */
    public void SaveDescription(XmlElement AItem, String ADesc){
        String d = null;

        XmlElement LItem = null;

        LItem = new XmlElement("DESCRIPTION");
        AItem.AddElement(LItem);
        // Text with a line break is written as LINE children so that LoadDescription can rebuild
        // it; text without a break goes in as the element value.
        if (Pos0(RemObjects.Elements.RTL.Environment.getLineBreak(), ADesc) >= 0){
            d = ADesc;
            // NextElem hands back the text before the next break and leaves the remainder in rest,
            // so d shrinks on each pass; for example, "a", a break, then "b" yields LINE "a" and
            // then LINE "b".
            while (!RemObjects.Elements.RTL.String.op_Equality(d, "")) {
                VarParameter rest = new VarParameter(d);
					{
                    String s = NextElem(rest, RemObjects.Elements.RTL.Environment.getLineBreak());
                    d = (String) rest.Value;
                    LItem.AddElement(new XmlElement("LINE", s));
                };
            }
        } else LItem.setValue(ADesc);
    }

    /**
     * Reads the children of a DEXi root element in document order. LINKING and EVALCOL are also
     * accepted directly under the root, in addition to inside SETTINGS; if both are present, the
     * one that comes later wins.
     */
    public void LoadRoot(XmlElement AItem){
        TDexiAttribute R = null;

        // Clearing first means each ATTRIBUTE below is appended to a new, empty root.
        Clear();
        R = getRoot();
        for(XmlElement LItem : AItem.getElements()) {
            if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "ATTRIBUTE")){
                VarParameter attRef = new VarParameter(R);
					{
                    LoadItem(LItem, attRef);
                    R = (TDexiAttribute) attRef.Value;
                };
            } else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "SETTINGS")){
                LoadSettings(LItem);
            } else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "OPTION")){
                FOptions.Add(DelphiString.op_Implicit(LItem.getValue()));
            } else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "NAME")) setName(LItem.getValue()); else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "DESCRIPTION")) setDescription(LoadDescription(LItem)); else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "LINKING")) getSettings().setLinking(StrToBoolean(LItem.getValue())); else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "EVALCOL")) getSettings().setEvalColumns(StrToInt(LItem.getValue()));
        }
        // Modify relinks the loaded tree and marks it for evaluation; the modified flag is then
        // reset because the model now matches its source, while FEvaluate stays true.
        Modify();
        FModified = false;
    }

    /**
     * Each known child element sets one setting and unknown names are ignored, so settings with no
     * element keep their current values.
     */
    public void LoadSettings(XmlElement AItem){
        for(XmlElement LItem : AItem.getElements()) {
            // BADCOLOR and GOODCOLOR get a '$' prefix before StrToInt. In OPTDATATYPE and
            // FNCDATATYPE, any text other than Zero or Text gives odtOne. In FNCFORMATTYPE, any
            // text other than Tab or Col gives fftSgn.
            if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "LINKING")) getSettings().setLinking(StrToBoolean(LItem.getValue())); else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "UNDOING")) getSettings().setUndoing(StrToBoolean(LItem.getValue())); else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "REPORTS")) getSettings().setSelectedReports(new TSetOfInt(StrToIntSet(LItem.getValue()))); else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "HTML")) getSettings().setRptHtml(StrToBoolean(LItem.getValue())); else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "DEFBROWSER")) getSettings().setDefBrowser(StrToBoolean(LItem.getValue())); else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "WEIGHTS")) getSettings().setSelectedWeights(new TSetOfInt(StrToIntSet(LItem.getValue()))); else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "PAGEBREAK")) getSettings().setPagebreak(StrToBoolean(LItem.getValue())); else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "BADCOLOR")) getSettings().setBadColor(StrToInt(RemObjects.Elements.RTL.String.op_Addition("$", LItem.getValue()))); else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "GOODCOLOR")) getSettings().setGoodColor(StrToInt(RemObjects.Elements.RTL.String.op_Addition("$", LItem.getValue()))); else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "WEIGHTDEC")) getSettings().setWeightDec(StrToInt(LItem.getValue())); else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "EVALCOL")) getSettings().setEvalColumns(StrToInt(LItem.getValue())); else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "EVALTRIM")) getSettings().setEvalTrim(StrToInt(LItem.getValue())); else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "SHOWWEIGHTS")) getSettings().setFncShowWeights(StrToBoolean(LItem.getValue())); else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "SHOWNUM")) getSettings().setFncShowNum(StrToBoolean(LItem.getValue())); else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "COMPLEX")) getSettings().setFncComplex(StrToBoolean(LItem.getValue())); else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "ENTERED")) getSettings().setFncEntered(StrToBoolean(LItem.getValue())); else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "FONTSIZE")) getSettings().setFontSize(StrToInt(LItem.getValue())); else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "FONTNAME")) getSettings().setFontName(LItem.getValue()); else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "OPTDATATYPE")){
                if (RemObjects.Elements.RTL.String.op_Equality(LItem.getValue(), "Zero")) getSettings().setOptDataType(TOptDataType.odtZero); else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getValue(), "Text")) getSettings().setOptDataType(TOptDataType.odtText); else getSettings().setOptDataType(TOptDataType.odtOne);
            } else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "OPTDATAALL")) getSettings().setOptDataAll(StrToBoolean(LItem.getValue())); else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "OPTTRANSPOSE")) getSettings().setOptTranspose(StrToBoolean(LItem.getValue())); else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "OPTLEVELS")) getSettings().setOptLevels(StrToBoolean(LItem.getValue())); else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "FNCDATATYPE")){
                if (RemObjects.Elements.RTL.String.op_Equality(LItem.getValue(), "Zero")) getSettings().setFncDataType(TOptDataType.odtZero); else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getValue(), "Text")) getSettings().setFncDataType(TOptDataType.odtText); else getSettings().setFncDataType(TOptDataType.odtOne);
            } else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "FNCDATAALL")) getSettings().setFncDataAll(StrToBoolean(LItem.getValue())); else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "FNCFORMATTYPE")){
                if (RemObjects.Elements.RTL.String.op_Equality(LItem.getValue(), "Tab")) getSettings().setFncFormatType(TFncFormatType.fftTab); else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getValue(), "Col")) getSettings().setFncFormatType(TFncFormatType.fftCol); else getSettings().setFncFormatType(TFncFormatType.fftSgn);
            } else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "FNCSTATUS")) getSettings().setFncStatus(StrToBoolean(LItem.getValue())); else if (RemObjects.Elements.RTL.String.op_Equality(LItem.getLocalName(), "PROTECTMODEL")) getSettings().setModelProtect(StrToBoolean(LItem.getValue()));
        }
    }

    /**
     * Clear runs before parsing, so if the file cannot be read or has the wrong root, the model is
     * left with an empty tree.
     */
    public void LoadFromFile(String FN){
        XmlDocument XmlDoc = null;

        Clear();
        String lFile = RemObjects.Elements.RTL.File.$New(FN);
        try {
            XmlDoc = XmlDocument.FromFile(lFile);
        }
        catch (Throwable ex) {
            // Any parse failure is replaced by an EDexiError that names the file; the original
            // exception is not passed on.
            throw rethrow(new EDexiError(RemObjects.Elements.RTL.String.Format("Error loading file \"{0}\"", new Object[] {lFile})));
        }

        // Only documents whose root element is named DEXi are accepted.
        if (!RemObjects.Elements.RTL.String.op_Equality(XmlDoc.getRoot().getLocalName(), "DEXi")) throw rethrow(new EDexiError(RemObjects.Elements.RTL.String.Format("Unsupported file format: \"{0}\"", new Object[] {lFile})));
        LoadRoot(XmlDoc.getRoot());
    }

    /**
     * Loads text written by SaveAllToStringList. Unlike LoadFromFile it does not clear first, so
     * if parsing fails or the root is not DEXi, the current tree is left as it was.
     */
    public void LoadAllFromStringList(TStringList S){
        XmlDocument XmlDoc = null;

        try {
            XmlDoc = XmlDocument.FromString(DelphiString.op_Implicit(S == null ? null : S.getText()));
        }
        catch (Throwable ex) {
            throw rethrow(new EDexiError("Unsupported string format"));
        }

        if (!RemObjects.Elements.RTL.String.op_Equality(XmlDoc.getRoot().getLocalName(), "DEXi")) throw rethrow(new EDexiError(RemObjects.Elements.RTL.String.Format("Unsupported file format: \"{0}\"", new Object[] {"SavedList"})));
        LoadRoot(XmlDoc.getRoot());
    }

    /**
     * Parses text written by SaveToStringList and returns the first attribute under SUBTREE as a
     * new tree that is not attached to this model; it returns null when there is no ATTRIBUTE
     * child.
     */
    public TDexiAttribute LoadFromStringList(TStringList AList){
        TDexiAttribute Result = null;

        XmlDocument XmlDoc = null;
        XmlElement AttItem = null;

        try {
            XmlDoc = XmlDocument.FromString(DelphiString.op_Implicit(AList == null ? null : AList.getText()));
        }
        catch (Throwable ex) {
            throw rethrow(new EDexiError("Unsupported string format"));
        }

        // A well-formed document with a root other than SUBTREE is rejected with the same message
        // as unparsable text.
        if (!RemObjects.Elements.RTL.String.op_Equality(XmlDoc.getRoot().getLocalName(), "SUBTREE")) throw rethrow(new EDexiError("Unsupported string format"));
        // Result is still null here, so LoadItem makes the loaded attribute the result instead of
        // adding it to a parent.
        AttItem = ((XmlDoc.getRoot() == null ? null : XmlDoc.getRoot().FirstElementWithName("ATTRIBUTE", null)));
        if (AttItem != null){
            VarParameter attRef = new VarParameter(Result);
				{
                LoadItem(AttItem, attRef);
                Result = (TDexiAttribute) attRef.Value;
            };
        }
        return Result;
    }

    /**
     * Collects the last three characters of each rule into LOW, HIGH and ENTERED strings, so
     * character i of each string belongs to rule i. For example, rules ending "00+", "01+" and
     * "11+" give LOW "001" and HIGH "011", so HIGH is written; LoadFunct reverses this.
     */
    public void SaveFunct(TDexiAttribute AAtt, XmlElement AItem){
        int i = 0;

        XmlElement FncItem = null;

        char[] chars = null;
        char[] lows = null;
        char[] highs = null;
        char[] entChars = null;

        if (AAtt == null || AAtt.getFunct() == null) return;
        FncItem = new XmlElement("FUNCTION");
        if (!RemObjects.Elements.RTL.String.op_Equality(AAtt.getFunct().getDescription(), "")) SaveDescription(FncItem, AAtt.getFunct().getDescription());
        // Each array has one slot per rule, so a function with no rules writes an empty LOW
        // element.
        lows = new char[AAtt.getFunct().getCount()];
        highs = new char[AAtt.getFunct().getCount()];
        entChars = new char[AAtt.getFunct().getCount()];
        for(i = 0; i < AAtt.getFunct().getCount(); i++) {
            chars = AAtt.getFunct().FList.getStrings(i).ToCharArray();
            lows[i] = chars[(chars == null ? -1 : chars.length - 1) - 2];
            highs[i] = chars[(chars == null ? -1 : chars.length - 1) - 1];
            entChars[i] = chars[(chars == null ? -1 : chars.length - 1)];
        }
        FncItem.AddElement(new XmlElement("LOW", CharsToString(lows)));
        // HIGH is omitted when it equals LOW; LoadFunct then copies LOW into HIGH.
        if (!RemObjects.Elements.RTL.String.op_Equality(CharsToString(highs), CharsToString(lows))) FncItem.AddElement(new XmlElement("HIGH", CharsToString(highs)));
        // ENTERED is written only when some rules are not counted by getEntCount; when it is left
        // out, LoadFunct marks every updated rule with '+'.
        if (AAtt.getFunct().getCount() > AAtt.getFunct().getEntCount()) FncItem.AddElement(new XmlElement("ENTERED", CharsToString(entChars)));
        if (AAtt.getFunct().getUseWeights()){
            FncItem.AddElement(new XmlElement("WEIGHTS", FltArrayToStr(AAtt.getFunct().RequiredWeights)));
            FncItem.AddElement(new XmlElement("LOCWEIGHTS", FltArrayToStr(AAtt.getFunct().ActualWeights, 2)));
            FncItem.AddElement(new XmlElement("NORMLOCWEIGHTS", FltArrayToStr(AAtt.getFunct().NormActualWeights, 2)));
        }
        // CONSIST is written only when it is false, and ROUNDING only when it is non-zero; a
        // missing element leaves the new function's own value on load.
        if (!AAtt.getFunct().getUseConsist()) FncItem.AddElement(new XmlElement("CONSIST", BooleanToStr(AAtt.getFunct().getUseConsist())));
        if (AAtt.getFunct().getRounding() != 0) FncItem.AddElement(new XmlElement("ROUNDING", IntToStr(AAtt.getFunct().getRounding())));
        AItem.AddElement(FncItem);
    }

    /**
     * Writes order and interval and, for discrete scales only, one SCALEVALUE per value with NAME,
     * DESCRIPTION and GROUP left out when empty or ungrouped.
     */
    public void SaveScale(TDexiAttribute AAtt, XmlElement AItem){
        int i = 0;

        XmlElement SclItem = null;
        XmlElement ValItem = null;

        if (AAtt == null || AAtt.getScale() == null) return;
        SclItem = new XmlElement("SCALE");
        TDexiOrder order = AAtt.getScale().getOrder();
        // Ascending order writes no ORDER element.
        if (order == TDexiOrder.ordNone) SclItem.AddElement(new XmlElement("ORDER", "NONE")); else if (order == TDexiOrder.ordDescending) SclItem.AddElement(new XmlElement("ORDER", "DESC"));
        // INTERVAL is written only when it is false.
        if (!AAtt.getScale().getIsInterval()) SclItem.AddElement(new XmlElement("INTERVAL", BooleanToStr(AAtt.getScale().getIsInterval())));
        if (AAtt.getScale() instanceof TDexiDiscreteScale){
            TDexiDiscreteScale Scl = (TDexiDiscreteScale)AAtt.getScale();
            for(i = 0; i < Scl.getCount(); i++) {
                ValItem = new XmlElement("SCALEVALUE");
                if (!RemObjects.Elements.RTL.String.op_Equality(Scl.getNames(i), "")) ValItem.AddElement(new XmlElement("NAME", Scl.getNames(i)));
                if (!RemObjects.Elements.RTL.String.op_Equality(Scl.getDescriptions(i), "")) ValItem.AddElement(new XmlElement("DESCRIPTION", Scl.getDescriptions(i)));
                // Bad is checked before good, so a value that reports both is saved as BAD only.
                if (Scl.IsBad(i)) ValItem.AddElement(new XmlElement("GROUP", "BAD")); else if (Scl.IsGood(i)) ValItem.AddElement(new XmlElement("GROUP", "GOOD"));
                SclItem.AddElement(ValItem);
            }
        }
        AItem.AddElement(SclItem);
    }

    /**
     * The new element is added to its parent before the inputs are written into it, so child
     * ATTRIBUTE elements are nested in the XML in the tree's input order, after this attribute's
     * NAME, DESCRIPTION, SCALE, FUNCTION and OPTION elements.
     */
    public void SaveAttribute(TDexiAttribute AAtt, XmlElement AItem){
        XmlElement NewItem = null;
        int i = 0;

        if (AAtt == null) return;
        NewItem = new XmlElement("ATTRIBUTE");
        if (!RemObjects.Elements.RTL.String.op_Equality(AAtt.getName(), "")) NewItem.AddElement(new XmlElement("NAME", AAtt.getName()));
        if (!RemObjects.Elements.RTL.String.op_Equality(AAtt.getDescription(), "")) NewItem.AddElement(new XmlElement("DESCRIPTION", AAtt.getDescription()));
        if (AAtt.getScale() != null) SaveScale(AAtt, NewItem);
        if (AAtt.getFunct() != null) SaveFunct(AAtt, NewItem);
        // Option values are written in index order, so on load the i-th OPTION again becomes the
        // value for option i.
        for(i = 0; i < AAtt.FOptions.getCount(); i++) {
            NewItem.AddElement(new XmlElement("OPTION", DelphiString.op_Implicit(AAtt.FOptions.getStrings(i))));
        }
        // Adding the element here, before the recursion, keeps each attribute ahead of its
        // children in the parent's element list.
        AItem.AddElement(NewItem);
        for(i = 0; i < AAtt.getInpCount(); i++) {
            SaveAttribute(AAtt.getInputs(i), NewItem);
        }
    }

    /**
     * The SETTINGS element is always added, even when every setting is left out. Each entry is
     * written only when the setting differs from the value tested for it here; for example,
     * FONTSIZE is left out at 10 and FONTNAME at "Arial". Several entries are written only when
     * false, such as UNDOING, SHOWWEIGHTS, COMPLEX and OPTDATAALL.
     */
    public void SaveSettings(XmlElement XmlItem){
        XmlElement SetItem = null;

        SetItem = new XmlElement("SETTINGS");
        XmlItem.AddElement(SetItem);
        if (getLinking()) SetItem.AddElement(new XmlElement("LINKING", BooleanToStr(getLinking())));
        if (!getUndoing()) SetItem.AddElement(new XmlElement("UNDOING", BooleanToStr(getUndoing())));
        if (getSettings().getRptHtml()) SetItem.AddElement(new XmlElement("HTML", BooleanToStr(getSettings().getRptHtml())));
        if (getSettings().getDefBrowser()) SetItem.AddElement(new XmlElement("DEFBROWSER", BooleanToStr(getSettings().getDefBrowser())));
        // Report and weight selections are written only when they differ from the full set 0 to
        // 255.
        if (!IntSetEq(getSettings().getSelectedReports().getMembers(), IntSet(0, 255))) SetItem.AddElement(new XmlElement("REPORTS", IntSetToStr(getSettings().getSelectedReports().getMembers())));
        if (!IntSetEq(getSettings().getSelectedWeights().getMembers(), IntSet(0, 255))) SetItem.AddElement(new XmlElement("WEIGHTS", IntSetToStr(getSettings().getSelectedWeights().getMembers())));
        if (getSettings().getPagebreak()) SetItem.AddElement(new XmlElement("PAGEBREAK", BooleanToStr(getSettings().getPagebreak())));
        if (getSettings().getWeightDec() != 0) SetItem.AddElement(new XmlElement("WEIGHTDEC", IntToStr(getSettings().getWeightDec())));
        // EVALCOL is left out for both 0 and 5.
        if (getSettings().getEvalColumns() != 0 && getSettings().getEvalColumns() != 5) SetItem.AddElement(new XmlElement("EVALCOL", IntToStr(getSettings().getEvalColumns())));
        if (getSettings().getEvalTrim() != 0) SetItem.AddElement(new XmlElement("EVALTRIM", IntToStr(getSettings().getEvalTrim())));
        if (!getSettings().getFncShowWeights()) SetItem.AddElement(new XmlElement("SHOWWEIGHTS", BooleanToStr(getSettings().getFncShowWeights())));
        if (!getSettings().getFncShowNum()) SetItem.AddElement(new XmlElement("SHOWNUM", BooleanToStr(getSettings().getFncShowNum())));
        if (!getSettings().getFncComplex()) SetItem.AddElement(new XmlElement("COMPLEX", BooleanToStr(getSettings().getFncComplex())));
        if (getSettings().getFncEntered()) SetItem.AddElement(new XmlElement("ENTERED", BooleanToStr(getSettings().getFncEntered())));
        if (getSettings().getFontSize() != 10) SetItem.AddElement(new XmlElement("FONTSIZE", IntToStr(getSettings().getFontSize())));
        if (!RemObjects.Elements.RTL.String.op_Equality(getSettings().getFontName(), "Arial")) SetItem.AddElement(new XmlElement("FONTNAME", getSettings().getFontName()));
        if (getSettings().getOptDataType() != TOptDataType.odtOne){
            String optType = "";
            TOptDataType optDataType = getSettings().getOptDataType();
            if (optDataType == TOptDataType.odtZero) optType = "Zero"; else if (optDataType == TOptDataType.odtText) optType = "Text"; else optType = "One";
            SetItem.AddElement(new XmlElement("OPTDATATYPE", optType));
        }
        if (!getSettings().getOptDataAll()) SetItem.AddElement(new XmlElement("OPTDATAALL", BooleanToStr(getSettings().getOptDataAll())));
        if (getSettings().getOptTranspose()) SetItem.AddElement(new XmlElement("OPTTRANSPOSE", BooleanToStr(getSettings().getOptTranspose())));
        if (!getSettings().getOptLevels()) SetItem.AddElement(new XmlElement("OPTLEVELS", BooleanToStr(getSettings().getOptLevels())));
        if (getSettings().getFncDataType() != TOptDataType.odtOne){
            String fncType = "";
            TOptDataType fncDataType = getSettings().getFncDataType();
            if (fncDataType == TOptDataType.odtZero) fncType = "Zero"; else if (fncDataType == TOptDataType.odtText) fncType = "Text"; else fncType = "One";
            SetItem.AddElement(new XmlElement("FNCDATATYPE", fncType));
        }
        if (!getSettings().getFncDataAll()) SetItem.AddElement(new XmlElement("FNCDATAALL", BooleanToStr(getSettings().getFncDataAll())));
        if (getSettings().getFncFormatType() != TFncFormatType.fftCol){
            String formatType = "";
            TFncFormatType fncFormatType = getSettings().getFncFormatType();
            if (fncFormatType == TFncFormatType.fftTab) formatType = "Tab"; else if (fncFormatType == TFncFormatType.fftCol) formatType = "Col"; else formatType = "Sgn";
            SetItem.AddElement(new XmlElement("FNCFORMATTYPE", formatType));
        }
        if (getSettings().getFncStatus()) SetItem.AddElement(new XmlElement("FNCSTATUS", BooleanToStr(getSettings().getFncStatus())));
        if (getSettings().getModelProtect()) SetItem.AddElement(new XmlElement("PROTECTMODEL", BooleanToStr(getSettings().getModelProtect())));
    }

    /**
     * The root gets VERSION and CREATED, then the model's NAME, DESCRIPTION, OPTION list, SETTINGS
     * and top-level attributes, in that order; LoadRoot has no branch for VERSION or CREATED, so
     * they are ignored when the file is read back.
     */
    public void SaveToFile(String FN){
        XmlElement XmlItem = null;
        XmlDocument Doc = null;
        XmlFormattingOptions XmlFormat = null;
        int i = 0;

        XmlItem = new XmlElement("DEXi");
        // VersionString comes from the metaclass and gives "5.02" with major version 5 and minor
        // version 2.
        XmlItem.AddElement(new XmlElement("VERSION", VersionString()));
        XmlItem.AddElement(new XmlElement("CREATED", ISODateTimeStr(RemObjects.Elements.RTL.Delphi.__Global.Now())));
        if (!RemObjects.Elements.RTL.String.op_Equality(getName(), "")) XmlItem.AddElement(new XmlElement("NAME", getName()));
        if (!RemObjects.Elements.RTL.String.op_Equality(getDescription(), "")) XmlItem.AddElement(new XmlElement("DESCRIPTION", getDescription()));
        for(i = 0; i < FOptions.getCount(); i++) {
            XmlItem.AddElement(new XmlElement("OPTION", DelphiString.op_Implicit(FOptions.getStrings(i))));
        }
        SaveSettings(XmlItem);
        for(i = 0; i < getRoot().getInpCount(); i++) {
            SaveAttribute(getRoot().getInputs(i), XmlItem);
        }
        // The file is saved as UTF-8, with a newline for each element, one-space indentation and
        // whitespace around text preserved.
        Doc = XmlDocument.WithRootElement(XmlItem);
        Doc.setEncoding("UTF-8");
        XmlFormat = new XmlFormattingOptions();
        XmlFormat.WhitespaceStyle = XmlWhitespaceStyle.PreserveWhitespaceAroundText;
        XmlFormat.NewLineForElements = true;
        XmlFormat.Indentation = " ";
        Doc.SaveToFile(FN, XmlFormat);
        FModified = false;
    }

    /**
     * With a null AAtt the root itself is saved, so the text holds a single ATTRIBUTE named "Root"
     * with every top-level attribute nested inside; any text already in AList is replaced.
     */
    public void SaveToStringList(TDexiAttribute AAtt, TStringList AList){
        XmlElement XmlItem = null;

        // Reassigning the parameter only changes the local copy; the caller's reference is not
        // affected.
        if (AAtt == null) AAtt = getRoot();
        XmlItem = new XmlElement("SUBTREE");
        SaveAttribute(AAtt, XmlItem);
        AList.setText(DelphiString.op_Implicit(XmlItem.toString()));
    }

    /**
     * Writes the same content as SaveToFile except VERSION and CREATED, and, like a file save,
     * clears the modified flag.
     */
    public void SaveAllToStringList(TStringList AList){
        XmlElement XmlItem = null;
        int i = 0;

        XmlItem = new XmlElement("DEXi");
        if (!RemObjects.Elements.RTL.String.op_Equality(getName(), "")) XmlItem.AddElement(new XmlElement("NAME", getName()));
        if (!RemObjects.Elements.RTL.String.op_Equality(getDescription(), "")) XmlItem.AddElement(new XmlElement("DESCRIPTION", getDescription()));
        for(i = 0; i < FOptions.getCount(); i++) {
            XmlItem.AddElement(new XmlElement("OPTION", DelphiString.op_Implicit(FOptions.getStrings(i))));
        }
        SaveSettings(XmlItem);
        for(i = 0; i < getRoot().getInpCount(); i++) {
            SaveAttribute(getRoot().getInputs(i), XmlItem);
        }
        AList.setText(DelphiString.op_Implicit(XmlItem.toString()));
        FModified = false;
    }

    /**
     * Writes one tab-separated line per attribute, in depth-first order, starting at level 0 for
     * the top-level attributes.
     */
    public void SaveTreeToTabFile(String FN){
        int i = 0;
        TStringList F = null;

        F = new TStringList();
        for(i = 0; i < getRoot().getInpCount(); i++) {
            saveTabAtt(getRoot().getInputs(i), 0, F);
        }
        F.SaveToFile(DelphiString.op_Implicit(FN));
    }

    /**
     * Copies by writing the subtree to XML and reading it back, so the copy is a new, detached
     * tree that holds only what SaveAttribute writes; links and anything else not in the XML are
     * not copied. A null AAtt clones the whole tree under a copy named "Root".
     */
    public TDexiAttribute CloneSubtree(TDexiAttribute AAtt){
        TDexiAttribute Result = null;

        TStringList List = null;

        List = new TStringList();
        try {
            SaveToStringList(AAtt, List);
            // The list is freed in the finally block whether or not parsing throws.
            Result = LoadFromStringList(List);
        }
        finally {
			Object__Delphi.Free__$mapped(List);
        }
        return Result;
    }

    /**
     * The incoming value is never read; fresh zeroed counters are used, so it never affects
     * the result. The finally block always writes a clone back to ModStat.Value, even if counting
     * throws.
     */
    public void Statistics(@OutParameter @ValueTypeParameter VarParameter<TDexiModelStatistics> ModStat){
        // Holds the counters for one call: ModStat is the running result, d is the deepest level
        // reached, and w is the total number of inputs of non-basic attributes.
        class Statistics {

            /**
             * Counts in pre-order; any attribute that is not basic counts as aggregate and adds
             * its input count to w.
             */
            private void CountAttributes(TDexiAttribute Att, int Lev){
                int i = 0;

                if (Att == null) return;
                // Top-level attributes are at level 0, so Depth is the deepest level below them;
                // for example, a single top-level aggregate A with basic inputs B and C gives
                // Attributes 3, BasicAttributes 2, AggregateAttributes 1, Depth 1 and Width 2.0.
                if (Lev > d) d = Lev;
                ModStat.Attributes++;
                if (Att.getIsBasic()){
                    ModStat.BasicAttributes++;
                    if (Att.getLink() != null) ModStat.LinkedAttributes++;
                    if (Att.getHasChain()) ModStat.ChainAttributes++;
                } else {
                    w = w + Att.getInpCount();
                    ModStat.AggregateAttributes++;
                }
                if (Att.getScale() != null) ModStat.Scales++;
                if (Att.getFunct() != null) ModStat.Functions++;
                for(i = 0; i < Att.getInpCount(); i++) {
                    CountAttributes(Att.getInputs(i), Lev + 1);
                }
            }
            public TDexiModelStatistics ModStat;

            private int d;
            private int w;

        }
        Statistics stats = new Statistics();

        try {
            int i = 0;

            {
                TDexiModelStatistics fresh = new TDexiModelStatistics();
                fresh.Attributes = 0;
                fresh.BasicAttributes = 0;
                fresh.AggregateAttributes = 0;
                fresh.LinkedAttributes = 0;
                fresh.ChainAttributes = 0;
                fresh.Scales = 0;
                fresh.Functions = 0;
                fresh.Options = 0;
                fresh.Depth = 0;
                fresh.Width = 0.0;
                stats.ModStat = fresh;
            };
            stats.d = 0;
            stats.w = 0;
            if (FOptions == null) stats.ModStat.Options = 0; else stats.ModStat.Options = FOptions.getCount();
            for(i = 0; i < getRoot().getInpCount(); i++) {
                stats.CountAttributes(getRoot().getInputs(i), 0);
            }
            stats.ModStat.Depth = stats.d;
            // Width is the average number of inputs per aggregate, and stays 0.0 when there are no
            // aggregates, which avoids dividing by zero.
            if (stats.ModStat.AggregateAttributes > 0) stats.ModStat.Width = (double)stats.w / stats.ModStat.AggregateAttributes;
        }
        finally {
			{
                TDexiModelStatistics result = stats.ModStat;
                if (result != null) {
                    result = (TDexiModelStatistics) result.clone();
                }
                ModStat.Value = result;
            };
        }
    }

    /**
     * Every edit that should trigger saving and re-evaluation goes through here; it also rebuilds
     * all links, since renaming or restructuring can change which attributes match.
     */
    public void Modify(){
        FModified = true;
        FEvaluate = true;
        LinkAttributes();
    }

    /**
     * Fills Str with every unlinked basic attribute whose scale Equal reports as matching
     * CompScale, with the attribute as the object. A null CompScale first adds an "<undefined>"
     * entry with a null object.
     */
    public void GetScaleStrings(TStrings Str, TDexiAttribute Attr, TDexiScale CompScale){
        class GetScaleStrings {

            private TDexiScale CompScale;
            private TStrings Str;

            private void AddScale(TDexiAttribute Att){
                int i = 0;

                if (Att == null) return;
                // Only basic attributes with no link and a non-null scale are compared.
                if (Att.getIsBasic()) if (Att.getLink() == null) if (Att.getScale() != null) if (Att.getScale().Equal(CompScale)){
                    String s = Att.getScale().getScaleString();
                    Str.AddObject(DelphiString.op_Implicit(s), Att);
                }
                for(i = 0; i < Att.getInpCount(); i++) {
                    AddScale(Att.getInputs(i));
                }
            }

        }
        GetScaleStrings scaleStrs = new GetScaleStrings();

        scaleStrs.CompScale = CompScale;
        scaleStrs.Str = Str;
        int i = 0;

        scaleStrs.Str.Clear();
        if (scaleStrs.CompScale == null) scaleStrs.Str.AddObject(DelphiString.op_Implicit("<undefined>"), null);
        // Attr's subtree is searched before the whole tree; if Attr is part of the model, its
        // matches are added twice.
        if (Attr != null) scaleStrs.AddScale(Attr);
        for(i = 0; i < getRoot().getInpCount(); i++) {
            scaleStrs.AddScale(getRoot().getInputs(i));
        }
    }

    /**
     * Lists each distinct scale string among unlinked basic attributes, once each, in first-seen
     * order; the string is stored both as the text and as the object.
     */
    public void GetDifferentScales(TStrings Str){
        class GetDifferentScales {

            private TStrings Str;

            private void AddScale(TDexiAttribute Att){
                int i = 0;

                if (Att == null) return;
                if (Att.getIsBasic()) if (Att.getLink() == null) if (Att.getScale() != null){
                    String s = Att.getScale().getScaleString();
                    for(i = 0; i < Str.getCount(); i++) {
                        // Duplicates are found by comparing the scale string stored as each
                        // entry's object.
                        if (RemObjects.Elements.RTL.String.op_Equality((String)Str.getObjects(i), s)) break;
                    }
                    // The inner loop runs to the end only when nothing matched, leaving i equal to
                    // the count.
                    if (i == Str.getCount()) Str.AddObject(DelphiString.op_Implicit(s), s);
                }
                for(i = 0; i < Att.getInpCount(); i++) {
                    AddScale(Att.getInputs(i));
                }
            }

        }
        GetDifferentScales diffScales = new GetDifferentScales();

        diffScales.Str = Str;
        int i = 0;

        diffScales.Str.Clear();
        for(i = 0; i < getRoot().getInpCount(); i++) {
            diffScales.AddScale(getRoot().getInputs(i));
        }
    }

    /**
     * Only the name list grows; attribute option lists are left as they are, and the new index
     * reads as selected as long as it lies beyond FSelected.
     */
    public void AddOption(String Name){
        FOptions.Add(DelphiString.op_Implicit(Name));
    }

    /**
     * Inserts a name at Idx and an empty value at Idx in each attribute list that has at least Idx
     * entries; with Idx equal to the count this appends.
     */
    public void InsertOption(int Idx, String Name){
        class InsertOption {

            private int Idx;

            private void InsOpts(TDexiAttribute Att){
                int i = 0;

                if (Att == null) return;
                // The >= test allows appending at the end; for example, with Idx 2, a list of 2
                // values gets a third value "", while a list of 1 value is left unchanged.
                if (Att.getOptions().getCount() >= Idx) Att.getOptions().Insert(Idx, DelphiString.op_Implicit(""));
                for(i = 0; i < Att.getInpCount(); i++) {
                    InsOpts(Att.getInputs(i));
                }
            }

        }
        InsertOption optIns = new InsertOption();

        optIns.Idx = Idx;
        int i = 0;

        FOptions.Insert(optIns.Idx, DelphiString.op_Implicit(Name));
        for(i = 0; i < getRoot().getInpCount(); i++) {
            optIns.InsOpts(getRoot().getInputs(i));
        }
        // Options past the end of FSelected already count as selected.
        if (optIns.Idx < (FSelected != null ? FSelected.length : 0)) FSelected = IntArrayInsert(FSelected, optIns.Idx, 1);
    }

    /**
     * Removes the name at Idx, the value at Idx from each attribute list longer than Idx, and the
     * selection entry at Idx.
     */
    public void DeleteOption(int Idx){
        class DeleteOption {

            private int Idx;

            private void DelOpts(TDexiAttribute Att){
                int i = 0;

                if (Att == null) return;
                // Lists too short to have an entry at Idx are skipped, so deletion never reaches
                // past the end of an attribute's list.
                if (Att.getOptions().getCount() > Idx) Att.getOptions().Delete(Idx);
                for(i = 0; i < Att.getInpCount(); i++) {
                    DelOpts(Att.getInputs(i));
                }
            }

        }
        DeleteOption optDel = new DeleteOption();

        optDel.Idx = Idx;
        int i = 0;

        FOptions.Delete(optDel.Idx);
        for(i = 0; i < getRoot().getInpCount(); i++) {
            optDel.DelOpts(getRoot().getInputs(i));
        }
        FSelected = IntArrayDelete(FSelected, optDel.Idx);
    }

    /**
     * Copies option values only; names and selection flags are not changed. An attribute is
     * changed only when both indices are inside its list.
     */
    public void CopyOption(int FIdx, int TIdx){
        class CopyOption {

            private int FIdx;
            private int TIdx;

            private void CopyOpts(TDexiAttribute Att){
                int i = 0;

                if (Att == null) return;
                // The value at FIdx overwrites the one at TIdx; for example, with FIdx 0 and TIdx
                // 2, a list of 3 values gets its first value in the third slot.
                if (Att.getOptions().getCount() > FIdx && Att.getOptions().getCount() > TIdx) Att.getOptions().setStrings(TIdx, Att.getOptions().getStrings(FIdx));
                for(i = 0; i < Att.getInpCount(); i++) {
                    CopyOpts(Att.getInputs(i));
                }
            }

        }
        CopyOption optCopy = new CopyOption();

        optCopy.TIdx = TIdx;
        optCopy.FIdx = FIdx;
        int i = 0;

        for(i = 0; i < getRoot().getInpCount(); i++) {
            optCopy.CopyOpts(getRoot().getInputs(i));
        }
    }

    /**
     * Swaps the names, the selection flags and each attribute's values for the two options, so an
     * option keeps its values and selection when it moves.
     */
    public void ExchangeOption(int FIdx, int TIdx){
        class ExchangeOption {

            private int FIdx;
            private int TIdx;

            private void ExchangeOpts(TDexiAttribute Att){
                int i = 0;

                if (Att == null) return;
                if (Att.getOptions().getCount() > FIdx && Att.getOptions().getCount() > TIdx) Att.getOptions().Exchange(FIdx, TIdx);
                for(i = 0; i < Att.getInpCount(); i++) {
                    ExchangeOpts(Att.getInputs(i));
                }
            }

        }
        ExchangeOption optEx = new ExchangeOption();

        optEx.FIdx = FIdx;
        optEx.TIdx = TIdx;
        int i = 0;

        // The exchange on getOptions acts on the same list as FOptions.
        getOptions().Exchange(optEx.FIdx, optEx.TIdx);
        // Reading both flags through getSelected treats indices past the array as selected, and
        // setSelected grows the array when needed.
        boolean s = getSelected(optEx.FIdx);
        setSelected(optEx.FIdx, getSelected(optEx.TIdx));
        setSelected(optEx.TIdx, s);
        for(i = 0; i < getRoot().getInpCount(); i++) {
            optEx.ExchangeOpts(getRoot().getInputs(i));
        }
    }

    /**
     * Does nothing at index 0.
     */
    public void MoveOptionUp(int Idx){
        if (Idx > 0) ExchangeOption(Idx, Idx - 1);
    }

    /**
     * Does nothing at the last index or beyond it.
     */
    public void MoveOptionDown(int Idx){
        if (Idx < getOptions().getCount() - 1) ExchangeOption(Idx, Idx + 1);
    }

    /**
     * Walks the whole tree through linkAttribute after clearing any link on the root.
     */
    public void LinkAttributes(){
        int i = 0;

        // The root is never linked.
        getRoot().FLink = null;
        for(i = 0; i < getRoot().getInpCount(); i++) {
            linkAttribute(getRoot().getInputs(i));
        }
    }

    /**
     * Links are rebuilt before evaluating so that results use the current tree; the evaluation
     * then covers as many options as there are names.
     */
    public void Evaluation(){
        LinkAttributes();
        // Evaluation changes stored results, so the modified flag is set while the evaluate flag
        // is cleared.
        getRoot().Evaluate(getOptions().getCount());
        FEvaluate = false;
        FModified = true;
    }

    public TDexiAttribute getRoot(){
        return FRoot;
    }

    public boolean getModified(){
        return FModified;
    }

    public void setModified(boolean value){
        FModified = value;
    }

    public boolean getEvaluate(){
        return FEvaluate;
    }

    public void setEvaluate(boolean value){
        FEvaluate = value;
    }

    public void setDefaultScale(TDexiDiscreteScale value){
        FDefaultScale = value;
    }

    public TDexiSettings getSettings(){
        return FSettings;
    }

    public TStringList getOptions(){
        return FOptions;
    }

    public int getOptCount(){
        return FOptions.getCount();
    }

    /**
     * Searches the whole tree in pre-order; when several attributes share the name, the last one
     * visited is returned, and null is returned when none matches.
     */
    public TDexiAttribute AttributeByName(String AName){
        class AttributeByName {

            public String AName;

            private void Find(TDexiAttribute Att){
                int i = 0;

                if (Att == null) return;
                // There is no early exit, so a later match overwrites an earlier one.
                if (RemObjects.Elements.RTL.String.op_Equality(Att.getName(), AName)){
                    Res = Att;
                }
                for(i = 0; i < Att.getInpCount(); i++) {
                    Find(Att.getInputs(i));
                }
            }
            public TDexiAttribute Res;

        }
        AttributeByName byName = new AttributeByName();

        byName.AName = AName;
        int i = 0;

        byName.Res = null;
        for(i = 0; i < getRoot().getInpCount(); i++) {
            byName.Find(getRoot().getInputs(i));
        }
        return byName.Res;
    }

    /**
     * The first character of the path is its separator; each later segment must match the name of
     * an input of the attribute before, taken in input order and starting at the root. For
     * example, "/A/B" goes to the root's input A and then to A's input B; a missing segment
     * returns null.
     */
    public TDexiAttribute AttributeByPath(String APath){
        TDexiAttribute Result = null;

        int x = 0;

        if (RemObjects.Elements.RTL.String.IsNullOrEmpty(APath)) return Result;
        // The first character of the path is its separator.
        char sep = APath.charAt(0);
        // Element 0 is the text before the first separator and is skipped by the loop.
        java.util.ArrayList<String> path = RemObjects.Elements.RTL.String.Split__$mapped____(APath, RemObjects.Elements.RTL.String.op_Implicit(sep), false);

        TDexiAttribute att = getRoot();
        // The first input with a matching name is used at each level, so duplicate names among
        // siblings resolve to the earliest one.
        for(int p = 1; p < path.size(); p++) {
            x = -1;
            for(int i = 0; i < att.getInpCount(); i++) {
                if (RemObjects.Elements.RTL.String.op_Equality(att.getInputs(i).getName(), path.get(p))){
                    x = i;
                    break;
                }
            }
            // Any segment that cannot be found ends the search with null.
            if (x < 0) return Result;
            att = att.getInputs(x);
        }
        Result = att;
        return Result;
    }

    /**
     * Picks the link target for a name: the aggregate when exactly one aggregate has that name,
     * and otherwise the last non-aggregate with that name, which may be null.
     */
    public TDexiAttribute LinkAttributeByName(String AName){
        TDexiAttribute Result = null;

        class LinkAttributeByName {

            public String AName;

            private void Find(TDexiAttribute Att){
                int i = 0;

                if (Att == null) return;
                if (RemObjects.Elements.RTL.String.op_Equality(Att.getName(), AName)){
                    if (Att.getIsAggregate()){
                        Agg = Att;
                        AggCount++;
                    } else Bas = Att;
                }
                for(i = 0; i < Att.getInpCount(); i++) {
                    Find(Att.getInputs(i));
                }
            }
            public TDexiAttribute Agg;
            public TDexiAttribute Bas;
            public int AggCount;

        }
        LinkAttributeByName linkByName = new LinkAttributeByName();

        linkByName.AName = AName;
        int i = 0;

        linkByName.Agg = null;
        linkByName.Bas = null;
        linkByName.AggCount = 0;
        for(i = 0; i < getRoot().getInpCount(); i++) {
            linkByName.Find(getRoot().getInputs(i));
        }
        // For example, two aggregates and one basic attribute named "X" give AggCount 2, so the
        // basic one is returned.
        if (linkByName.Agg != null && linkByName.AggCount == 1) Result = linkByName.Agg; else Result = linkByName.Bas;
        return Result;
    }

    /**
     * Prefers a non-aggregate with the name over an aggregate; in each group, the last match in
     * pre-order wins.
     */
    public TDexiAttribute InputAttributeByName(String AName){
        TDexiAttribute Result = null;

        class InputAttributeByName {

            public String AName;

            private void Find(TDexiAttribute Att){
                int i = 0;

                if (Att == null) return;
                if (RemObjects.Elements.RTL.String.op_Equality(Att.getName(), AName)){
                    if (Att.getIsAggregate()) Agg = Att; else Bas = Att;
                }
                for(i = 0; i < Att.getInpCount(); i++) {
                    Find(Att.getInputs(i));
                }
            }
            public TDexiAttribute Agg;
            public TDexiAttribute Bas;

        }
        InputAttributeByName inputByName = new InputAttributeByName();

        inputByName.AName = AName;
        int i = 0;

        inputByName.Agg = null;
        inputByName.Bas = null;
        for(i = 0; i < getRoot().getInpCount(); i++) {
            inputByName.Find(getRoot().getInputs(i));
        }
        // An aggregate is returned only when no non-aggregate has the name.
        if (inputByName.Bas != null) Result = inputByName.Bas; else Result = inputByName.Agg;
        return Result;
    }

    /**
     * Merges Antec into Desc when Desc is Antec's only input: Desc takes Antec's slot in its
     * parent, takes Antec's name and description if it has no name, takes Antec's scale if it has
     * none, and then Antec is freed. Returns Desc, or null when any precondition fails.
     */
    public TDexiAttribute JoinAttributes(TDexiAttribute Antec, TDexiAttribute Desc){
        TDexiAttribute Result = null;

        TDexiAttribute Parnt = null;
        int X = 0;

        // Each of these early returns leaves the tree untouched.
        if (Antec == null || Desc == null) return Result;
        if (Antec.getInpCount() != 1) return Result;
        if (Antec.getInputs(0) != Desc) return Result;
        Parnt = Antec.getParent();
        if (Parnt != null){
            X = Parnt.InpIndex(Antec);
            if (X < 0) return Result;
            // When the parent does not list Antec, nothing changes and null is returned.
            Parnt.FInputs.setItems(X, Desc);
            Desc.FParent = Parnt;
        }
        Result = Desc;
        if (RemObjects.Elements.RTL.String.op_Equality(Desc.getName(), "")){
            Desc.setName(Antec.getName());
            Desc.setDescription(Antec.getDescription());
        }
        // Antec's scale moves to Desc only when Desc has none; otherwise Antec's scale is dropped.
        if (Desc.getScale() == null){
            Desc.setScale(Antec.getScale());
            Antec.setScale(null);
        }
        // The scale reference and input slots are cleared before Antec is freed, so it no longer
        // refers to Desc or to the scale Desc may now hold.
        Antec.FScale = null;
        for(X = 0; X < Antec.getInpCount(); X++) {
            Antec.FInputs.setItems(X, null);
        }
		Object__Delphi.Free__$mapped(Antec);
        return Result;
    }

    /**
     * Writes indent, name, kind marker, scale text and description as one tab-separated line, then
     * recurses with one more space of indent. For example, a linked attribute "Cost" at level 2
     * with no scale and no description gives two spaces, "Cost", a tab, '>', a tab, "<undefined>"
     * and a tab.
     */
    void saveTabAtt(TDexiAttribute AAtt, int ALev, TStringList F){
        int i = 0;

        StringBuilder b = new StringBuilder();
        {
            String indent = ChStr(ALev, ' ');
            if (!RemObjects.Elements.RTL.String.op_Equality(indent, null)) b.append(indent);
        };
        {
            String nameValue = AAtt.getName();
            if (!RemObjects.Elements.RTL.String.op_Equality(nameValue, null)) b.append(nameValue);
        };
        b.append('\t');
        // '*' marks an aggregate, '>' a linked non-aggregate, and ':' any other attribute.
        if (AAtt.getIsAggregate()) b.append('*'); else if (AAtt.getLink() != null) b.append('>'); else b.append(':');
        b.append('\t');
        if (AAtt.getScale() == null){
            {
                String undefValue = "<undefined>";
                if (!RemObjects.Elements.RTL.String.op_Equality(undefValue, null)) b.append(undefValue);
            };
        } else {
            {
                String scaleValue = AAtt.getScale().getScaleString();
                if (!RemObjects.Elements.RTL.String.op_Equality(scaleValue, null)) b.append(scaleValue);
            };
        }
        b.append('\t');
        {
            String descValue = AAtt.getDescription();
            if (!RemObjects.Elements.RTL.String.op_Equality(descValue, null)) b.append(descValue);
        };
        F.Add(DelphiString.op_Implicit(b.toString()));
        for(i = 0; i < AAtt.getInpCount(); i++) {
            saveTabAtt(AAtt.getInputs(i), ALev + 1, F);
        }
    }

    /**
     * With linking off, every attribute's link is cleared. With it on, only basic attributes get a
     * link and other links are left unchanged; a basic attribute links to LinkAttributeByName's
     * choice unless that is itself, an attribute it affects, or one whose scale differs from its
     * own.
     */
    void linkAttribute(TDexiAttribute Att){
        int i = 0;

        TDexiAttribute Lnk = null;

        if (!getLinking()) Att.FLink = null; else if (Att.getIsBasic()){
            Lnk = LinkAttributeByName(Att.getName());
            // A link to itself or to an attribute that Affects reports it reaching is rejected.
            if (Lnk == Att) Lnk = null; else if (Lnk != null){
                if (Att.Affects(Lnk)) Lnk = null; else if (Att.getScale() == null){
                    if (Lnk.getScale() != null) Lnk = null;
                } else if (!Att.getScale().Equal(Lnk.getScale())) Lnk = null;
            }
            Att.FLink = Lnk;
        }
        for(i = 0; i < Att.getInpCount(); i++) {
            linkAttribute(Att.getInputs(i));
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The declared RuntimeException return lets callers write "throw rethrow(...)", so the
        // compiler treats those branches as ending.
        throw (T) thrown;
    }

    /**
     * The shared Instance serves as the model's metaclass; new_ creates a model through the
     * constructor, and the version methods delegate to the static ones below.
     */
    public static class MetaClass extends TDexiObject.MetaClass {

        public static final MetaClass Instance = new MetaClass();

        protected MetaClass() {
        }

        @Override public java.lang.Class ActualType() {
            return TDexiModel.class;
        }

        @Override public Object new_() {
            return new TDexiModel();
        }

        public int MajorVersion() { return TDexiModel.metaMajorVersion(this); }

        public int MinorVersion() { return TDexiModel.metaMinorVersion(this); }

        public String VersionString() { return TDexiModel.metaVersionString(this); }

    }

	@Override
	public TDexiObject.MetaClass GetMetaClass() {
		return MetaClass.Instance;
	}

    public static int MajorVersion() {
        return metaMajorVersion(TDexiModel.MetaClass.Instance);
    }

    public static int MinorVersion() {
        return metaMinorVersion(TDexiModel.MetaClass.Instance);
    }

    public static String VersionString() {
        return metaVersionString(TDexiModel.MetaClass.Instance);
    }

    public static int metaMajorVersion(TDexiModel.MetaClass meta) {
        return 5;
    }

    public static int metaMinorVersion(TDexiModel.MetaClass meta) {
        return 2;
    }

    public static String metaVersionString(TDexiModel.MetaClass meta) {
        String Result = null;

        // The minor version is padded to two digits, so 5 and 2 give "5.02".
        Result = RemObjects.Elements.RTL.String.Format("{0}.{1:D2}", new Object[] {meta.MajorVersion(), meta.MinorVersion()});
        return Result;
    }

}
