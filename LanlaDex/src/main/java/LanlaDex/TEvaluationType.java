package LanlaDex;

/**
 * Kind of evaluation; TDexiEvaluator.setEvaluationType installs the matching functions.
 */
public enum TEvaluationType {
	AsSet, AsProb, AsFuzzy, AsFuzzyNorm, Custom
}
