/*
 * Holds model options as private fields with plain accessors that read or store values as given,
 * without checks or side effects. No accessor depends on another, and a new instance needs no
 * setup beyond the field initializers.
 */
package LanlaDex;

import TorvaRa.TSetOfInt;

/**
 * Model settings. Each starts at the value that TDexiModel.SaveSettings leaves out of the file.
 */
public class TDexiSettings {
  private boolean FLinking = false;
  private boolean FUndoing = true;
  /**
   * Each instance builds its own pair of sets here, so two settings objects share a set only if a
   * setter hands the same object to both.
   */
  private TSetOfInt FSelectedReports = new TSetOfInt(0, 255);
  private TSetOfInt FSelectedWeights = new TSetOfInt(0, 255);
  private boolean FRptHtml = false;
  private boolean FDefBrowser = false;
  private boolean FPagebreak = false;
  /**
   * Both colors start at 0 and change only through their setters.
   */
  private int FBadColor = 0;
  private int FGoodColor = 0;
  private int FWeightDec = 0;
  private int FEvalColumns = 5;
  private int FEvalTrim = 0;
  private boolean FFncShowWeights = true;
  private boolean FFncShowNum = true;
  private boolean FFncComplex = true;
  private boolean FFncEntered = false;
  private int FFontSize = 10;
  private String FFontName = "Arial";
  /**
   * odtOne means values are written as one-based numbers by default.
   */
  private TOptDataType FOptDataType = TOptDataType.odtOne;
  private boolean FOptDataAll = true;
  private boolean FOptTranspose = false;
  private boolean FOptLevels = true;
  /**
   * Function data reuses TOptDataType, so it also starts with one-based numbers.
   */
  private TOptDataType FFncDataType = TOptDataType.odtOne;
  private boolean FFncDataAll = true;
  /**
   * fftCol writes a rule's value range in the "l:h" form.
   */
  private TFncFormatType FFncFormatType = TFncFormatType.fftCol;
  private boolean FFncStatus = false;
  private boolean FModelProtect = false;

  public boolean getLinking() {
    return FLinking;
  }

  public void setLinking(boolean value) {
    FLinking = value;
  }

  public boolean getUndoing() {
    return FUndoing;
  }

  public void setUndoing(boolean value) {
    FUndoing = value;
  }

  /**
   * Returns the stored set itself, not a copy.
   */
  public TSetOfInt getSelectedReports() {
    return FSelectedReports;
  }

  /**
   * Keeps a reference to the caller's set rather than a copy, so any later change to that set
   * shows up here.
   */
  public void setSelectedReports(TSetOfInt value) {
    FSelectedReports = value;
  }

  public TSetOfInt getSelectedWeights() {
    return FSelectedWeights;
  }

  /**
   * Stores the given set by reference, the same as setSelectedReports.
   */
  public void setSelectedWeights(TSetOfInt value) {
    FSelectedWeights = value;
  }

  public boolean getRptHtml() {
    return FRptHtml;
  }

  public void setRptHtml(boolean value) {
    FRptHtml = value;
  }

  public boolean getDefBrowser() {
    return FDefBrowser;
  }

  public void setDefBrowser(boolean value) {
    FDefBrowser = value;
  }

  public boolean getPagebreak() {
    return FPagebreak;
  }

  public void setPagebreak(boolean value) {
    FPagebreak = value;
  }

  public void setBadColor(int value) {
    FBadColor = value;
  }

  public void setGoodColor(int value) {
    FGoodColor = value;
  }

  public int getWeightDec() {
    return FWeightDec;
  }

  public void setWeightDec(int value) {
    FWeightDec = value;
  }

  public int getEvalColumns() {
    return FEvalColumns;
  }

  /**
   * Any int is stored, including zero or a negative number, because this setter checks nothing.
   */
  public void setEvalColumns(int value) {
    FEvalColumns = value;
  }

  public int getEvalTrim() {
    return FEvalTrim;
  }

  public void setEvalTrim(int value) {
    FEvalTrim = value;
  }

  public boolean getFncShowWeights() {
    return FFncShowWeights;
  }

  public void setFncShowWeights(boolean value) {
    FFncShowWeights = value;
  }

  public boolean getFncShowNum() {
    return FFncShowNum;
  }

  public void setFncShowNum(boolean value) {
    FFncShowNum = value;
  }

  public boolean getFncComplex() {
    return FFncComplex;
  }

  public void setFncComplex(boolean value) {
    FFncComplex = value;
  }

  public boolean getFncEntered() {
    return FFncEntered;
  }

  public void setFncEntered(boolean value) {
    FFncEntered = value;
  }

  public int getFontSize() {
    return FFontSize;
  }

  /**
   * Font size and name are kept exactly as given; setFontName stores null as well.
   */
  public void setFontSize(int value) {
    FFontSize = value;
  }

  public String getFontName() {
    return FFontName;
  }

  public void setFontName(String value) {
    FFontName = value;
  }

  public TOptDataType getOptDataType() {
    return FOptDataType;
  }

  public void setOptDataType(TOptDataType value) {
    FOptDataType = value;
  }

  public boolean getOptDataAll() {
    return FOptDataAll;
  }

  public void setOptDataAll(boolean value) {
    FOptDataAll = value;
  }

  public boolean getOptTranspose() {
    return FOptTranspose;
  }

  public void setOptTranspose(boolean value) {
    FOptTranspose = value;
  }

  public boolean getOptLevels() {
    return FOptLevels;
  }

  public void setOptLevels(boolean value) {
    FOptLevels = value;
  }

  public TOptDataType getFncDataType() {
    return FFncDataType;
  }

  public void setFncDataType(TOptDataType value) {
    FFncDataType = value;
  }

  public boolean getFncDataAll() {
    return FFncDataAll;
  }

  public void setFncDataAll(boolean value) {
    FFncDataAll = value;
  }

  public TFncFormatType getFncFormatType() {
    return FFncFormatType;
  }

  public void setFncFormatType(TFncFormatType value) {
    FFncFormatType = value;
  }

  public boolean getFncStatus() {
    return FFncStatus;
  }

  public void setFncStatus(boolean value) {
    FFncStatus = value;
  }

  public boolean getModelProtect() {
    return FModelProtect;
  }

  /**
   * Only the flag is stored; this class enforces no protection itself.
   */
  public void setModelProtect(boolean value) {
    FModelProtect = value;
  }
}
