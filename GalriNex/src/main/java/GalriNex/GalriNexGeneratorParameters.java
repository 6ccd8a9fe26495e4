/*
 * Plain holder of one generation run's settings. __Global.SetGeneratorParameters copies the
 * direction, MaxSteps, Unidirectional and the constant attributes onto a generator, and
 * GalriNexGeneratorChecker reads MaxTime and MaxSolutions while the generator runs. The setters
 * store values without checks, so any range rule lies with their callers.
 */
package GalriNex;

import LanlaDex.TDexiAttribute;
import LanlaDex.TDexiAttributeList;
import LanlaDex.TDexiGenDirection;
import LanlaDex.TDexiModel;

/**
 * Parameters of one generation request, read from the request's "generator" object.
 * MaxTime is in milliseconds (<= 0: no limit); MaxSolutions <= 0: no limit;
 * ReportSolutions <= 0: report all; MaxLevels 0: no pruning.
 */
public class GalriNexGeneratorParameters {
	private TDexiModel fModel;
	private TDexiAttribute fGoal;
	private TDexiGenDirection fDirection = TDexiGenDirection.Improve;
	private int fMaxLevels = 0;
	/**
	 * Defaults to one step: a generator set from these defaults lets each attribute move at most
	 * one step either way.
	 */
	private int fMaxSteps = 1;
	private int fMaxTime = 0;
	private int fMaxSolutions = 0;
	private int fReportSolutions = 0;
	/**
	 * True by default, so the generator's levels allow no opposite distance unless the request
	 * turns it off.
	 */
	private boolean fUnidirectional = true;
	/**
	 * Stays null unless set; the generator's setConstants turns both null and an empty list into
	 * no constants at all.
	 */
	private TDexiAttributeList fConstantAttributes = null;

	public GalriNexGeneratorParameters(TDexiModel aModel, TDexiAttribute aGoal) {
		fModel = aModel;
		fGoal = aGoal;
	}

	public TDexiGenDirection getDirection() { return fDirection; }
	public void setDirection(TDexiGenDirection value) { fDirection = value; }

	public int getMaxLevels() { return fMaxLevels; }
	public void setMaxLevels(int value) { fMaxLevels = value; }

	public int getMaxSteps() { return fMaxSteps; }
	public void setMaxSteps(int value) { fMaxSteps = value; }

	public int getMaxTime() { return fMaxTime; }
	public void setMaxTime(int value) { fMaxTime = value; }

	public int getMaxSolutions() { return fMaxSolutions; }
	public void setMaxSolutions(int value) { fMaxSolutions = value; }

	public int getReportSolutions() { return fReportSolutions; }
	public void setReportSolutions(int value) { fReportSolutions = value; }

	public boolean getUnidirectional() { return fUnidirectional; }
	public void setUnidirectional(boolean value) { fUnidirectional = value; }

	public TDexiAttributeList getConstantAttributes() { return fConstantAttributes; }
	public void setConstantAttributes(TDexiAttributeList value) { fConstantAttributes = value; }
}
