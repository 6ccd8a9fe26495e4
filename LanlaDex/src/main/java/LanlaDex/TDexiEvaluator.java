package LanlaDex;

import com.remobjects.elements.system.OutParameter;
import com.remobjects.elements.system.ValueTypeParameter;
import com.remobjects.elements.system.VarParameter;

import java.util.HashMap;

/** <type>TDexiEvaluator</type>
<description> 
	This class implements hierarchical DEXi evaluation from inputs to aggregate attributes by input data.
	It supports evaluation with sets of values, probability distributions and fuzzy membership, as well as custom evaluation functions.
</description>*/
public class TDexiEvaluator {
	private TEvaluationType fEvaluationType;
	private TDexiModel fModel;
	private TDexiAttributeList fInputs;
	private TDexiAttributeList fOutputs;

	/** <property>Inputs</property>
	<description> Inputs of the model </description>*/
	public TDexiAttributeList getInputs() { return fInputs; }
	/**
	 * Replacing the list changes the count and positions that CheckArgs and ArgsTo* rely on.
	 * getInpCount treats a null list as 0 inputs.
	 */
	public void setInputs(TDexiAttributeList value) { fInputs = value; }

	/** <property>Outputs</property>
	<description> Outputs of the model </description>*/
	public TDexiAttributeList getOutputs() { return fOutputs; }
	public void setOutputs(TDexiAttributeList value) { fOutputs = value; }

	/** <property>InpCount</property>
	<description> Number of inputs </description>*/
	public int getInpCount() { return ((fInputs == null)? 0 : fInputs.getCount()); }

	/** <property>OutCount</property>
	<description> Number of aggregate attributes </description>*/
	public int getOutCount() { return ((fOutputs == null)? 0 : fOutputs.getCount()); }


	/** <member>fEmpty</member> 
	<description> How empty values are treated in evaluation. Defaults to MeansAll.
	</description>*/
	TEmpty fEmpty = TEmpty.MeansAll;

	/** <property>Empty</property> 
	<description> How empty values are treated in evaluation.
	</description>*/
	public TEmpty getEmpty() { return fEmpty; }
	public void setEmpty(TEmpty value) { fEmpty = value; }

	/** <member>fPrune</member> 
	<description> Pruning option of the evaluation. Defaults to false.
	</description>*/
	private boolean fPrune = false;

	/** <property>Prune</property> 
	<description> Pruning option of the evaluation.
	</description>*/
	public boolean getPrune() { return fPrune; }
	public void setPrune(boolean value) { fPrune = value; }

	/** <property>EvaluationType</property> 
	<description> 
		When this is set the default normalizer and aggregator functions appropriate for that 
		evaluation are activated.
	</description>*/
	public void setEvaluationType(TEvaluationType aType) {
		fEvaluationType = aType;
		// A null type is stored, but the current functions stay in place; a value matched by no
		// case also changes nothing.
		if (aType != null) {
			switch (aType) {
				// Custom starts with the same functions as AsFuzzy: values pass unchanged, minimum
				// is the norm and maximum the co-norm.
				case Custom:
					fNormalize = new EvalNormalizeNot();
					fNorm = new EvalMinimum();
					fCoNorm = new EvalMaximum();
					break;
				case AsSet:
					fNormalize = new EvalNormalizeSet();
					fNorm = new EvalMinimum();
					fCoNorm = new EvalMaximum();
					break;
				case AsProb:
					// Probabilistic evaluation normalizes to sum 1 and combines with product and
					// sum, e.g. Product({0.5, 0.4}) = 0.2 and Sum({0.5, 0.4}) = 0.9.
					fNormalize = new EvalNormalizeSum1();
					fNorm = new EvalProduct();
					fCoNorm = new EvalSum();
					break;
				case AsFuzzy:
					fNormalize = new EvalNormalizeNot();
					fNorm = new EvalMinimum();
					fCoNorm = new EvalMaximum();
					break;
				case AsFuzzyNorm:
					fNormalize = new EvalNormalizeMax1();
					fNorm = new EvalMinimum();
					fCoNorm = new EvalMaximum();
					break;
				default:
	        }
		}
    }
	/** <property>EvaluationType</property> 
	<description> See setEvaluationType. </description>*/
	public TEvaluationType getEvaluationType() { return fEvaluationType; }

/**
	<event>Normalize</event> 
	<description> Function which normalizes evaluation values. Setting it switches to Custom evaluation.
	</description>*/
	TEvalNormalize fNormalize;
	public void setNormalize(TEvalNormalize aNormalize) throws Throwable {
		if (aNormalize == null) throw new EDexiEvaluatorError("NULL Normalizator");
		// Setting one of the three functions marks the type Custom but keeps the other two as they
		// are. A later setEvaluationType call replaces all three, so set the type first and the
		// custom functions after it.
		fNormalize = aNormalize; fEvaluationType = TEvaluationType.Custom;
	}
	/** <property>Normalize</property> 
	<description> See setNormalize. </description>*/
	public TEvalNormalize getNormalize() { return fNormalize; }

/**
	<event>Norm</event> 
	<description> Function which implements the '*' operation on evaluation values. Setting it switches to Custom evaluation.
	</description>*/
	TEvalCoNorm fNorm;
	public void setNorm(TEvalCoNorm aNorm) throws Throwable {
		if (aNorm == null) throw new EDexiEvaluatorError("NULL Norm");
		fNorm = aNorm; fEvaluationType = TEvaluationType.Custom;
	}
	/** <property>Norm</property> 
	<description> See setNorm. </description>*/
	public TEvalCoNorm getNorm() { return fNorm; }

/**
	<event>CoNorm</event> 
	<description> Function which implements the '+' operation on evaluation values. Setting it switches to Custom evaluation.
	</description>*/
	TEvalCoNorm fCoNorm;
	public void setCoNorm(TEvalCoNorm aCoNorm) throws Throwable {
		if (aCoNorm == null) throw new EDexiEvaluatorError("NULL CoNorm");
		fCoNorm = aCoNorm; fEvaluationType = TEvaluationType.Custom;
	}
	/** <property>CoNorm</property> 
	<description> See setCoNorm. </description>*/
	public TEvalCoNorm getCoNorm() { return fCoNorm; }


/**
	<method>IntToSet</method>
	<param name="aAtt">The scaled base attribute on the leaf of the model hierarchy.</param>
	<param name="aInt">An internal level value of the attribute</param>
	<description> Converts an integer value to set of values. For internal use.
	</description>*/
	public static int[] IntToSet(TDexiAttribute aAtt, int aInt) {
		int[] Result = null;
		// Only the attribute and its scale are checked; aInt is not compared with the scale
		// bounds.
		if (((aAtt == null)? 1 : ((aAtt.getScale() == null)? 1 : 0)) != 0) return null;
		Result = new int[] { aInt };
		return Result;
	}

/**
	<method>IntToDistr</method>
	<param name="aAtt">The scaled base attribute on the leaf of the model hierarchy.</param>
	<param name="aInt">An internal level value of the attribute</param>
	<description> Converts an integer value to probability distribution. For internal use.
	</description>*/
	public static double[] IntToDistr(TDexiAttribute aAtt, int aInt) {
		double[] Result = null;
		Result = SetToDistr(aAtt, new int[] { aInt });
		return Result;
	}

/**
	<method>SetToDistr</method>
	<param name="aAtt">The scaled base attribute on the leaf of the model hierarchy.</param>
	<param name="aSet">A set of internal level values of the attribute</param>
	<description> Converts a set of attribute values to probability distribution. For internal use.
	</description>*/
	public static double[] SetToDistr(TDexiAttribute aAtt, int[] aSet) {
		double[] Result = null;
		// A null attribute or a missing scale gives null. The Data* converters use that null to
		// leave the attribute out.
		if (((aAtt == null)? 1 : ((aAtt.getScale() == null)? 1 : 0)) != 0) return null;
		// There is one slot per scale level, all 0. Each listed level is set to 1 and not divided
		// by the set size, so a 3-level scale and {0, 2} give {1, 0, 1}. A level outside [0,
		// count-1] throws ArrayIndexOutOfBoundsException. Duplicates set the same slot again, and
		// a null set leaves all zeros.
		Result = TorvaRa.__Global.NewFltArray(aAtt.getScale().getCount(), 0);
		if (aSet != null) {
			for (int i = 0, _end_ = aSet.length; i < _end_; i++) {
				int v = aSet[i];
				Result[v] = 1;
			}
		}
		return Result;
	}

/**
	<method>NormalizeNot</method> 
	<param name="aValues">An array of evaluation values</param>
	<description> Does not transform the values.
	</description>*/
	public static double[] NormalizeNot(double[] aValues) {
		return aValues;
	}

/**
	<method>NormalizeSet</method> 
	<param name="aValues">An array of evaluation values</param>
	<description> 
		Transforms values &lt;= 0.0 into 0.0 and the other values into 1.0.
		If all values are 0 or 1 then the values are returned unchanged.
	</description>*/
	public static double[] NormalizeSet(double[] aValues) {
		double[] Result = null;
		boolean lNormalized = true;
		for (int i = 0, _end_ = ((aValues != null)? aValues.length : 0) - 1; i <= _end_; i++) {
			if ((aValues[i] != 0) || (aValues[i] != 1)) {
				lNormalized = false; break;
			}
		}
		// Null or empty input is returned as the same reference.
		if (lNormalized) return aValues;
		// A new array is built: values <= 0 become 0 and the rest 1, e.g. {0.3, 0, -1} gives {1,
		// 0, 0}.
		Result = new double[(aValues != null)? aValues.length : 0];
		for (int i = 0, _end_ = ((aValues != null)? aValues.length : 0) - 1; i <= _end_; i++)
			Result[i] = ((aValues[i] <= 0)? 0 : 1);
		return Result;
	}

/**
	<method>NormalizeSum1</method> 
	<param name="aValues">An array of evaluation values</param>
	<description> 
		Normalizes the values so that their sum is 1.
		If sum == 1 or the sum == 0 then the values are returned unchanged.
	</description>*/
	public static double[] NormalizeSum1(double[] aValues) {
		double[] Result = null;
		double lSum = 0;
		for (int i = 0, _end_ = ((aValues != null)? aValues.length : 0) - 1; i <= _end_; i++)
			lSum = lSum + aValues[i];
		// The comparisons are exact. In these cases the same array instance is returned, not a
		// copy; null input also ends here, since its sum is 0. Returning early on a zero sum
		// avoids dividing by zero below.
		if (((lSum == 1)? 1 : ((lSum == 0)? 1 : 0)) != 0) return aValues;
		Result = new double[(aValues != null)? aValues.length : 0];
		for (int i = 0, _end_ = ((aValues != null)? aValues.length : 0) - 1; i <= _end_; i++)
			Result[i] = aValues[i] / lSum;
		return Result;
	}

/**
	<method>NormalizeMax1</method> 
	<param name="aValues">An array of evaluation values</param>
	<description> 
		Normalizes the values so that their maximum is 1.
		If maximum == 1 or the maximum == 0 then the values are returned unchanged.
	</description>*/
	public static double[] NormalizeMax1(double[] aValues) {
		double[] Result = null;
		// Because the maximum starts at 0, an all-zero or all-negative array yields 0 and is
		// returned unchanged; null input returns null.
		double lMax = 0;
		for (int i = 0, _end_ = ((aValues != null)? aValues.length : 0) - 1; i <= _end_; i++)
			lMax = (aValues[i] <= lMax)? lMax : (lMax = aValues[i]);
		if (((lMax == 1)? 1 : ((lMax == 0)? 1 : 0)) != 0) return aValues;
		Result = new double[(aValues != null)? aValues.length : 0];
		for (int i = 0, _end_ = ((aValues != null)? aValues.length : 0) - 1; i <= _end_; i++)
			Result[i] = aValues[i] / lMax;
		return Result;
	}

/**
	<method>Product</method> 
	<param name="aValues">An array of evaluation values</param>
	<description> 
		Returns their product as their aggregate.
	</description>*/
	public static double Product(double[] aValues) {
		double Result = 0;
		// Null or empty input gives 1, the neutral element of the product.
		Result = 1;
		for (int i = 0, _end_ = ((aValues != null)? aValues.length : 0) - 1; i <= _end_; i++)
			Result = Result * aValues[i];
		return Result;
	}

/**
	<method>Sum</method> 
	<param name="aValues">An array of evaluation values</param>
	<description> 
		Returns their sum as their aggregate.
	</description>*/
	public static double Sum(double[] aValues) {
		double Result = 0;
		// Null or empty input gives 0.
		Result = 0;
		for (int i = 0, _end_ = ((aValues != null)? aValues.length : 0) - 1; i <= _end_; i++)
			Result = Result + aValues[i];
		return Result;
	}

/**
	<method>Minimum</method> 
	<param name="aValues">An array of evaluation values</param>
	<description> 
		Returns the minimum value as their aggregate.
	</description>*/
	public static double Minimum(double[] aValues) {
		double Result = 0;
		// Null or empty input gives positive infinity, not a membership value.
		Result = Double.POSITIVE_INFINITY;
		for (int i = 0, _end_ = ((aValues != null)? aValues.length : 0) - 1; i <= _end_; i++)
			Result = (aValues[i] >= Result)? Result : (Result = aValues[i]);
		return Result;
	}

/**
	<method>Maximum</method> 
	<param name="aValues">An array of evaluation values</param>
	<description> 
		Returns the maximum value as their aggregate.
	</description>*/
	public static double Maximum(double[] aValues) {
		double Result = 0;
		// Null or empty input gives negative infinity.
		Result = Double.NEGATIVE_INFINITY;
		for (int i = 0, _end_ = ((aValues != null)? aValues.length : 0) - 1; i <= _end_; i++)
			Result = (aValues[i] <= Result)? Result : (Result = aValues[i]);
		return Result;
	}

/**
	<method>DataIntToSet</method> 
	<param name="aInt">A hash map of single input values</param>
	<description> 
		Converts a set of single values to a set of value sets.
	</description>*/
	public static HashMap<TDexiAttribute, int[]> DataIntToSet(HashMap<TDexiAttribute, Integer> aInt) {
		HashMap<TDexiAttribute, int[]> Result = null;
		if (aInt == null) return null;
		Result = new HashMap<TDexiAttribute, int[]>();
		for (TDexiAttribute lAtt : RemObjects.Elements.RTL.ImmutableDictionary.getKeys__$mapped(aInt))
			{
			Integer value2 = null;
			value2 = aInt.get(lAtt);
			// A null Integer in the map becomes level 0.
			int[] value = new int[] { ((value2 != null)? value2 : 0) };
			if (((value != null)? 1 : 0) == 0)
			{
				if (Result.containsKey(lAtt)) RemObjects.Elements.RTL.Dictionary.Remove__$mapped__(Result, lAtt);
			}
			else
				Result.put(lAtt, value);
		}
        return Result;
	}

/**
	<method>DataIntToDistr</method> 
	<param name="aInt">A hash map of single input values</param>
	<description> 
		Converts a set of single values to a set of probability distributions.
	</description>*/
	public static HashMap<TDexiAttribute, double[]> DataIntToDistr(HashMap<TDexiAttribute, Integer> aInt) {
		HashMap<TDexiAttribute, double[]> Result = null;
		if (aInt == null) return null;
		Result = new HashMap<TDexiAttribute, double[]>();
		for (TDexiAttribute lAtt : RemObjects.Elements.RTL.ImmutableDictionary.getKeys__$mapped(aInt))
			{
			Integer value2 = null;
			value2 = aInt.get(lAtt);
			// A null Integer becomes level 0. Attributes without a scale give null and get no
			// entry.
			double[] value = IntToDistr(lAtt, ((value2 != null)? value2 : 0));
			if (((value != null)? 1 : 0) == 0)
			{
				if (Result.containsKey(lAtt)) RemObjects.Elements.RTL.Dictionary.Remove__$mapped__(Result, lAtt);
			}
			else
				Result.put(lAtt, value);
		}
        return Result;
	}

/**
	<method>DataSetToDistr</method> 
	<param name="aSet">A hash map of input value sets</param>
	<description> 
		Converts a set of value sets to a set of probability distributions.
	</description>*/
	public static HashMap<TDexiAttribute, double[]> DataSetToDistr(HashMap<TDexiAttribute, int[]> aSet) {
		HashMap<TDexiAttribute, double[]> Result = null;
		if (aSet == null) return null;
		Result = new HashMap<TDexiAttribute, double[]>();
		for (TDexiAttribute lAtt : RemObjects.Elements.RTL.ImmutableDictionary.getKeys__$mapped(aSet))
			{
			int[] value2 = null;
			value2 = aSet.get(lAtt);
			// A null set gives an all-zero distribution; attributes without a scale get no entry.
			double[] value = SetToDistr(lAtt, value2);
			if (((value != null)? 1 : 0) == 0)
			{
				if (Result.containsKey(lAtt)) RemObjects.Elements.RTL.Dictionary.Remove__$mapped__(Result, lAtt);
			}
			else
				Result.put(lAtt, value);
		}
        return Result;
	}

/**
	<method>TDexiEvaluator</method>
	<param name="aModel">DEXi Model</param>
	<exception cref="EDexiEvaluatorError">aModel is null, or the model has no inputs or no outputs</exception>
	<description> Constructs an evaluator for the given DEXi model </description>*/
	public TDexiEvaluator(TDexiModel aModel) {
		if (aModel == null) throw sneakyThrow(new EDexiEvaluatorError("NULL DEXi model"));
		fModel = aModel;
		fInputs = new TDexiAttributeList();
		// The order of fInputs fixes argument positions. Element i of aArgs in CheckArgs, ArgsTo*
		// and EvaluateAs* belongs to item i of fInputs.
		fModel.getRoot().CollectNonLinkedBasic(fInputs);
		// A model with no non-linked basic attributes, or (below) no aggregate attributes, is
		// rejected here.
		if (fInputs.getCount() == 0) 
			throw sneakyThrow(new EDexiEvaluatorError(String.format("Model \"%s\" has no inputs", fModel.getName())));
		fOutputs = new TDexiAttributeList();
		fModel.getRoot().CollectAggregate(fOutputs);
		if (fOutputs.getCount() == 0) 
			throw sneakyThrow(new EDexiEvaluatorError(String.format("Model \"%s\" has no outputs", fModel.getName())));
		// The default is AsSet, which also installs its normalizer, norm and co-norm; without this
		// call those fields would stay null.
		setEvaluationType(TEvaluationType.AsSet);
	}

/**
	<method>CheckArg</method> 
	<param name="aAtt">An input attribute</param>
	<param name="aValues">A distribution of values of that attribute</param>
	<description> 
		Checks that every value with positive membership is within the scale of the attribute.
	</description>*/
	public boolean CheckArg(TDexiAttribute aAtt, double[] aValues) {
		boolean Result = false;
		Result = true;
		if (((aAtt == null)? 1 : ((aAtt.getScale() == null)? 1 : 0)) != 0) return Result;
		for (int i = 0, _end_ = ((aValues != null)? aValues.length : 0) - 1; i <= _end_; i++) {
			// The index is the level. Only entries > 0 are checked, so zero or negative slots
			// beyond the scale pass. An attribute without a scale, or a null array, passes.
			if (!(aValues[i] <= 0) && !aAtt.getScale().InBounds(i)) return false;
		}
		return Result;
	}

/**
	<method>CheckArg</method> 
	<param name="aAtt">An input attribute</param>
	<param name="aValues">A set of values of that attribute</param>
	<description> 
		Checks that every value of the set is within the scale of the attribute.
	</description>*/
	public boolean CheckArg(TDexiAttribute aAtt, int[] aValues) {
		boolean Result = false;
		Result = true;
		if (((aAtt == null)? 1 : ((aAtt.getScale() == null)? 1 : 0)) != 0) return Result;
		// A null set counts as valid.
		if (aValues != null) {
			for (int i = 0, _end_ = aValues.length; i < _end_; i++) {
				int lValue = aValues[i];
				if (!aAtt.getScale().InBounds(lValue)) return false;
			}
		}
		return Result;
	}

/**
	<method>CheckArg</method> 
	<param name="aAtt">An input attribute</param>
	<param name="aValue">An eventual value of that attribute</param>
	<description> 
		Checks if the given value is within the scale of the attribute.
	</description>*/
	public boolean CheckArg(TDexiAttribute aAtt, Integer aValue) {
		boolean Result = false;
		// A null value is checked as level 0; an attribute without a scale accepts any value.
		Result = ((aAtt == null)? true : ((aAtt.getScale() == null)? true : aAtt.getScale().InBounds(((aValue != null)? aValue : 0))));
		return Result;
	}

/**
	<method>CheckArgs</method> 
	<param name="aArgs">Arguments for the inputs of the model</param>
	<description> 
		Checks that there is one argument per input and that each argument is valid for its input.
	</description>*/
	public boolean CheckArgs(double[][] aArgs) {
		boolean Result = false;

		int lPos = 0;
		// The position of the invalid argument is discarded.
		Result = CheckArgs(aArgs, new VarParameter<Integer>(lPos));
		return Result;
	}

/**
	<method>CheckArgs</method> 
	<param name="aArgs">Arguments for the inputs of the model</param>
	<param name="aPos">The position of the invalid argument, or -1</param>
	<description> 
		Checks that there is one argument per input and that each argument is valid for its input.
	</description>*/
	public boolean CheckArgs(double[][] aArgs, @OutParameter @ValueTypeParameter VarParameter<Integer> aPos) {
		boolean Result = false;
		Result = true;
		aPos.Value = -1;
		// A length mismatch returns false with aPos still -1, so -1 alone does not mean all
		// arguments are valid; check the result too. A null aArgs counts as length 0.
		if (getInpCount() != ((aArgs != null)? aArgs.length : 0)) return false;
		for (int i = 0, _end_ = ((aArgs != null)? aArgs.length : 0) - 1; i <= _end_; i++) {
			if (!CheckArg(fInputs.getItems(i), aArgs[i])) {
				aPos.Value = i; return false;
			}
		}
		return Result;
	}

/**
	<method>CheckArgs</method> 
	<param name="aArgs">Arguments for the inputs of the model</param>
	<description> 
		Checks that there is one argument per input and that each argument is valid for its input.
	</description>*/
	public boolean CheckArgs(int[][] aArgs) {
		boolean Result = false;

		int lPos = 0;
		Result = CheckArgs(aArgs, new VarParameter<Integer>(lPos));
		return Result;
	}

/**
	<method>CheckArgs</method> 
	<param name="aArgs">Arguments for the inputs of the model</param>
	<param name="aPos">The position of the invalid argument, or -1</param>
	<description> 
		Checks that there is one argument per input and that each argument is valid for its input.
	</description>*/
	public boolean CheckArgs(int[][] aArgs, @OutParameter @ValueTypeParameter VarParameter<Integer> aPos) {
		boolean Result = false;
		Result = true;
		aPos.Value = -1;
		if (getInpCount() != ((aArgs != null)? aArgs.length : 0)) return false;
		for (int i = 0, _end_ = ((aArgs != null)? aArgs.length : 0) - 1; i <= _end_; i++) {
			// A null element passes, through the null-set rule of CheckArg.
			if (!CheckArg(fInputs.getItems(i), aArgs[i])) {
				aPos.Value = i; return false;
			}
		}
		return Result;
	}

/**
	<method>CheckArgs</method> 
	<param name="aArgs">Arguments for the inputs of the model</param>
	<description> 
		Checks that there is one argument per input and that each argument is valid for its input.
	</description>*/
	public boolean CheckArgs(int[] aArgs) {
		boolean Result = false;
		int lPos = 0;
		Result = CheckArgs(aArgs, new VarParameter<Integer>(lPos));
		return Result;
	}

/**
	<method>CheckArgs</method> 
	<param name="aArgs">Arguments for the inputs of the model</param>
	<param name="aPos">The position of the invalid argument, or -1</param>
	<description> 
		Checks that there is one argument per input and that each argument is valid for its input.
	</description>*/
	public boolean CheckArgs(int[] aArgs, @OutParameter @ValueTypeParameter VarParameter<Integer> aPos) {
		boolean Result = false;
		Result = true;
		aPos.Value = -1;
		if (getInpCount() != ((aArgs != null)? aArgs.length : 0)) return false;
		for (int i = 0, _end_ = ((aArgs != null)? aArgs.length : 0) - 1; i <= _end_; i++) {
			if (!CheckArg(fInputs.getItems(i), aArgs[i])) {
				aPos.Value = i; return false;
			}
		}
		return Result;
	}

/**
	<method>CheckData</method> 
	<param name="aData">A hashmap of attribute values</param>
	<description> 
		Checks that each value in the data is valid for its attribute.
	</description>*/
	public boolean checkDataDistr(HashMap<TDexiAttribute, double[]> aData) {
		boolean Result = false;
		TDexiAttribute lAtt = null;
		Result = checkDataDistrAtt(aData, new VarParameter<TDexiAttribute>(lAtt));
		return Result;
	}

/**
	<method>CheckData</method> 
	<param name="aData">A hashmap of attribute values</param>
	<param name="aAtt">The first attribute with an invalid value, or null</param>
	<description> 
		Checks that each value in the data is valid for its attribute.
	</description>*/
	public boolean checkDataDistrAtt(HashMap<TDexiAttribute, double[]> aData, @OutParameter VarParameter<TDexiAttribute> aAtt) {
		boolean Result = false;
		aAtt.Value = null;
		Result = true;
		// This returns at the first invalid entry in HashMap iteration order, which is
		// unspecified, so the attribute reported is not stable across maps. Only keys present are
		// checked; absent inputs are not reported. aAtt stays null when all pass.
		for (TDexiAttribute lAtt : RemObjects.Elements.RTL.ImmutableDictionary.getKeys__$mapped(aData)) {
			double[] value = null;
			value = aData.get(lAtt);
			{
				if (!CheckArg(lAtt, value))
				{
					aAtt.Value = lAtt; Result = false; return Result;
				}
			};
		}
        return Result;
	}

/**
	<method>CheckData</method> 
	<param name="aData">A hashmap of attribute value sets</param>
	<description> 
		Checks that each value in the data is valid for its attribute.
	</description>*/
	public boolean checkDataSet(HashMap<TDexiAttribute, int[]> aData) {
		boolean Result = false;
		TDexiAttribute lAtt = null;
		Result = checkDataSetAtt(aData, new VarParameter<TDexiAttribute>(lAtt));
		return Result;
	}

/**
	<method>CheckData</method> 
	<param name="aData">A hashmap of attribute value sets</param>
	<param name="aAtt">The first attribute with an invalid value, or null</param>
	<description> 
		Checks that each value in the data is valid for its attribute.
	</description>*/
	public boolean checkDataSetAtt(HashMap<TDexiAttribute, int[]> aData, @OutParameter VarParameter<TDexiAttribute> aAtt) {
		boolean Result = false;
		aAtt.Value = null;
		Result = true;
		for (TDexiAttribute lAtt : RemObjects.Elements.RTL.ImmutableDictionary.getKeys__$mapped(aData)) {
			int[] value = null;
			value = aData.get(lAtt);
			{
				if (!CheckArg(lAtt, value))
				{
					aAtt.Value = lAtt; Result = false; return Result;
				}
			};
		}
        return Result;
	}

/**
	<method>CheckData</method> 
	<param name="aData">A hashmap of single attribute values</param>
	<description> 
		Checks that each value in the data is valid for its attribute.
	</description>*/
	public boolean checkDataInt(HashMap<TDexiAttribute, Integer> aData) {
		boolean Result = false;
		TDexiAttribute lAtt = null;
		Result = checkDataIntAtt(aData, new VarParameter<TDexiAttribute>(lAtt));
		return Result;
	}

/**
	<method>CheckData</method> 
	<param name="aData">A hashmap of single attribute values</param>
	<param name="aAtt">The first attribute with an invalid value, or null</param>
	<description> 
		Checks that each value in the data is valid for its attribute.
	</description>*/
	public boolean checkDataIntAtt(HashMap<TDexiAttribute, Integer> aData, @OutParameter VarParameter<TDexiAttribute> aAtt) {
		boolean Result = false;
		aAtt.Value = null;
		Result = true;
		for (TDexiAttribute lAtt : RemObjects.Elements.RTL.ImmutableDictionary.getKeys__$mapped(aData)) {
			Integer value = null;
			value = aData.get(lAtt);
			{
				if (!CheckArg(lAtt, value))
				{
					aAtt.Value = lAtt; Result = false; return Result;
				}
			};
		}
        return Result;
	}

/**
	<method>ModelOptToDataSet</method> 
	<description> 
		Converts the values of model option aOpt to model data for evaluation.
	</description>*/
	public HashMap<TDexiAttribute, int[]> ModelOptToDataSet(int aOpt) throws Throwable {
		HashMap<TDexiAttribute, int[]> Result = null;
		ModelOptToDataSetCollector locals = new ModelOptToDataSetCollector();
        locals.aOpt = aOpt;

		locals.lValues = new HashMap<TDexiAttribute, int[]>();
		// The index is checked before anything is collected, so a bad index throws and no partial
		// map is returned. With 5 options the message reads "[0, 4]"; with none it reads "[0,
		// -1]".
		if ((locals.aOpt < 0) || (locals.aOpt >= fModel.getOptCount()))
				throw new EDexiEvaluatorError(
				String.format("Option index %d is out of bounds: [0, %d]", 
				locals.aOpt, fModel.getOptCount() - 1));
		// lValues is filled by the helper starting at the model root and returned as the same map.
		locals.addValue(fModel.getRoot());
		Result = locals.lValues;
		return Result;
	}

/**
	<method>ModelOptToDataDistr</method> 
	<description> 
		Converts the values of model option aOpt to model data for evaluation.
	</description>*/
	public HashMap<TDexiAttribute, double[]> ModelOptToDataDistr(int aOpt) throws Throwable {
		HashMap<TDexiAttribute, double[]> Result = null;
		ModelOptToDataDistrCollector locals = new ModelOptToDataDistrCollector();
        locals.aOpt = aOpt;

		locals.lValues = new HashMap<TDexiAttribute, double[]>();
		if ((locals.aOpt < 0) || (locals.aOpt >= fModel.getOptCount()))
				throw new EDexiEvaluatorError(
				String.format("Option index %d is out of bounds: [0, %d]", 
				locals.aOpt, fModel.getOptCount() - 1));
		locals.addValue(fModel.getRoot());
		Result = locals.lValues;
		return Result;
	}


/**
	<method>ArgsToDataInt</method>
	<param name="aArgs">Arguments (levels) for attributes represented by the model inputs</param>
	<description> 
		Converts arguments to data hash map to be used by evaluation by value.
	</description>
	<returns>A model input data</returns>*/
	public HashMap<TDexiAttribute, Integer> ArgsToDataInt(int[] aArgs) {
		HashMap<TDexiAttribute, Integer> Result = null;
		Result = new HashMap<TDexiAttribute, Integer>();
		// aArgs is read by input position. An array shorter than InpCount throws
		// ArrayIndexOutOfBoundsException, and extra elements are ignored. Levels are not checked
		// against the scales; use CheckArgs first.
		for (int i = 0, _end_ = getInpCount() - 1; i <= _end_; i++)
			{
			TDexiAttribute key = fInputs.getItems(i);
			// A boxed int is not null, so every input gets an entry.
			Integer value = aArgs[i];
			if (((value != null)? 1 : 0) == 0)
			{
				if (Result.containsKey(key)) RemObjects.Elements.RTL.Dictionary.Remove__$mapped__(Result, key);
			}
			else
				Result.put(key, value);
		}
        return Result;
	}

/**
	<method>ArgsToDataSet</method>
	<param name="aArgs">Arguments (sets of levels) for attributes represented by the model inputs</param>
	<description> 
		Converts arguments to data hash map to be used by evaluation by set.
		Null arguments are left out.
	</description>
	<returns>A data structure</returns>*/
	public HashMap<TDexiAttribute, int[]> ArgsToDataSet(int[][] aArgs) {
		HashMap<TDexiAttribute, int[]> Result = null;
		Result = new HashMap<TDexiAttribute, int[]>();
		for (int i = 0, _end_ = getInpCount() - 1; i <= _end_; i++)
		{
			TDexiAttribute key = fInputs.getItems(i);
			// Null elements leave that input out. Non-null arrays are stored by reference, not
			// copied, so later changes to them show in the map.
			int[] value = aArgs[i];
			if (((value != null)? 1 : 0) == 0)
			{
				if (Result.containsKey(key)) RemObjects.Elements.RTL.Dictionary.Remove__$mapped__(Result, key);
			}
			else
				Result.put(key, value);
		}
        return Result;
	}

/**
	<method>ArgsToDataSet</method>
	<param name="aArgs">Arguments (levels) for attributes represented by the model inputs</param>
	<description> 
		Converts arguments to data hash map to be used by evaluation by set.
	</description>
	<returns>A data structure</returns>*/
	public HashMap<TDexiAttribute, int[]> ArgsToDataSet(int[] aArgs) {
		HashMap<TDexiAttribute, int[]> Result = null;
		Result = new HashMap<TDexiAttribute, int[]>();
		for (int i = 0, _end_ = getInpCount() - 1; i <= _end_; i++)
		{
			TDexiAttribute key = fInputs.getItems(i);
			int[] value = __Global.IntSet(aArgs[i]);
			if (((value != null)? 1 : 0) == 0)
			{
				if (Result.containsKey(key)) RemObjects.Elements.RTL.Dictionary.Remove__$mapped__(Result, key);
			}
			else
				Result.put(key, value);
		}
        return Result;
	}


/**
	<method>ArgsToDataDistr</method>
	<param name="aArgs">Arguments for attributes represented by the model inputs as probability distributions</param>
	<description> 
		Converts arguments to data hash map to be used by evaluation by probability distribution.
		Null arguments are left out.
	</description>
	<returns>A data structure</returns>*/
	public HashMap<TDexiAttribute, double[]> ArgsToDataDistr(double[][] aArgs) {
		HashMap<TDexiAttribute, double[]> Result = null;
		Result = new HashMap<TDexiAttribute, double[]>();
		for (int i = 0, _end_ = getInpCount() - 1; i <= _end_; i++)
		{
			TDexiAttribute key = fInputs.getItems(i);
			// Arrays are stored by reference and are not normalized here.
			double[] value = aArgs[i];
			if (((value != null)? 1 : 0) == 0)
			{
				if (Result.containsKey(key)) RemObjects.Elements.RTL.Dictionary.Remove__$mapped__(Result, key);
			}
			else
				Result.put(key, value);
		}
        return Result;
	}

/**
	<method>ArgsToDataDistr</method>
	<param name="aArgs">Arguments (levels) for attributes represented by the model inputs as value sets</param>
	<description> 
		Converts arguments to data hash map to be used by evaluation by probability distribution.
		Inputs without a scale are left out.
	</description>
	<returns>A data structure</returns>*/
	public HashMap<TDexiAttribute, double[]> ArgsToDataDistr(int[][] aArgs) {
		HashMap<TDexiAttribute, double[]> Result = null;
		Result = new HashMap<TDexiAttribute, double[]>();
		for (int i = 0, _end_ = getInpCount() - 1; i <= _end_; i++)
		{
			TDexiAttribute lAtt = fInputs.getItems(i);
			if (((lAtt == null)? 1 : ((lAtt.getScale() == null)? 1 : 0)) != 0) continue;
			// Unlike the double[][] overload, a null element gives an all-zero distribution rather
			// than no entry, while inputs without a scale are skipped. Each listed level is set to
			// 1, and a level outside the scale throws ArrayIndexOutOfBoundsException.
			double[] lDistr = TorvaRa.__Global.NewFltArray(lAtt.getScale().getCount(), 0);
			if (aArgs[i] != null) {
				for (int i3 = 0, _end_5_ = aArgs[i].length; i3 < _end_5_; i3++) {
					int lElement = aArgs[i][i3];
					lDistr[lElement] = 1;
				}
			}
			if (((lDistr != null)? 1 : 0) == 0)
			{
				if (Result.containsKey(lAtt)) RemObjects.Elements.RTL.Dictionary.Remove__$mapped__(Result, lAtt);
			}
			else
				Result.put(lAtt, lDistr);
		}
        return Result;
	}

/**
	<method>ArgsToDataDistr</method>
	<param name="aArgs">Arguments (levels) for attributes represented by the model inputs as values</param>
	<description> 
		Converts arguments to data hash map to be used by evaluation by probability distribution.
		Inputs without a scale are left out.
	</description>
	<returns>A data structure</returns>*/
	public HashMap<TDexiAttribute, double[]> ArgsToDataDistr(int[] aArgs) {
		HashMap<TDexiAttribute, double[]> Result = null;
		Result = new HashMap<TDexiAttribute, double[]>();
		for (int i = 0, _end_ = getInpCount() - 1; i <= _end_; i++)
		{
			TDexiAttribute lAtt = fInputs.getItems(i);
			if (((lAtt == null)? 1 : ((lAtt.getScale() == null)? 1 : 0)) != 0) continue;
			double[] lDistr = TorvaRa.__Global.NewFltArray(lAtt.getScale().getCount(), 0);
			// A single 1 marks the given level; a level outside the scale throws
			// ArrayIndexOutOfBoundsException.
			lDistr[aArgs[i]] = 1;
			if (((lDistr != null)? 1 : 0) == 0)
			{
				if (Result.containsKey(lAtt)) RemObjects.Elements.RTL.Dictionary.Remove__$mapped__(Result, lAtt);
			}
			else
				Result.put(lAtt, lDistr);
		}
        return Result;
	}


/**
	<method>EvaluateAsInt</method>
	<param name="aArgs">Arguments (levels) for the inputs of the model.</param>
	<param name="aRoot">The attribute at which evaluation starts; the model root when null.</param>
	<description>
		Converts the arguments to data and evaluates the model by value.
	</description>
	<returns>Hash map of data holding the input values and the evaluation results.</returns>*/
	public HashMap<TDexiAttribute, Integer> EvaluateAsInt(int[] aArgs, TDexiAttribute aRoot) {
		HashMap<TDexiAttribute, Integer> Result = null;
		// The map returned is the one handed to evaluation, so it holds the inputs together with
		// whatever evaluation adds.
		Result = ArgsToDataInt(aArgs);
		evaluateInt(Result, aRoot);
		return Result;
	}

/**
	<method>EvaluateAsSet</method>
	<param name="aArgs">Arguments (sets of levels) for the inputs of the model.</param>
	<param name="aRoot">The attribute at which evaluation starts; the model root when null.</param>
	<description> 
		Converts the arguments to data and evaluates the model by sets of values.
	</description>
	<returns>Hash map of data holding the input values and the evaluation results.</returns>*/
	public HashMap<TDexiAttribute, int[]> EvaluateAsSet(int[][] aArgs, TDexiAttribute aRoot) {
		HashMap<TDexiAttribute, int[]> Result = null;
		Result = ArgsToDataSet(aArgs);
		evaluateSet(Result, aRoot);
		return Result;
	}

/**
	<method>EvaluateAsSet</method>
	<param name="aArgs">Arguments (levels) for the inputs of the model.</param>
	<param name="aRoot">The attribute at which evaluation starts; the model root when null.</param>
	<description> 
		Converts the arguments to data and evaluates the model by sets of values.
	</description>
	<returns>Hash map of data holding the input values and the evaluation results.</returns>*/
	public HashMap<TDexiAttribute, int[]> EvaluateAsSet(int[] aArgs, TDexiAttribute aRoot) {
		HashMap<TDexiAttribute, int[]> Result = null;
		Result = ArgsToDataSet(aArgs);
		evaluateSet(Result, aRoot);
		return Result;
	}

/**
	<method>EvaluateAsDistr</method>
	<param name="aArgs">Arguments for the inputs of the model as probability distributions.</param>
	<param name="aRoot">The attribute at which evaluation starts; the model root when null.</param>
	<description>
		Converts the arguments to data and evaluates the model by probability distributions.
	</description>
	<returns>Hash map of data holding the input values and the evaluation results.</returns>*/
	public HashMap<TDexiAttribute, double[]> EvaluateAsDistr(double[][] aArgs, TDexiAttribute aRoot) {
		HashMap<TDexiAttribute, double[]> Result = null;
		Result = ArgsToDataDistr(aArgs);
		evaluateDistr(Result, aRoot);
		return Result;
	}

/**
	<method>EvaluateAsDistr</method>
	<param name="aArgs">Arguments for the inputs of the model as value sets.</param>
	<param name="aRoot">The attribute at which evaluation starts; the model root when null.</param>
	<description> 
		Converts the arguments to data and evaluates the model by probability distributions.
	</description>
	<returns>Hash map of data holding the input values and the evaluation results.</returns>*/
	public HashMap<TDexiAttribute, double[]> EvaluateAsDistr(int[][] aArgs, TDexiAttribute aRoot) {
		HashMap<TDexiAttribute, double[]> Result = null;
		Result = ArgsToDataDistr(aArgs);
		evaluateDistr(Result, aRoot);
		return Result;
	}

/**
	<method>EvaluateAsDistr</method>
	<param name="aArgs">Arguments (levels) for the inputs of the model.</param>
	<param name="aRoot">The attribute at which evaluation starts; the model root when null.</param>
	<description> 
		Converts the arguments to data and evaluates the model by probability distributions.
	</description>
	<returns>Hash map of data holding the input values and the evaluation results.</returns>*/
	public HashMap<TDexiAttribute, double[]> EvaluateAsDistr(int[] aArgs, TDexiAttribute aRoot) {
		HashMap<TDexiAttribute, double[]> Result = null;
		Result = ArgsToDataDistr(aArgs);
		evaluateDistr(Result, aRoot);
		return Result;
	}

/**
	<method>Evaluate</method>
	<param name="aData">Data holding input data and receiving the results of the evaluation</param>
	<param name="aRoot">The attribute at which evaluation starts; the model root when null.</param>
	<description> 
		Evaluates the model given the hash map with DEXi model inputs as keys and their probability distributions as values.
	</description>*/
	public void evaluateDistr(HashMap<TDexiAttribute, double[]> aData, TDexiAttribute aRoot) {
		DistrEvaluator locals = new DistrEvaluator();
        // The helper receives the caller's map itself, not a copy, with this evaluator as its
        // owner.
        locals.aData = aData;
        locals.evaluator = this;
		// A null root means the whole model is evaluated from its root.
		if (aRoot == null) aRoot = fModel.getRoot();
		locals.evaluate(aRoot);
	}

/**
	<method>Evaluate</method>
	<param name="aData">Data holding input data and receiving the results of the evaluation</param>
	<param name="aRoot">The attribute at which evaluation starts; the model root when null.</param>
	<description> 
		Evaluates the model given the hash map with DEXi model inputs as keys and their value sets as values.
	</description>*/
	public void evaluateSet(HashMap<TDexiAttribute, int[]> aData, TDexiAttribute aRoot) {
		SetEvaluator locals = new SetEvaluator();
        locals.aData = aData;
        locals.evaluator = this;
		if (aRoot == null) aRoot = fModel.getRoot();
		locals.evaluate(aRoot);
	}

/**
	<method>Evaluate</method>
	<param name="aData">Data holding input data and receiving the results of the evaluation</param>
	<param name="aRoot">The attribute at which evaluation starts; the model root when null.</param>
	<description> 
		Evaluates the model given the hash map with DEXi model inputs as keys and their single values as values.
	</description>*/
	public void evaluateInt(HashMap<TDexiAttribute, Integer> aData, TDexiAttribute aRoot) {
		IntEvaluator locals = new IntEvaluator();
        locals.aData = aData;
        locals.evaluator = this;
		if (aRoot == null) aRoot = fModel.getRoot();
		locals.evaluate(aRoot);
	}

	// Throws any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast to T is erased, so the throwable leaves unchanged. At the call sites
		// T is inferred as RuntimeException, which lets the constructor throw EDexiEvaluatorError
		// without a throws clause. The RuntimeException return type only lets callers write "throw
		// sneakyThrow(...)"; the method itself never returns.
		throw (T) thrown;
	}

}
