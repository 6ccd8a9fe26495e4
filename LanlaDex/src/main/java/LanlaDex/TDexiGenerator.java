package LanlaDex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.function.Predicate;

/**
 * Generates alternatives whose goal value is better (Improve) or worse (Degrade) than that of the
 * alternative given to SetAlternative, changing the basic (terminal) attributes as little as
 * possible.
 *
 * The distance of a terminal value is the number of steps beyond the current value set: in the
 * direction of the search (in) and against it (opposite). The search runs level by level, in
 * distance d = 1, 2, ... and, for each d, opposite distance o = 0 .. min(d, maximum); the first
 * level with solutions wins. A solution is an int[] aligned with getAttributes().
 */
public class TDexiGenerator {
	TDexiAttribute fGoal;
	TDexiAttributeList fPrune;
	TDexiGenNode fRoot;
	ArrayList<TDexiGenNode> fNodes = new ArrayList<>();
	HashMap<TDexiAttribute, TDexiGenNode> fAttToNode = new HashMap<>();
	HashMap<TDexiGenNode, Integer> fNodeToIndex = new HashMap<>();
	/**
	 * Index of the first terminal in fNodes. Every node before it is an aggregate, and every node
	 * from it on is terminal.
	 */
	int fFirstTerminal;
	TDexiAttributeList fAttributes;
	HashMap<TDexiAttribute, int[]> fAlternative = new HashMap<>();
	TDexiGenDirection fDirection = TDexiGenDirection.Improve;
	int fMaxSteps = 0;
	boolean fUnidirectional = true;
	TDexiAttributeList fConstants;
	Predicate<int[]> fOnEmitCheck;
	int[] fTargets;
	boolean fTerminated;
	long fEmitCount;
	int fSolutionCount;
	int fCurrentDistanceInDir;
	int fCurrentDistanceOpDir;
	// In-direction and opposite distances per terminal (index - fFirstTerminal) and value, and
	// their sums of maxima over the admissible values.
	private int[][] fInDist;
	private int[][] fOpDist;
	private int fMaxInDir;
	private int fMaxOpDir;

	/**
	 * aPrune lists attributes whose subtrees are not expanded (they become terminals); it may be
	 * null. A link goal is replaced by the attribute it links to.
	 */
	public TDexiGenerator(TDexiAttribute aGoal, TDexiAttributeList aPrune) {
		// rethrow lets the error leave the constructor without a throws clause.
		if (aGoal == null) throw rethrow(new EDexiGeneratorError("NULL goal attribute"));
		fGoal = (aGoal.getLink() != null) ? aGoal.getLink() : aGoal;
		fPrune = aPrune;
		// MakeSequence needs the node links that MakeHierarchy builds.
		MakeHierarchy();
		MakeSequence();
	}

	/** The attributes exactly aLevel levels below aGoal. */
	public static TDexiAttributeList PruneList(TDexiAttribute aGoal, int aLevel) {
		TDexiGeneratorPruneCollector locals = new TDexiGeneratorPruneCollector();
		locals.lList = new TDexiAttributeList();
		locals.aLevel = aLevel;
		locals.AddAttribute(aGoal, 0);
		return locals.lList;
	}

	/** All values of the attribute's scale, or null without a scale. */
	public static int[] FullValueSet(TDexiAttribute aAtt) {
		return (aAtt.getScale() == null) ? null : __Global.IntSet(0, aAtt.getScale().getCount() - 1);
	}

	public boolean IsPruned(TDexiAttribute aAtt) { return fPrune != null && fPrune.Contains(aAtt); }

	public TDexiGenDirection getDirection() { return fDirection; }
	public void setDirection(TDexiGenDirection value) { fDirection = value; }
	/** The most steps any attribute may change in either direction; 0 or less means no limit. */
	public void setMaxSteps(int value) { fMaxSteps = value; }
	/** When true, no attribute moves against the direction. */
	public void setUnidirectional(boolean value) { fUnidirectional = value; }
	/** Attributes that keep their values; links are stored as the attributes they link to. */
	public void setConstants(TDexiAttributeList value) {
		fConstants = null;
		if (value == null || value.getCount() == 0) return;
		fConstants = new TDexiAttributeList();
		for (TDexiAttribute lAtt : value) fConstants.Include((lAtt.getLink() != null) ? lAtt.getLink() : lAtt);
	}
	/** Called with every complete candidate; returning false stops the search. */
	public void setOnEmitCheck(Predicate<int[]> value) { fOnEmitCheck = value; }
	public boolean getChangeUnordered() { return false; }
	public int getSolutionCount() { return fSolutionCount; }
	public long getEmitCount() { return fEmitCount; }
	public int getCurrentDistanceInDir() { return fCurrentDistanceInDir; }
	public int getCurrentDistanceOpDir() { return fCurrentDistanceOpDir; }
	/** The terminal attributes, in the order of the solutions' values. */
	public TDexiAttributeList getAttributes() { return fAttributes; }

	private void MakeHierarchy() {
		TDexiGeneratorHierarchyBuilder locals = new TDexiGeneratorHierarchyBuilder();
		locals.owner = this;
		locals.lAttList = new TDexiAttributeList();
		locals.lLinkList = new TDexiAttributeList();
		fNodes = new ArrayList<>();
		fAttToNode = new HashMap<>();
		locals.CollectAttributes(fGoal);
		locals.MakeNodes();
		// Links must be in fAttToNode before Structure runs, because Structure looks inputs up by
		// attribute and may meet a link.
		locals.IncludeLinks();
		fRoot = fAttToNode.get(fGoal);
		locals.Structure(fRoot);
		// A node waits in MakeSequence for all its outputs, so outputs that never reach it through
		// their inputs (e.g. a parent left terminal by a pruned link) are dropped.
		HashSet<TDexiGenNode> lReachable = new HashSet<>();
		ArrayList<TDexiGenNode> lStack = new ArrayList<>(Arrays.asList(fRoot));
		while (!lStack.isEmpty()) {
			TDexiGenNode lNode = lStack.remove(lStack.size() - 1);
			if (lReachable.add(lNode)) lStack.addAll(lNode.getInputs());
		}
		for (TDexiGenNode lNode : lReachable) lNode.RetainOutputs(lReachable);
	}

	private void MakeSequence() {
		TDexiGeneratorSequenceBuilder locals = new TDexiGeneratorSequenceBuilder();
		locals.lSequence = new ArrayList<>();
		locals.AddAggregates(fRoot);
		// Aggregates come first, so the terminals form one tail of fNodes.
		locals.AddTerminals(fRoot);
		fNodes = locals.lSequence;
		fNodeToIndex = new HashMap<>();
		fAttributes = new TDexiAttributeList();
		fFirstTerminal = fNodes.size();
		// Runs downwards so fFirstTerminal ends at the lowest terminal index. With no terminals it
		// stays fNodes.size(); when the goal itself is terminal it is 0.
		for (int i = fNodes.size() - 1; i >= 0; i--) {
			fNodeToIndex.put(fNodes.get(i), i);
			if (fNodes.get(i).getIsTerminal()) fFirstTerminal = i;
		}
		for (int i = fFirstTerminal; i < fNodes.size(); i++) fAttributes.Add(fNodes.get(i).getAttribute());
	}

	TDexiGenNode NewNode(TDexiAttribute aAtt) {
		TDexiGenNode lNode = new TDexiGenNode(aAtt);
		fNodes.add(lNode);
		fAttToNode.put(aAtt, lNode);
		return lNode;
	}

	/** Evaluates aData in place: terminals keep their values (all values when missing). */
	public void Evaluate(HashMap<TDexiAttribute, int[]> aData) {
		TDexiGeneratorEvaluator lEvaluator = new TDexiGeneratorEvaluator();
		lEvaluator.aData = aData;
		lEvaluator.Evaluate(fRoot);
	}

	/**
	 * Sets the alternative to start from (value sets by attribute, as ModelOptToDataSet gives);
	 * a terminal without values takes all the values of its scale.
	 */
	public void SetAlternative(HashMap<TDexiAttribute, int[]> alt) {
		// The map is copied so Evaluate's additions and removals stay out of the caller's map; the
		// value arrays are shared.
		fAlternative = (alt == null) ? new HashMap<>() : new HashMap<>(alt);
		for (int i = fFirstTerminal; i < fNodes.size(); i++) {
			TDexiAttribute lAtt = fNodes.get(i).getAttribute();
			int[] lValue = fAlternative.get(lAtt);
			if (lValue == null || lValue.length == 0) fAlternative.put(lAtt, FullValueSet(lAtt));
		}
		// Fills the aggregate entries, the goal's included, which PrepareSearch reads for the
		// targets.
		Evaluate(fAlternative);
	}

	HashMap<TDexiAttribute, int[]> NewAlternative() { return new HashMap<>(fAlternative); }

	public ArrayList<int[]> Improve(int aMaxDistance) {
		fDirection = TDexiGenDirection.Improve;
		return Generate(aMaxDistance);
	}

	public ArrayList<int[]> Degrade(int aMaxDistance) {
		fDirection = TDexiGenDirection.Degrade;
		return Generate(aMaxDistance);
	}

	/** aMaxDistance caps the in-direction distance; 0 or less means no cap. */
	private ArrayList<int[]> Generate(int aMaxDistance) {
		PrepareSearch();
		ArrayList<int[]> lResult = new ArrayList<>();
		if (fTargets.length == 0) return lResult;
		// aMaxDistance 3 with fMaxInDir 5 searches d = 1..3. Since d starts at 1, an unchanged
		// alternative is never a solution.
		int lMaxIn = (aMaxDistance > 0) ? Math.min(aMaxDistance, fMaxInDir) : fMaxInDir;
		for (int d = 1; d <= lMaxIn && !fTerminated; d++) {
			// The opposite distance never exceeds the level's in-direction distance.
			int lMaxOp = fUnidirectional ? 0 : Math.min(d, fMaxOpDir);
			for (int o = 0; o <= lMaxOp && !fTerminated; o++) {
				fCurrentDistanceInDir = d;
				fCurrentDistanceOpDir = o;
				lResult = Find();
				// Find returns what it found even when OnEmitCheck stopped it, so a terminated
				// level still returns its partial results.
				if (!lResult.isEmpty()) return lResult;
			}
		}
		return lResult;
	}

	/** 1 when the search direction means higher indices of this scale, -1 lower, 0 unordered. */
	private int Sense(TDexiScale aScale) {
		if (aScale == null || aScale.getOrder() == TDexiOrder.ordNone) return 0;
		// Ascending with Improve gives 1, ascending with Degrade gives -1, and descending with
		// Improve gives -1.
		return ((aScale.getOrder() == TDexiOrder.ordAscending) ^ (fDirection == TDexiGenDirection.Degrade)) ? 1 : -1;
	}

	private boolean IsConstant(TDexiGenNode aNode) {
		if (fConstants != null)
			for (TDexiAttribute lAtt : aNode.getAttributes()) if (fConstants.Contains(lAtt)) return true;
		return false;
	}

	/**
	 * The alternatives that change a single terminal attribute by at most aSteps steps in the
	 * direction (0 or less: any number) and reach a target goal value.
	 */
	public ArrayList<HashMap<TDexiAttribute, int[]>> One(int aSteps) {
		PrepareSearch();
		TDexiGeneratorSingleChange locals = new TDexiGeneratorSingleChange();
		locals.owner = this;
		locals.aSteps = aSteps;
		locals.lFound = new ArrayList<>();
		locals.lAlternative = NewAlternative();
		if (fTargets.length > 0)
			for (int i = fFirstTerminal; i < fNodes.size(); i++) locals.CheckNode(fNodes.get(i));
		return locals.lFound;
	}

	/** The node hierarchy, one line per node, indented two spaces per level. */
	public String StructureToString() {
		TDexiGeneratorStructureWriter locals = new TDexiGeneratorStructureWriter();
		locals.sb = new RemObjects.Elements.RTL.Delphi.TStringBuilder();
		locals.WriteNode(fRoot, 0);
		return locals.sb.toString();
	}

	/** Resets the counters and computes targets, admissible values and distances. */
	private void PrepareSearch() {
		fTerminated = false;
		fEmitCount = 0;
		fSolutionCount = 0;
		fCurrentDistanceInDir = 0;
		fCurrentDistanceOpDir = 0;
		fInDist = new int[fNodes.size() - fFirstTerminal][];
		fOpDist = new int[fInDist.length][];
		fMaxInDir = 0;
		fMaxOpDir = 0;
		for (int i = 0; i < fNodes.size(); i++) {
			TDexiGenNode lNode = fNodes.get(i);
			int[] lCurrent = fAlternative.get(lNode.getAttribute());
			boolean lConstant = IsConstant(lNode);
			if (i < fFirstTerminal) {
				// A constant aggregate may only take its evaluated values; a missing entry (null)
				// admits all.
				lNode.setAdmissible(lConstant ? lCurrent : null);
				continue;
			}
			TDexiScale lScale = lNode.getAttribute().getScale();
			int lSense = Sense(lScale);
			int lLow = __Global.MinValue(lCurrent);
			int lHigh = __Global.MaxValue(lCurrent);
			int lCount = (lScale == null) ? 0 : lScale.getCount();
			int[] lIn = new int[lCount];
			int[] lOp = new int[lCount];
			int[] lAdmissible = new int[0];
			int lMaxIn = 0;
			int lMaxOp = 0;
			for (int v = 0; v < lCount; v++) {
				// An unordered terminal keeps its current values (getChangeUnordered is false), so it
				// never moves and has no distance.
				lIn[v] = (lSense > 0) ? Math.max(0, v - lHigh) : (lSense < 0) ? Math.max(0, lLow - v) : 0;
				lOp[v] = (lSense > 0) ? Math.max(0, lLow - v) : (lSense < 0) ? Math.max(0, v - lHigh) : 0;
				// Unidirectional needs no test here: its levels allow no opposite distance.
				boolean lOk = (lConstant || (lSense == 0 && !getChangeUnordered())) ? __Global.IntSetMember(lCurrent, v)
						: fMaxSteps <= 0 || (lIn[v] <= fMaxSteps && lOp[v] <= fMaxSteps);
				if (lOk) {
					lAdmissible = Arrays.copyOf(lAdmissible, lAdmissible.length + 1);
					lAdmissible[lAdmissible.length - 1] = v;
					lMaxIn = Math.max(lMaxIn, lIn[v]);
					lMaxOp = Math.max(lMaxOp, lOp[v]);
				}
			}
			lNode.setAdmissible(lAdmissible);
			fInDist[i - fFirstTerminal] = lIn;
			fOpDist[i - fFirstTerminal] = lOp;
			// These sums of per-terminal maxima bound the levels Generate can reach.
			fMaxInDir += lMaxIn;
			fMaxOpDir += lMaxOp;
		}
		// Targets: the goal values beyond the current ones in the direction (all values not held
		// for an unordered goal, all values for an undefined one).
		int[] lCurrent = fAlternative.get(fGoal);
		TDexiScale lScale = fGoal.getScale();
		int lSense = Sense(lScale);
		boolean lUndefined = lCurrent == null || lCurrent.length == 0;
		fTargets = new int[0];
		for (int v = 0; v < ((lScale == null) ? 0 : lScale.getCount()); v++) {
			if (lUndefined || ((lSense > 0) ? v > __Global.MaxValue(lCurrent)
					: (lSense < 0) ? v < __Global.MinValue(lCurrent) : !__Global.IntSetMember(lCurrent, v))) {
				fTargets = Arrays.copyOf(fTargets, fTargets.length + 1);
				fTargets[fTargets.length - 1] = v;
			}
		}
	}

	/** Searches the current level (fCurrentDistanceInDir, fCurrentDistanceOpDir). */
	private ArrayList<int[]> Find() {
		TDexiGeneratorSearch locals = new TDexiGeneratorSearch();
		locals.owner = this;
		locals.lFound = new ArrayList<>();
		// Counts per level; the count from the previous level is discarded.
		fSolutionCount = 0;
		for (int lTarget : fTargets) {
			if (fTerminated) break;
			// Targets outside the root's admissible set, as for a constant goal, are skipped.
			if (!fRoot.IsAdmissible(lTarget)) continue;
			// -1 marks a node that has no value yet.
			int[] lAssignment = TorvaRa.__Global.NewIntArray(fNodes.size(), -1);
			// fNodes[0] is always fRoot, because both sequence builders start from it.
			lAssignment[0] = lTarget;
			// lFound is shared across targets, so Emit's duplicate check spans all of them.
			locals.TryNode(0, lAssignment);
		}
		return locals.lFound;
	}

	/** False once the terminals set so far exceed the level's distances. */
	boolean CanContinue(int[] aAssignment) {
		if (fTerminated) return false;
		int lIn = 0;
		int lOp = 0;
		for (int i = fFirstTerminal; i < aAssignment.length; i++) {
			if (aAssignment[i] < 0) continue;
			lIn += fInDist[i - fFirstTerminal][aAssignment[i]];
			lOp += fOpDist[i - fFirstTerminal][aAssignment[i]];
		}
		// These are partial sums used as upper bounds to prune early; Emit checks for exact
		// equality.
		return lIn <= fCurrentDistanceInDir && lOp <= fCurrentDistanceOpDir;
	}

	/** A value already set must match; a terminal value must fit the level by itself. */
	boolean TrySetValue(int[] aAssignment, TDexiGenNode aNode, int aIdx, int aValue) {
		// A node reached through several parents must get the same value from each.
		if (aAssignment[aIdx] >= 0) return aAssignment[aIdx] == aValue;
		if (!aNode.IsAdmissible(aValue)) return false;
		// Rejects a single terminal value that alone exceeds the level, before any sum is taken.
		if (aIdx >= fFirstTerminal && (fInDist[aIdx - fFirstTerminal][aValue] > fCurrentDistanceInDir
				|| fOpDist[aIdx - fFirstTerminal][aValue] > fCurrentDistanceOpDir)) return false;
		aAssignment[aIdx] = aValue;
		return true;
	}

	/**
	 * Counts a complete candidate, keeps it when its distances are exactly the level's and it is
	 * new, then asks OnEmitCheck whether to go on.
	 */
	void Emit(int[] aAssignment, ArrayList<int[]> aFound) {
		fEmitCount++;
		int[] lValues = TorvaRa.__Global.CopyIntArray(aAssignment, fFirstTerminal, -1);
		int lIn = 0;
		int lOp = 0;
		boolean lComplete = true;
		for (int i = 0; i < lValues.length; i++) {
			if (lValues[i] < 0) { lComplete = false; break; }
			lIn += fInDist[i][lValues[i]];
			lOp += fOpDist[i][lValues[i]];
		}
		// Requiring exact distances keeps each solution at its own level. The duplicate check
		// scans every solution found so far.
		if (lComplete && lIn == fCurrentDistanceInDir && lOp == fCurrentDistanceOpDir
				&& aFound.stream().noneMatch(f -> Arrays.equals(f, lValues))) {
			aFound.add(lValues);
			fSolutionCount = aFound.size();
		}
		// OnEmitCheck sees every candidate, including incomplete or rejected ones.
		if (fOnEmitCheck != null && !fOnEmitCheck.test(lValues)) fTerminated = true;
	}

	// Throws any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
