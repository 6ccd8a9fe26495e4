/*
 * Computes, for each attribute, the set of scale indices it may take and stores it in aData.
 * evaluate recurses depth first: a linked attribute copies its link's set, and an unset basic
 * attribute gets the full index range unless fEmpty is MeansNull. An aggregate evaluates its
 * inputs before evaluateSet joins the outputs of all matching rules.
 */
package LanlaDex;

import RemObjects.Elements.RTL.Dictionary;
import RemObjects.Elements.RTL.ImmutableDictionary;

import com.remobjects.elements.ArrayUtils;
import com.remobjects.elements.linq.__Extensions;
import com.remobjects.elements.system.VarParameter;

import java.util.HashMap;

final class SetEvaluator
{
	public TDexiEvaluator evaluator;
	public HashMap<TDexiAttribute, int[]> aData;

	public final int[] evaluateSet(TDexiAttribute aAtt)
	{
		int[] Result = null;

		TDexiFunction lFunct = aAtt.getFunct();
		if (((aAtt.getScale() == null)
				|| ((lFunct == null))))
			
			return Result;
		

		int[][] lArgs = new int[aAtt.getInpCount()][];
		for (int i = 0; i <= aAtt.getInpCount() - 1; i++)
		{
			int[] lValue;
			TDexiAttribute get = aAtt.getInputs(i);
			int[] result = null;
			if (aData.containsKey(get))
				result = aData.get(get);
			lValue = result;
			if (lValue == null)
				return Result;
			lArgs[i] = lValue;
		}

		// If every input is known but no rule applies, the result is an empty set rather than
		// null.
		Result = new int[0];

		for (int nRule = 0; nRule <= lFunct.getCount() - 1; nRule++)
		{
			boolean lApplies = true;
			for (int nArg = 0; nArg <= lFunct.getArgCount() - 1; nArg++)
			{
				// A rule applies when each input set contains the rule's value for that argument.
				// With inputs {0, 1} and {2}, rules (0, 2)→1..1 and (1, 2)→2..3 both apply, giving
				// {1, 2, 3}.
				if (!__Extensions.Contains(ArrayUtils.asIterable(lArgs[nArg]), lFunct.getArgVal(nArg, nRule)))
				{
					lApplies = false;
					break;
				}
			}
			if (lApplies)
			{
				for (int i = lFunct.getRuleValLow(nRule); i <= lFunct.getRuleValHigh(nRule); i++)
				{
					// IntSetInclude works through a by-reference wrapper and may replace the
					// array, so Result is read back from it after each call.
					VarParameter parameter = new VarParameter(Result);
					__Global.IntSetInclude(parameter, i);
					Result = (int[]) parameter.Value;
				}
			}
		}

		return Result;
	}

	public final void evaluate(TDexiAttribute aAtt)
	{
		boolean lExists = ImmutableDictionary.ContainsKey__$mapped__(aData, aAtt);
		if (((lExists) && (((evaluator.getPrune())
				|| ((((aAtt.getIsBasic()) && (aAtt.getLink() == null))))))))
			return;

		int[] lValue = null;

		if (aAtt.getLink() != null)
		{
			evaluate(aAtt.getLink());
			TDexiAttribute get = aAtt.getLink();
			int[] result = null;
			if (aData.containsKey(get))
				result = aData.get(get);
			lValue = result;
		}
		else if (aAtt.getIsBasic())
		{
			// For a scale of 3 values, the full range is indices 0 through 2.
			if (aAtt.getScale() == null)
				lValue = null;
			else if (evaluator.fEmpty == TEmpty.MeansNull)
				lValue = null;
			else
				lValue = __Global.IntSet(0, aAtt.getScale().getCount() - 1);
		}
		else
		{
			for (int i = 0; i <= aAtt.getInpCount() - 1; i++)
			{
				evaluate(aAtt.getInputs(i));
			}
			lValue = evaluateSet(aAtt);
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
				int[] value = lValue;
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
			int[] value = lValue;
			if (aData.containsKey(aAtt))
				aData.put(aAtt, value);
			else
				aData.put(aAtt, value);
		}
	}

}
