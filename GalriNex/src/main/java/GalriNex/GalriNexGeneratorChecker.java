package GalriNex;

import LanlaDex.TDexiGenerator;

/**
 * Watches one generator run: Check() is the generator's OnEmitCheck and answers false (stop)
 * once the time limit, the solution limit or the emission limit is reached; getMaxTime(),
 * getMaxEmit() and getMaxSolutions() tell which.
 */
public class GalriNexGeneratorChecker {
	/**
	 * This emission cap applies whatever the request says, so a run stops here even when no time
	 * or solution limit is set.
	 */
	public static final long MaxEmitCount = 1000000L;

	private TDexiGenerator fGenerator;
	private GalriNexGeneratorParameters fParameters;
	private long fStartTime;
	private long fStopTime;
	private boolean fRunning;
	private boolean fMaxTime;
	private boolean fMaxEmit;
	private boolean fMaxSolutions;

	public GalriNexGeneratorChecker(TDexiGenerator aGenerator, GalriNexGeneratorParameters aParameters) {
		fGenerator = aGenerator;
		fParameters = aParameters;
	}

	public void Start() {
		fMaxTime = false;
		fMaxEmit = false;
		fMaxSolutions = false;
		fStartTime = System.nanoTime();
		fRunning = true;
	}

	public void Stop() {
		fStopTime = System.nanoTime();
		fRunning = false;
	}

	/** Seconds from Start to Stop, or to now while running. */
	public double getTime() {
		return ((fRunning ? System.nanoTime() : fStopTime) - fStartTime) / 1e9;
	}

	public boolean Check() {
		// MaxTime is in milliseconds and getTime in seconds, hence the factor; e.g. MaxTime 1500
		// stops the run once 1.5 s have passed. All three flags are recomputed on every call, so
		// after a stop they show every limit reached at that moment.
		fMaxTime = fParameters.getMaxTime() > 0 && getTime() * 1000.0 >= fParameters.getMaxTime();
		fMaxEmit = fGenerator.getEmitCount() >= MaxEmitCount;
		fMaxSolutions = fParameters.getMaxSolutions() > 0 && fGenerator.getSolutionCount() >= fParameters.getMaxSolutions();
		return !(fMaxTime || fMaxEmit || fMaxSolutions);
	}

	public boolean getMaxTime() { return fMaxTime; }
	public boolean getMaxEmit() { return fMaxEmit; }
	public boolean getMaxSolutions() { return fMaxSolutions; }
}
