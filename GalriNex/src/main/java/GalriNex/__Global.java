package GalriNex;

import LanlaDex.TDexiGenerator;

/**
 * Static helpers of GalriNex.
 */
public final class __Global {
	/**
	 * Generators are cached between requests, so every parameter is set each time; null
	 * constant attributes clear the constants left by an earlier request.
	 */
	public static void SetGeneratorParameters(TDexiGenerator aGenerator, GalriNexGeneratorParameters aParameters) {
		aGenerator.setDirection(aParameters.getDirection());
		aGenerator.setMaxSteps(aParameters.getMaxSteps());
		aGenerator.setUnidirectional(aParameters.getUnidirectional());
		aGenerator.setConstants(aParameters.getConstantAttributes());
	}
}
