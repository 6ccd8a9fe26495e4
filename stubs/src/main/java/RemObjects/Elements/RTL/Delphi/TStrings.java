// A small replacement of the RemObjects Elements RTL for this project (only what its code calls).
package RemObjects.Elements.RTL.Delphi;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;

/** A list of lines, each with an associated object. */
public abstract class TStrings {
    protected final ArrayList<String> FStrings = new ArrayList<>();
    protected final ArrayList<Object> FObjects = new ArrayList<>();

    public int getCount() {
        return FStrings.size();
    }

    public DelphiString getStrings(int i) {
        return DelphiString.op_Implicit(FStrings.get(i));
    }

    /** Replaces the text of line i and keeps its object. */
    public void setStrings(int i, DelphiString s) {
        FStrings.set(i, DelphiString.op_Implicit(s));
    }

    public Object getObjects(int i) {
        return FObjects.get(i);
    }

    public int Add(DelphiString s) {
        return AddObject(s, null);
    }

    public int AddObject(DelphiString s, Object o) {
        FStrings.add(DelphiString.op_Implicit(s));
        FObjects.add(o);
        return FStrings.size() - 1;
    }

    public void Clear() {
        FStrings.clear();
        FObjects.clear();
    }

    /** First line equal to s ignoring case, or -1. */
    public int IndexOf(DelphiString s) {
        String t = DelphiString.op_Implicit(s);
        for (int i = 0; i < FStrings.size(); i++) {
            if (FStrings.get(i) == null ? t == null : FStrings.get(i).equalsIgnoreCase(t)) return i;
        }
        return -1;
    }

    /** Every line followed by the line break. */
    public DelphiString getText() {
        StringBuilder sb = new StringBuilder();
        for (String s : FStrings) sb.append(s == null ? "" : s).append(System.lineSeparator());
        return DelphiString.op_Implicit(sb.toString());
    }

    /** Replaces the lines by those of text, split at CRLF, LF or CR. */
    public void setText(DelphiString text) {
        Clear();
        String t = DelphiString.op_Implicit(text);
        if (t == null || t.isEmpty()) return;
        for (String line : t.split("\r\n|\n|\r", -1)) Add(DelphiString.op_Implicit(line));
        if (t.endsWith("\n") || t.endsWith("\r")) Delete(getCount() - 1);
    }

    public void SaveToFile(DelphiString fileName) {
        try {
            Files.writeString(Path.of(DelphiString.op_Implicit(fileName)), DelphiString.op_Implicit(getText()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Inserts at i; i == getCount() appends. */
    public void Insert(int i, DelphiString s) {
        FStrings.add(i, DelphiString.op_Implicit(s));
        FObjects.add(i, null);
    }

    /** Swaps two lines with their objects. */
    public void Exchange(int i, int j) {
        Collections.swap(FStrings, i, j);
        Collections.swap(FObjects, i, j);
    }

    public void Delete(int i) {
        FStrings.remove(i);
        FObjects.remove(i);
    }
}
