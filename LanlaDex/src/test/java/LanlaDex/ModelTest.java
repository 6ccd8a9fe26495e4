/*
 * Tests TDexiModel loading, saving, editing and evaluation on car.xml and on small XML texts built
 * inline. car() loads the resource through a file path, while fromText and text go through a
 * TStringList, so round trips can be compared as saved text. opts and names flatten option values
 * and string lists into '|'-terminated strings, so an empty value shows as nothing between
 * separators. Each test loads its own model, and written files go into a JUnit temporary
 * directory.
 */
package LanlaDex;

import static org.junit.jupiter.api.Assertions.*;

import RemObjects.Elements.RTL.Delphi.DelphiString;
import RemObjects.Elements.RTL.Delphi.TStringList;
import TorvaRa.EConvertError;
import TorvaRa.TSetOfInt;
import com.remobjects.elements.ArrayUtils;
import com.remobjects.elements.system.VarParameter;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModelTest {

  /**
   * JUnit creates this directory for each test and removes it afterwards.
   */
  @TempDir Path dir;

  static TDexiModel car() throws Exception {
    TDexiModel m = new TDexiModel();
    // The resource URL is turned into a file-system path because LoadFromFile takes a path string.
    m.LoadFromFile(Path.of(ModelTest.class.getResource("/car.xml").toURI()).toString());
    return m;
  }

  static TDexiModel fromText(String xml) {
    TStringList s = new TStringList();
    // op_Implicit converts between Java String and the RTL string type, in both directions.
    s.setText(DelphiString.op_Implicit(xml));
    TDexiModel m = new TDexiModel();
    m.LoadAllFromStringList(s);
    return m;
  }

  static String text(TDexiModel m) {
    TStringList s = new TStringList();
    m.SaveAllToStringList(s);
    return DelphiString.op_Implicit(s.getText());
  }

  static String opts(TDexiAttribute a) {
    StringBuilder b = new StringBuilder();
    // Values are read by option index over the attribute's own option count, so an option without
    // a value gives an empty segment, as in '|1|0|'.
    for (int i = 0; i < a.getOptions().getCount(); i++) b.append(a.getOptVal(i)).append('|');
    return b.toString();
  }

  static String names(TStringList s) {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < s.getCount(); i++) b.append(DelphiString.op_Implicit(s.getStrings(i))).append('|');
    return b.toString();
  }

  // Job 1
  @Test
  void loadsModelAndRejectsOtherRoots() throws Exception {
    TDexiModel m = car();
    TDexiAttribute car = m.getFirst();
    assertEquals("CarTest", m.getName());
    assertEquals("CAR", m.getModelName());
    assertEquals("Car1|Car2|", names(m.getOptions()));
    assertEquals(2, car.getInpCount());
    // Two inputs of three values each give 9 rules; rule 8 is the last, and its high value is 3.
    assertEquals(9, car.getFunct().getCount());
    assertEquals(3, car.getFunct().getRuleValHigh(8));
    assertEquals("unacc(-);acc;good;exc(+)", car.getScale().getScaleString());
    assertFalse(m.getModified());
    assertTrue(m.getLinking());
    TStringList s = new TStringList();
    s.setText(DelphiString.op_Implicit(Files.readString(Path.of(ModelTest.class.getResource("/car.xml").toURI()))));
    TDexiModel m2 = new TDexiModel();
    m2.LoadAllFromStringList(s);
    // Loading from a file and from the same text in a string list must produce identical saved
    // text.
    assertEquals(text(m), text(m2));

    Path bad = dir.resolve("bad.xml");
    Files.writeString(bad, "<SUBTREE/>");
    // A SUBTREE root is rejected with EDexiError by both the file loader and the string-list
    // loader.
    assertThrows(EDexiError.class, () -> new TDexiModel().LoadFromFile(bad.toString()));
    assertThrows(EDexiError.class, () -> fromText("<SUBTREE/>"));
    // A LINKING value that is not Boolean text reaches the caller as EConvertError.
    assertThrows(EConvertError.class, () -> fromText("<DEXi><SETTINGS><LINKING>maybe</LINKING></SETTINGS></DEXi>"));
  }

  // Job 2, with a high mark, a rule not entered and non-default settings
  @Test
  void saveAndLoadBackIsEqual() throws Exception {
    TDexiModel m = car();
    // Rule 0 gets a high mark above its low one and rule 1 is marked as not entered, so the saved
    // text must carry both.
    m.getFirst().getFunct().setRuleValHigh(0, 1);
    m.getFirst().getFunct().setRuleEntered(1, false);
    m.getSettings().setSelectedReports(new TSetOfInt(new int[] { 3, 1 }));
    m.getSettings().setFontSize(12);
    Path f = dir.resolve("saved.xml");
    m.SaveToFile(f.toString());
    TDexiModel back = new TDexiModel();
    back.LoadFromFile(f.toString());
    String saved = text(m);
    assertEquals(saved, text(back));
    // The reports selected as 3 and 1 are saved sorted, as '1;3'.
    assertTrue(saved.contains("<REPORTS>1;3</REPORTS>"), saved);
    // HIGH holds one digit per rule, and ENTERED one '+' or '-' per rule, with rule 1 shown as
    // '-'.
    assertTrue(saved.contains("<HIGH>100012023</HIGH>"), saved);
    assertTrue(saved.contains("<ENTERED>+-+++++++</ENTERED>"), saved);
  }

  // Job 3
  @Test
  void copiesSubtree() throws Exception {
    TDexiModel m = car();
    TDexiAttribute price = m.getFirst().getInputs(0);
    assertNotNull(price.getInputs(1).getLink());
    // The copy has no parent, and its MAINT keeps name and options but has no link; the linked
    // target lies outside the copied subtree.
    TDexiAttribute copy = m.CloneSubtree(price);
    assertNotSame(price, copy);
    assertNull(copy.getParent());
    assertEquals("PRICE|BUY|MAINT|", copy.getName() + "|" + copy.getInputs(0).getName() + "|" + copy.getInputs(1).getName() + "|");
    assertNull(copy.getInputs(1).getLink());
    assertSame(copy, copy.getInputs(0).getParent());
    assertTrue(copy.getScale().Equal(price.getScale()));
    for (int r = 0; r < 9; r++) assertEquals(price.getFunct().getRuleValLow(r), copy.getFunct().getRuleValLow(r));
    assertEquals("1|0|", opts(copy.getInputs(0)));
  }

  // Job 4
  @Test
  void exportsTreeToTabFile() throws Exception {
    Path f = dir.resolve("tree.tab");
    car().SaveTreeToTabFile(f.toString());
    // Each line is indented one space per depth, then holds tab-separated name, a kind mark, scale
    // string and description. Aggregates show '*', basic attributes ':' and the link '>'.
    assertEquals(List.of(
        "CAR\t*\tunacc(-);acc;good;exc(+)\tCar evaluation",
        " PRICE\t*\thigh(-);medium;low(+)\tPrice of the car",
        "  BUY\t:\thigh(-);medium;low(+)\tBuying price",
        "  MAINT\t>\thigh(-);medium;low(+)\tMaintenance costs",
        " TECH\t*\tbad(-);acc;good(+)\tTechnical characteristics",
        "  SAFETY\t:\tsmall(-);medium;high(+)\t",
        "  MAINT\t:\thigh(-);medium;low(+)\tMaintenance costs"), Files.readAllLines(f));
  }

  // Job 5
  @Test
  void managesAlternatives() throws Exception {
    TDexiModel m = car();
    TDexiAttribute car = m.getFirst(), buy = car.getInputs(0).getInputs(0);
    // After AddOption, BUY's own value list still has two entries. Inserting at 0 then shifts them
    // and leaves an empty first entry.
    m.AddOption("Car3");
    assertEquals("1|0|", opts(buy));
    m.InsertOption(0, "Car0");
    assertEquals("|1|0|", opts(buy));
    // CAR had no stored values, so its list holds only the empty entry from the insert.
    assertEquals("|", opts(car));
    m.setSelected(1, false);
    // Exchanging options moves names, values and selection flags together: deselected Car1 moves
    // to index 2, and index 1 is selected again.
    m.ExchangeOption(1, 2);
    assertEquals("Car0|Car2|Car1|Car3|", names(m.getOptions()));
    assertEquals("|0|1|", opts(buy));
    assertTrue(m.getSelected(1));
    assertFalse(m.getSelected(2));
    m.MoveOptionUp(2);
    m.MoveOptionDown(3);
    assertEquals("Car0|Car1|Car2|Car3|", names(m.getOptions()));
    assertEquals("|1|0|", opts(buy));
    // Option 1's values are copied onto option 0, so BUY reads 1 at both.
    m.CopyOption(1, 0);
    assertEquals("1|1|0|", opts(buy));
    // Deleting option 0 shifts the rest down. The cleared flag has followed Car1 through every
    // move and ends at index 0.
    m.DeleteOption(0);
    assertEquals("Car1|Car2|Car3|", names(m.getOptions()));
    assertEquals("1|0|", opts(buy));
    assertFalse(m.getSelected(0));
    assertTrue(m.getSelected(1));
  }

  // A freshly loaded model has no selection flags; growing them deselects nothing else.
  @Test
  void selectionFlagsOfFreshlyLoadedModel() throws Exception {
    TDexiModel m = car();
    // Setting flag 2 on a model without flags grows them, leaving 0 and 1 selected.
    m.setSelected(2, false);
    assertTrue(m.getSelected(0) && m.getSelected(1));
    assertFalse(m.getSelected(2));
    m = car();
    // Moving an option before any flag exists still swaps names and values.
    m.MoveOptionUp(1);
    assertEquals("Car2|Car1|", names(m.getOptions()));
    assertEquals("0|1|", opts(m.getFirst().getInputs(0).getInputs(0)));
  }

  @Test
  void insertingAnOptionKeepsSelectionFlags() throws Exception {
    TDexiModel m = car();
    // Inserting at index 2 of two options appends, and the new option starts selected.
    m.InsertOption(2, "Car3");
    assertTrue(m.getSelected(0) && m.getSelected(1) && m.getSelected(2));
    m.setSelected(2, false);
    // The flag cleared at index 2 moves with its option to index 3.
    m.InsertOption(1, "New");
    assertTrue(m.getSelected(0) && m.getSelected(1) && m.getSelected(2));
    assertFalse(m.getSelected(3));
  }

  // Job 6
  @Test
  void evaluatesStoredAlternatives() throws Exception {
    TDexiModel m = car();
    TDexiAttribute car = m.getFirst(), price = car.getInputs(0), tech = car.getInputs(1);
    // Evaluation fills the aggregate values of every stored alternative and leaves getEvaluate
    // false.
    m.Evaluation();
    assertArrayEquals(new int[] { 3 }, car.getOptValues(0));
    assertArrayEquals(new int[] { 0 }, car.getOptValues(1));
    assertArrayEquals(new int[] { 2 }, price.getOptValues(0));
    assertArrayEquals(new int[] { 0 }, price.getOptValues(1));
    assertArrayEquals(new int[] { 2 }, tech.getOptValues(0));
    assertArrayEquals(new int[] { 1 }, tech.getOptValues(1));
    assertFalse(m.getEvaluate());
  }

  // The linked MAINT under PRICE takes the value of the MAINT under TECH; rules are read with the
  // last argument fastest (TECH(2,0) is rule 6 = acc; the other order would give bad).
  @Test
  void evaluationFollowsLinksAndRuleOrder() throws Exception {
    TDexiModel m = car();
    TDexiAttribute car = m.getFirst(), price = car.getInputs(0), tech = car.getInputs(1);
    tech.getInputs(1).setOptVal(0, "0");
    m.Evaluation();
    assertEquals("0", price.getInputs(1).getOptVal(0));
    assertArrayEquals(new int[] { 0 }, price.getOptValues(0));
    assertArrayEquals(new int[] { 1 }, tech.getOptValues(0));
    assertArrayEquals(new int[] { 0 }, car.getOptValues(0));
  }

  // An undefined input stands for all its values; the result is the union of the rules' values.
  @Test
  void evaluationOfUndefinedInputGivesValueSet() throws Exception {
    TDexiModel m = car();
    TDexiAttribute car = m.getFirst(), price = car.getInputs(0);
    // Empty text makes BUY undefined for Car2. Its values then read as null, while PRICE's set is
    // stored as the text '0;1;2'.
    price.getInputs(0).setOptVal(1, "");
    m.Evaluation();
    assertEquals("0;1;2", price.getOptVal(1));
    assertArrayEquals(new int[] { 0, 1, 2 }, car.getOptValues(1));
    assertNull(price.getInputs(0).getOptValues(1));
  }

  // Job 7
  @Test
  void findsAndLinksAttributes() throws Exception {
    TDexiModel m = car();
    TDexiAttribute car = m.getFirst(), price = car.getInputs(0), tech = car.getInputs(1);
    TDexiAttribute buy = price.getInputs(0), priceMaint = price.getInputs(1), techMaint = tech.getInputs(1);
    // Of the two MAINTs, both name lookups return TECH's, the one without a link.
    assertSame(techMaint, m.AttributeByName("MAINT"));
    assertSame(techMaint, m.InputAttributeByName("MAINT"));
    assertSame(tech, m.InputAttributeByName("TECH"));
    assertSame(techMaint, m.LinkAttributeByName("MAINT"));
    assertSame(techMaint, priceMaint.getLink());
    assertNull(techMaint.getLink());
    TDexiAttributeList all = new TDexiAttributeList();
    m.getRoot().CollectInputs(all, null);
    assertEquals(7, all.getCount());
    // Every attribute's path, the link's included, resolves back to that same attribute.
    for (TDexiAttribute a : all) assertSame(a, m.AttributeByPath(a.SecureParentPath(ArrayUtils.asIterable(__Global.SPathSeparators))));
    assertEquals("/CAR/PRICE/MAINT", priceMaint.SecureParentPath(ArrayUtils.asIterable(__Global.SPathSeparators)));
    buy.setName("B/UY");
    // When a name contains '/', the path uses backslash separators, so the name stays intact and
    // still resolves.
    assertEquals("\\CAR\\PRICE\\B/UY", buy.SecureParentPath(ArrayUtils.asIterable(__Global.SPathSeparators)));
    assertSame(buy, m.AttributeByPath(buy.SecureParentPath(ArrayUtils.asIterable(__Global.SPathSeparators))));
    TDexiAttributeList inputs = new TDexiAttributeList(), aggs = new TDexiAttributeList();
    // CollectNonLinkedBasic skips PRICE's MAINT link, so only three basic attributes remain.
    m.getRoot().CollectNonLinkedBasic(inputs);
    m.getRoot().CollectAggregate(aggs);
    assertEquals("B/UY|SAFETY|MAINT|", inputs.getNames(0) + "|" + inputs.getNames(1) + "|" + inputs.getNames(2) + "|");
    assertEquals(3, inputs.getCount());
    assertEquals("CAR|PRICE|TECH|", aggs.getNames(0) + "|" + aggs.getNames(1) + "|" + aggs.getNames(2) + "|");

    // A basic attribute may link to an aggregate with an equal scale, but not to its own parent.
    buy.setName("PRICE");
    // Renaming BUY and TECH's MAINT to PRICE makes both candidates for linking to the PRICE
    // aggregate, whose scale matches theirs.
    techMaint.setName("PRICE");
    m.LinkAttributes();
    assertNull(buy.getLink());
    assertSame(price, techMaint.getLink());
    // With linking off, LinkAttributes removes the link it made before.
    m.getSettings().setLinking(false);
    m.LinkAttributes();
    assertNull(techMaint.getLink());
  }

  // Job 8
  @Test
  void joinsAttributeWithItsOnlyInput() {
    // G has inputs A and B. A has a description, a one-value scale, and a single unnamed input
    // whose own input is L.
    TDexiModel m = fromText("<DEXi><ATTRIBUTE><NAME>G</NAME>"
        + "<ATTRIBUTE><NAME>A</NAME><DESCRIPTION>a</DESCRIPTION><SCALE><SCALEVALUE><NAME>x</NAME></SCALEVALUE></SCALE>"
        + "<ATTRIBUTE><ATTRIBUTE><NAME>L</NAME></ATTRIBUTE></ATTRIBUTE></ATTRIBUTE>"
        + "<ATTRIBUTE><NAME>B</NAME></ATTRIBUTE></ATTRIBUTE></DEXi>");
    TDexiAttribute g = m.getFirst(), a = g.getInputs(0), d = a.getInputs(0), b = g.getInputs(1);
    TDexiScale scale = a.getScale();
    // B is not G's only input, so joining returns null.
    assertNull(m.JoinAttributes(g, b));
    // Joining A with its only input D puts D in A's place under G, with A's name, description and
    // scale and L still below it. A leaves the global list while its scale stays.
    assertSame(d, m.JoinAttributes(a, d));
    assertSame(d, g.getInputs(0));
    assertSame(b, g.getInputs(1));
    assertSame(g, d.getParent());
    assertEquals("A", d.getName());
    assertEquals("a", d.getDescription());
    assertSame(scale, d.getScale());
    assertEquals("L", d.getInputs(0).getName());
    assertFalse(__Global.GlobalDexiList.Contains(a));
    assertTrue(__Global.GlobalDexiList.Contains(scale));
    assertTrue(__Global.GlobalDexiList.Contains(d.getInputs(0)));
  }

  // Freeing the tree frees its scales, so a default scale taken from it is dropped.
  @Test
  void clearingTheTreeDropsItsDefaultScale() throws Exception {
    TDexiModel m = car();
    m.setDefaultScale((TDexiDiscreteScale) m.getFirst().getScale());
    assertNotNull(m.getDefaultScale());
    m.Clear();
    assertNull(m.getDefaultScale());
  }

  // Job 9
  @Test
  void countsStatistics() throws Exception {
    VarParameter<TDexiModelStatistics> st = new VarParameter<>(null);
    car().Statistics(st);
    TDexiModelStatistics s = st.Value;
    // The model has 7 attributes, 4 of them basic (one a link), 3 aggregates with 3 functions, 7
    // scales, 2 options and depth 2.
    assertArrayEquals(new int[] { 7, 4, 1, 0, 3, 7, 3, 2, 2 }, new int[] { s.Attributes, s.BasicAttributes, s.LinkedAttributes,
        s.ChainAttributes, s.AggregateAttributes, s.Scales, s.Functions, s.Options, s.Depth });
    assertEquals(2.0, s.Width);
  }

  // Job 10
  @Test
  void listsScales() throws Exception {
    TDexiModel m = car();
    TDexiAttribute buy = m.getFirst().getInputs(0).getInputs(0), techMaint = m.getFirst().getInputs(1).getInputs(1);
    TStringList s = new TStringList();
    // Only BUY and TECH's MAINT are listed for MAINT's scale, each string paired with its
    // attribute as the item object.
    m.GetScaleStrings(s, null, techMaint.getScale());
    assertEquals(2, s.getCount());
    assertSame(buy, s.getObjects(0));
    assertSame(techMaint, s.getObjects(1));
    assertEquals("high(-);medium;low(+)|high(-);medium;low(+)|", names(s));
    // A null scale gives the single line '<undefined>'.
    m.GetScaleStrings(s, null, null);
    assertEquals("<undefined>|", names(s));
    m.GetDifferentScales(s);
    assertEquals("high(-);medium;low(+)|small(-);medium;high(+)|", names(s));
  }

  // Job 11; the reversed (descending) scale keeps its groups through save and load.
  @Test
  void editsDiscreteScaleWithGroupsFollowing() throws Exception {
    TDexiModel m = car();
    TDexiDiscreteScale s = (TDexiDiscreteScale) m.getFirst().getScale();
    // Inserting at 1 keeps the '(-)' and '(+)' marks on the first and last values.
    s.InsertValue(1, "poor", "");
    assertEquals("unacc(-);poor;acc;good;exc(+)", s.getScaleString());
    // Appending moves the '(+)' mark from exc to the new last value.
    s.AddValue("top", null);
    assertEquals("unacc(-);poor;acc;good;exc;top(+)", s.getScaleString());
    s.DeleteValue(5);
    s.MoveDown(1);
    assertEquals("unacc(-);acc;poor;good;exc(+)", s.getScaleString());
    s.DeleteValue(2);
    // Reverse flips both the value order and the scale's order, and still leaves exactly one bad
    // and one good value.
    s.Reverse();
    assertEquals(TDexiOrder.ordDescending, s.getOrder());
    assertEquals("exc(+);good;acc;unacc(-)", s.getScaleString());
    assertEquals(1, s.CountBads());
    assertEquals(1, s.CountGoods());
    TDexiModel back = fromText(text(m));
    assertEquals("exc(+);good;acc;unacc(-)", back.getFirst().getScale().getScaleString());
    assertEquals(TDexiOrder.ordDescending, back.getFirst().getScale().getOrder());

    // Assigning replaces the values; an empty scale reverses too
    TDexiDiscreteScale t = (TDexiDiscreteScale) m.getFirst().getInputs(0).getScale();
    // BUY's three values are replaced by CAR's four reversed values.
    t.AssignScale(s);
    assertEquals("exc(+);good;acc;unacc(-)", t.getScaleString());
    // Reversing a scale with no values must not throw.
    new TDexiDiscreteScale().Reverse();
  }

  @Test
  void floatArraysKeepEveryElement() {
    assertArrayEquals(new double[] { 9, 5, 6 }, TorvaRa.__Global.FloatArrayInsert(new double[] { 5, 6 }, 0, 9));
    // Inserting at index 3 into a two-element array pads the gap at index 2 with 0.
    assertArrayEquals(new double[] { 5, 6, 0, 9 }, TorvaRa.__Global.FloatArrayInsert(new double[] { 5, 6 }, 3, 9));
    // Three elements are taken from index 2 onward; only one exists, so the rest are filled with
    // 0.
    assertArrayEquals(new double[] { 3, 0, 0 }, TorvaRa.__Global.CopyFltArray(new double[] { 1, 2, 3 }, 2, 3));
  }
}
