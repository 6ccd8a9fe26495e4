/*
 * Walks an attribute and all its inputs recursively, storing option aOpt's value set for each one
 * in lValues. Null values remove any earlier entry.
 */
package LanlaDex;

import RemObjects.Elements.RTL.Dictionary;

import java.util.HashMap;

final class ModelOptToDataSetCollector
{
	public HashMap<TDexiAttribute, int[]> lValues;
	public int aOpt;

	public final void addValue(TDexiAttribute aAtt)
	{
		int[] lV = aAtt.getOptValues(aOpt);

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
