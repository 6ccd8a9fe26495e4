/*
 * Splits the owner's pending line into elements with NextElem, which consumes text from its front
 * through a VarParameter. Each element is added to the owner's FParam until the line is empty.
 */
package LanlaDex;

import RemObjects.Elements.RTL.Delphi.DelphiString;

import com.remobjects.elements.system.VarParameter;

final class TDaxParserParamSplitter {
  public String line;

  TDaxParser owner;

  public void addParams() {
    while (!RemObjects.Elements.RTL.String.op_Equality(line, "")) {
      VarParameter<String> parameter = new VarParameter<>(line);
      String el = TorvaRa.__Global.NextElem(parameter);
      line = parameter.Value;
      owner.FParam.Add(DelphiString.op_Implicit(el));
    }
  }
}
