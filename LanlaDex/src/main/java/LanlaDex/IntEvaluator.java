/*
 * Computes a single scale index for each attribute and stores it in aData. evaluate recurses depth
 * first, copying a linked attribute's value or evaluating the inputs before evaluateInt looks up
 * the first matching rule. When a value cannot be determined, any entry for that attribute is
 * removed, so no stale value remains for attributes above it.
 */
package LanlaDex;

import RemObjects.Elements.RTL.Dictionary;
import RemObjects.Elements.RTL.ImmutableDictionary;

import java.util.HashMap;

final class IntEvaluator
{
	public TDexiEvaluator evaluator;
	public HashMap<TDexiAttribute, Integer> aData;

	public final Integer evaluateInt(TDexiAttribute aAtt)
	{
		Integer Result = null;

		TDexiFunction lFunct = aAtt.getFunct();
		if (((aAtt.getScale() == null)
				|| ((lFunct == null))))
			
			return Result;
		

		// Every input must already hold a value; a single missing one makes the result null.
		int[] lArgs = new int[aAtt.getInpCount()];
		for (int i = 0; i <= aAtt.getInpCount() - 1; i++)
		{
			Integer lValue;
			TDexiAttribute get = aAtt.getInputs(i);
			Integer result = null;
			if (aData.containsKey(get))
				result = aData.get(get);
			lValue = result;
			if (lValue == null)
				return Result;
			lArgs[i] = lValue;
		}

		for (int nRule = 0; nRule <= lFunct.getCount() - 1; nRule++)
		{
			boolean lApplies = true;
			for (int nArg = 0; nArg <= lFunct.getArgCount() - 1; nArg++)
			{
				// A rule applies only if every argument value equals the input value exactly.
				if (lFunct.getArgVal(nArg, nRule) != lArgs[nArg])
				{
					lApplies = false;
					break;
				}
			}
			if (lApplies)
			{
				// Only the first matching rule counts. With inputs [2, 0] and a rule (2, 0)
				// mapping to 1..1 the result is 1, but a range of 1..2 gives null because it is
				// not a single value.
				Result = (lFunct.getRuleValLow(nRule) == lFunct.getRuleValHigh(nRule)) ? lFunct.getRuleValLow(nRule) : null;
				return Result;
			}
		}

		return Result;
	}

	public final void evaluate(TDexiAttribute aAtt)
	{
		// Basic attributes without a link are inputs, so their entries are never changed here.
		if ((aAtt.getIsBasic()) && (aAtt.getLink() == null))
			return;

		boolean lExists = ImmutableDictionary.ContainsKey__$mapped__(aData, aAtt);

		if ((evaluator.getPrune()) && (lExists))
			return;

		Integer lValue = null;

		if (aAtt.getLink() != null)
		{
			evaluate(aAtt.getLink());
			TDexiAttribute get = aAtt.getLink();
			Integer result = null;
			if (aData.containsKey(get))
				result = aData.get(get);
			lValue = result;
		}
		else
		{
			for (int i = 0; i <= aAtt.getInpCount() - 1; i++)
			{
				evaluate(aAtt.getInputs(i));
			}
			lValue = evaluateInt(aAtt);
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
				Integer value = lValue;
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
			Integer value = lValue;
			if (aData.containsKey(aAtt))
				aData.put(aAtt, value);
			else
				aData.put(aAtt, value);
		}
	}

}
