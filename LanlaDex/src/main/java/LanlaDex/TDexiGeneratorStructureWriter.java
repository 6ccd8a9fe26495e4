/*
 * Writes an indented text outline of the generator node tree into sb, which must be assigned
 * first. Each node gets its own line, indented two spaces per level, and its inputs follow one
 * level deeper.
 */
package LanlaDex;

import RemObjects.Elements.RTL.Delphi.DelphiString;
import RemObjects.Elements.RTL.Delphi.TStringBuilder;

final class TDexiGeneratorStructureWriter {
    public TStringBuilder sb;

    public TDexiGeneratorStructureWriter() {}

    public void WriteNode(TDexiGenNode aNode, int aLevel) {
        sb.Append(DelphiString.op_Implicit(RemObjects.Elements.RTL.String.$New(' ', 2 * aLevel)));
        sb.Append(DelphiString.op_Implicit(aNode.getAttribute().getName()));
        // For example, AttCount 3 adds " <- 2", while a count of 1 or less adds nothing.
        if (aNode.getAttCount() > 1) {
            sb.Append(
                    DelphiString.op_Implicit(String.format(" <- %d", aNode.getAttCount() - 1)));
        }
        sb.AppendLine();
        for (TDexiGenNode lNode : aNode.getInputs()) {
            WriteNode(lNode, aLevel + 1);
        }
    }
}
