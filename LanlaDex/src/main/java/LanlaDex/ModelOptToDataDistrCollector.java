/*
 * Walks an attribute and all its inputs recursively, storing option aOpt's values for each one as
 * a distribution from SetToDistr. When the conversion gives null, any earlier entry for that
 * attribute is removed.
 */
package LanlaDex;

import RemObjects.Elements.RTL.Dictionary;

import java.util.HashMap;

final class ModelOptToDataDistrCollector
{
	public HashMap<TDexiAttribute, double[]> lValues;
	public int aOpt;

	public final void addValue(TDexiAttribute aAtt)
	{
		double[] lV = TDexiEvaluator.SetToDistr(aAtt, aAtt.getOptValues(aOpt));

		if (lV == null)
		{
			if (lValues.containsKey(aAtt))
				Dictionary.Remove__$mapped__(lValues, aAtt);
		}
		else
		{
			lValues.put(aAtt, lV);
		}

		for (int i = 0; i <= aAtt.getInpCount() - 1; i++)
		{
			addValue(aAtt.getInputs(i));
		}
	}

}
