/*
 * Computes a fuzzy value distribution for each attribute of an attribute tree and stores it in
 * aData. The recursive evaluate works depth first: a linked attribute copies its link's result, a
 * basic attribute keeps its given data or gets a normalized all-ones distribution, and an
 * aggregate evaluates its inputs before evaluateDistr combines them. The evaluator's fNorm,
 * fCoNorm and fNormalize functions decide how memberships are combined and scaled.
 */
package LanlaDex;

import RemObjects.Elements.RTL.Dictionary;
import RemObjects.Elements.RTL.ImmutableDictionary;

import java.util.HashMap;

final class DistrEvaluator
{
	public TDexiEvaluator evaluator;
	/**
	 * Maps each attribute to memberships indexed by scale value; evaluateDistr only reads the
	 * inputs' entries, so they must be computed first.
	 */
	public HashMap<TDexiAttribute, double[]> aData;

	public final double[] evaluateDistr(TDexiAttribute aAtt)
	{
		double[] Result = null;

		TDexiFunction lFunct = aAtt.getFunct();
		if (((aAtt.getScale() == null)
				|| ((lFunct == null))))
			
			return Result;
		

		double[][] lArgs = new double[aAtt.getInpCount()][];
		for (int i = 0; i <= aAtt.getInpCount() - 1; i++)
		{
			double[] lValue;
			TDexiAttribute get = aAtt.getInputs(i);
			double[] result = null;
			if (aData.containsKey(get))
				result = aData.get(get);
			lValue = result;
			// A missing input makes the whole result null, while an input that is present but
			// empty returns an empty distribution.
			if (lValue == null)
				return Result;
			if (((lValue != null) ? (lValue.length) : 0) == 0)
				return new double[0];
			lArgs[i] = evaluator.fNormalize.Invoke(lValue);
		}

		double[] lArgMemb = new double[lFunct.getArgCount()];
		double[] lValMemb = new double[aAtt.getScale().getCount()];

		Result = TorvaRa.__Global.NewFltArray(aAtt.getScale().getCount(), 0);

		for (int nRule = 0; nRule <= lFunct.getCount() - 1; nRule++)
		{
			for (int nArg = 0; nArg <= lFunct.getArgCount() - 1; nArg++)
			{
				// Each rule names one scale value per argument. For example, memberships 0.8 and
				// 0.5 at those values give the rule strength fNorm of [0.8, 0.5].
				lArgMemb[nArg] = lArgs[nArg][lFunct.getArgVal(nArg, nRule)];
			}

			double lRuleMemb = evaluator.fNorm.Invoke(lArgMemb);

			if (lRuleMemb > 0)
			{
				// lValMemb is reused across rules, so it is cleared before the rule's low..high
				// range is set to 1 and normalized.
				for (int nVal = 0; nVal <= aAtt.getScale().getCount() - 1; nVal++)
					lValMemb[nVal] = 0;

				for (int nVal = lFunct.getRuleValLow(nRule); nVal <= lFunct.getRuleValHigh(nRule); nVal++)
					lValMemb[nVal] = 1;
				lValMemb = evaluator.fNormalize.Invoke(lValMemb);

				// Only values inside the rule's range change; each becomes fCoNorm of what earlier
				// rules left there and the rule strength joined with that value's weight.
				for (int nVal = lFunct.getRuleValLow(nRule); nVal <= lFunct.getRuleValHigh(nRule); nVal++)
					Result[nVal] = evaluator.fCoNorm.Invoke(new double[] { Result[nVal], evaluator.fNorm.Invoke(new double[] { lRuleMemb, lValMemb[nVal] }) });
			}
		}

		Result = evaluator.fNormalize.Invoke(Result);

		return Result;
	}

	public final void evaluate(TDexiAttribute aAtt)
	{
		boolean lExists = ImmutableDictionary.ContainsKey__$mapped__(aData, aAtt);
		// An existing entry is kept under pruning, and a basic attribute without a link keeps its
		// given data.
		if (((lExists) && (((evaluator.getPrune())
				|| ((((aAtt.getIsBasic()) && (aAtt.getLink() == null))))))))
			return;

		double[] lValue = null;

		if (aAtt.getLink() != null)
		{
			evaluate(aAtt.getLink());
			TDexiAttribute get = aAtt.getLink();
			double[] result = null;
			if (aData.containsKey(get))
				result = aData.get(get);
			lValue = result;
		}
		else if (aAtt.getIsBasic())
		{
			if (aAtt.getScale() == null)
				lValue = null;
			else if (evaluator.fEmpty == TEmpty.MeansNull)
				lValue = null;
			else
				lValue = evaluator.fNormalize.Invoke(TorvaRa.__Global.NewFltArray(aAtt.getScale().getCount(), 1));
		}
		else
		{
			for (int i = 0; i <= aAtt.getInpCount() - 1; i++)
			{
				evaluate(aAtt.getInputs(i));
			}
			lValue = evaluateDistr(aAtt);
		}

		if (lExists)
		{
			if (lValue == null)
			{
				if (aData.containsKey(aAtt))
					Dictionary.Remove__$mapped__(aData, aAtt);
			}
			else
			{
				double[] value = lValue;
				if (aData.containsKey(aAtt))
					aData.put(aAtt, value);
				else
					aData.put(aAtt, value);
			}
		}
		else if (lValue == null)
		{
			if (aData.containsKey(aAtt))
				Dictionary.Remove__$mapped__(aData, aAtt);
		}
		else
		{
			double[] value = lValue;
			if (aData.containsKey(aAtt))
				aData.put(aAtt, value);
			else
				aData.put(aAtt, value);
		}
	}

}
