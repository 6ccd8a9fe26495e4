package LanlaDex;

import java.util.ArrayList;
import java.util.Set;

/**
 * A node of the alternative generator: one plain attribute together with the links that point to
 * it. Inputs follow the attribute's input order, so the rule tuples of getRules() match them by
 * position.
 */
public class TDexiGenNode {
	private final ArrayList<TDexiAttribute> fAttributes = new ArrayList<>();
	private final ArrayList<TDexiGenNode> fInputs = new ArrayList<>();
	private final ArrayList<TDexiGenNode> fOutputs = new ArrayList<>();
	/**
	 * Indexed by result value. One tuple array is listed under every value of its rule's range, so
	 * the tuples must not be changed.
	 */
	private final ArrayList<int[]>[] fRules;
	private int fInputCalls = 0;
	private boolean fNullInput = false;
	private int[] fAdmissible;

	/**
	 * Lists, for every value v of the attribute's scale, the argument tuples of the function rules
	 * whose value range holds v.
	 */
	@SuppressWarnings("unchecked")
	public TDexiGenNode(TDexiAttribute aAtt) {
		fAttributes.add(aAtt);
		TDexiScale lScale = aAtt.getScale();
		// Without a scale there are no lists, so IsAdmissible rejects every value.
		fRules = new ArrayList[lScale == null ? 0 : lScale.getCount()];
		for (int v = 0; v < fRules.length; v++) fRules[v] = new ArrayList<>();
		TDexiFunction lFunct = aAtt.getFunct();
		if (lFunct == null) return;
		for (int r = 0; r < lFunct.getCount(); r++) {
			int[] lArgs = new int[lFunct.getArgCount()];
			for (int a = 0; a < lArgs.length; a++) lArgs[a] = lFunct.getArgVal(a, r);
			// The rule range is clipped to the scale: a rule valued 1..5 on a three-value scale is
			// listed under 1 and 2 only.
			for (int v = Math.max(lFunct.getRuleValLow(r), 0); v <= Math.min(lFunct.getRuleValHigh(r), fRules.length - 1); v++)
				fRules[v].add(lArgs);
		}
	}

	public TDexiAttribute getAttribute() { return fAttributes.get(0); }
	/** The plain attribute first, then its links. */
	public ArrayList<TDexiAttribute> getAttributes() { return fAttributes; }
	public int getAttCount() { return fAttributes.size(); }
	public ArrayList<TDexiGenNode> getInputs() { return fInputs; }
	public ArrayList<TDexiGenNode> getOutputs() { return fOutputs; }
	public int getInpCount() { return fInputs.size(); }
	public boolean getIsTerminal() { return fInputs.isEmpty(); }
	public ArrayList<int[]>[] getRules() { return fRules; }

	public void AddLink(TDexiAttribute aLink) {
		if (!fAttributes.contains(aLink)) fAttributes.add(aLink);
	}

	public void AddOutput(TDexiGenNode aNode) {
		if (aNode != null && !fOutputs.contains(aNode)) fOutputs.add(aNode);
	}

	/**
	 * The first getAttribute().getInpCount() calls define the inputs by position; a shared node is
	 * structured once per parent, and the later calls are ignored. A null input (an input without a
	 * node) leaves the node with no inputs at all, so it becomes terminal.
	 */
	public void AddInput(TDexiGenNode aNode) {
		// Null calls count too, so a node gets at most getInpCount() entries, however many parents
		// structure it.
		if (fInputCalls >= getAttribute().getInpCount()) return;
		fInputCalls++;
		if (aNode == null) {
			fNullInput = true;
			fInputs.clear();
		}
		else if (!fNullInput) fInputs.add(aNode);
	}

	/** Keeps only the outputs that are reachable and have this node among their inputs. */
	void RetainOutputs(Set<TDexiGenNode> aReachable) {
		fOutputs.removeIf(lOut -> !aReachable.contains(lOut) || !lOut.fInputs.contains(this));
	}

	/** Null admits every value of the scale. */
	public void setAdmissible(int[] aValues) { fAdmissible = aValues; }

	public boolean IsAdmissible(int aValue) {
		return aValue >= 0 && aValue < fRules.length && (fAdmissible == null || __Global.IntSetMember(fAdmissible, aValue));
	}
}
