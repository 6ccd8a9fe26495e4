/*
 * Serves JSON requests against cached decision models. Execute parses a request and dispatches on
 * its "operation" field to evaluation, partial evaluation, generation or one of two listing
 * operations. It returns the same request document with result fields added or replaced. Models
 * are loaded on demand and kept in a name-keyed map, and generators built for a goal are kept in a
 * second map that every model load, unload or reset clears. Request fields are resolved by helpers
 * that throw an EGalriNexException on missing or invalid data. Values move as int index sets into
 * each attribute's discrete scale and are turned back into scale names on output.
 */
package GalriNex;

import LanlaDex.TDexiAttribute;
import LanlaDex.TDexiAttributeList;
import LanlaDex.TDexiDiscreteScale;
import LanlaDex.TDexiEvaluator;
import LanlaDex.TDexiGenDirection;
import LanlaDex.TDexiGenerator;
import LanlaDex.TDexiModel;
import LanlaDex.TDexiScale;
import LanlaDex.TEmpty;

import RemObjects.Elements.RTL.Delphi.DelphiString;
import RemObjects.Elements.RTL.Delphi.TStringList;
import RemObjects.Elements.RTL.Dictionary;
import RemObjects.Elements.RTL.ImmutableDictionary;
import RemObjects.Elements.RTL.JsonArray;
import RemObjects.Elements.RTL.JsonBooleanValue;
import RemObjects.Elements.RTL.JsonDocument;
import RemObjects.Elements.RTL.JsonFloatValue;
import RemObjects.Elements.RTL.JsonIntegerValue;
import RemObjects.Elements.RTL.JsonNode;
import RemObjects.Elements.RTL.JsonNullValue;
import RemObjects.Elements.RTL.JsonObject;
import RemObjects.Elements.RTL.JsonStringValue;

import com.remobjects.elements.ArrayUtils;
import com.remobjects.elements.system.OutParameter;
import com.remobjects.elements.system.VarParameter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds no state beyond the two caches, so one instance keeps models loaded between calls. A
 * cached model's alternatives (options) are overwritten by each evaluation or generation request
 * made on it.
 */
public class GalriNex_2 {
	
	/**
	 * Loaded models, keyed by the name given in the request's "model" field or passed to
	 * LoadModel, not by file path.
	 */
	private HashMap<String, TDexiModel> fModels;
	/**
	 * Generators keyed by the composite id built in AccessGenerator; entries depend on the models
	 * in fModels and are dropped whenever that map changes.
	 */
	private HashMap<String, TDexiGenerator> fGenerators;


	public GalriNex_2() {
		fModels = new HashMap<>();
		fGenerators = new HashMap<>();
	}



	/**
	 * Classifies an attribute for the "type" output field. The checks run in a fixed order, so
	 * aggregate wins over link and link wins over basic: a basic attribute that has a link reports
	 * "link", not "input".
	 */
	protected String AttType(TDexiAttribute aAtt) {
		String Result = null;
		Result = (aAtt == null) ? "null" 
				  : (aAtt.getIsAggregate()) ? "aggregate" 
				    : (aAtt.getLink() != null) ? "link" 
					  : (aAtt.getIsBasic()) ? "input" : "unknown";
		return Result;
	}



	/**
	 * Removes every alternative by deleting index 0 until the count reaches zero. Models stay
	 * cached between requests, so evaluation and generation call this first to start from an empty
	 * option list. Generate also relies on it so that its single alternative lands at index 0.
	 */
	protected void DeleteAlternatives(TDexiModel aModel) {
		while((aModel.getOptions().getCount() > 0)) {
			aModel.DeleteOption(0);
		}
	}



	/**
	 * Resolves the model named by the request's "model" field and loads it from "model_path" only
	 * when no model of that name is cached yet. Once a name is cached, a later request with a
	 * different path still gets the cached model. The resolved name is handed back through
	 * aModelName for generator ids and messages. An empty name, or a name still not found after
	 * loading, raises an EGalriNexException.
	 */
	protected TDexiModel AccessModel(JsonDocument aJson, @OutParameter VarParameter<String> aModelName) {
		TDexiModel Result = null;
		JsonNode lNode = null;
		String lModelPath;

		lNode = aJson.getItem("model");
		aModelName.Value = (lNode == null) ? null : lNode.toString();
		if (RemObjects.Elements.RTL.String.IsNullOrEmpty(aModelName.Value)) throw rethrow(new EGalriNexException("Undefined model name"));
		lNode = aJson.getItem("model_path");
		lModelPath = (lNode == null) ? null : lNode.toString();
		if (getModel(aModelName.Value) == null) this.LoadModel(lModelPath, aModelName.Value);

		Result = getModel(aModelName.Value);
		if (Result == null) throw rethrow(new EGalriNexException(String.format("Undefined model: \"%s\", path = \"%s\"", new Object[] { aModelName.Value, lModelPath })));

		return Result;
	}



	/**
	 * Same lookup for callers that do not need the resolved model name; the out value is
	 * discarded.
	 */
	protected TDexiModel AccessModel(JsonDocument aJson) {
		TDexiModel Result = null;
		String lModelName = null;
		Result = AccessModel(aJson, new VarParameter<>(lModelName));
		return Result;
	}



	/**
	 * Finds the goal attribute for generation. When "goal_path" is given it is tried first; if it
	 * is absent or finds nothing, the model is searched by the "goal" name, which is always
	 * required. The error text mentions the path only when one was given, so a failing name-only
	 * lookup reports just the goal and model names.
	 */
	protected TDexiAttribute AccessGoal(TDexiModel aModel, String aModelName, JsonDocument aJson, @OutParameter VarParameter<String> aGoalName) {
		TDexiAttribute Result = null;
		JsonNode lNode = null;
		String lGoalPath;
		String lPathStr;

		lNode = aJson.getItem("goal");
		aGoalName.Value = (lNode == null) ? null : lNode.toString();
		if (RemObjects.Elements.RTL.String.IsNullOrEmpty(aGoalName.Value)) throw rethrow(new EGalriNexException("Undefined goal name"));
		lNode = aJson.getItem("goal_path");
		lGoalPath = (lNode == null) ? null : lNode.toString();
		if (!(RemObjects.Elements.RTL.String.IsNullOrEmpty(lGoalPath))) Result = aModel.AttributeByPath(lGoalPath);
		if (Result == null)
			Result = aModel.AttributeByName(aGoalName.Value);
		lPathStr = (RemObjects.Elements.RTL.String.IsNullOrEmpty(lGoalPath)) ? "" : String.format(", path = \"%s\"", new Object[] { lGoalPath });
		if (Result == null) throw rethrow(new EGalriNexException(String.format("Undefined goal attribute \"%s\"%s in model \"%s\"", new Object[] { aGoalName.Value,lPathStr, aModelName })));

		return Result;
	}



	/**
	 * Returns a cached generator for the goal, or builds and caches a new one. The id joins model
	 * name, goal name, goal parent path and level count with the control character U+001D, so
	 * levels 2 and levels 3 for the same goal get separate generators. Because the id is built
	 * from names, a reloaded model with the same name would match old entries, which is why every
	 * change to fModels clears this cache.
	 */
	protected TDexiGenerator AccessGenerator(TDexiModel aModel, String aModelName, TDexiAttribute aGoal, String aGoalName, int aLevels) {
		TDexiGenerator Result = null;
		// Generators are cached per model, goal (name and path) and number of levels
		String lGeneratorId = String.format("%s\u001d%s\u001d%s\u001d%s", new Object[] { aModelName, aGoalName, aGoal.SecureParentPath(ArrayUtils.asIterable(LanlaDex.__Global.SPathSeparators)), aLevels +"" });
		Result = fGenerators.get(lGeneratorId);
		if (Result == null)
		{
			// With a level count of zero or less no prune list is built and the generator receives
			// null; a positive count passes the goal and that count to TDexiGenerator.PruneList.
			TDexiAttributeList lPrune = (aLevels <= 0) ? null : TDexiGenerator.PruneList(aGoal, aLevels);
			Result = new TDexiGenerator(aGoal, lPrune);

			if (!(Result != null))
			{
				if (fGenerators.containsKey(lGeneratorId)) Dictionary.Remove__$mapped__(fGenerators, lGeneratorId);
			}
			else
				fGenerators.put(lGeneratorId, Result);
		}

		return Result;
	}



	/**
	 * Builds generator settings from the optional "generator" object; a missing or non-object
	 * value leaves the defaults set by the GalriNexGeneratorParameters constructor. Each
	 * recognised key is checked against its JSON type before it is applied, and unrecognised keys
	 * are skipped without error. For example {"direction":"degrade","max_steps":1} sets those two
	 * settings, while "max_steps":3 or "max_levels":"2" (a string, so lInt stays null) raises an
	 * EGalriNexException.
	 */
	protected GalriNexGeneratorParameters GeneratorParameters(JsonDocument aJson, TDexiModel aModel, TDexiAttribute aGoal) {
		GalriNexGeneratorParameters Result = null;
		TDexiAttributeList lConstants = null;
		JsonNode lParameters;
		JsonArray lArray = null;

		Result = new GalriNexGeneratorParameters(aModel, aGoal);
		lParameters = aJson.getItem("generator");
		if ((lParameters instanceof JsonObject)) {
			Iterable<String> lKeys = lParameters.getKeys();
			if (lKeys != null)
				for (String lParameter : lKeys) {
					// Each value is read as string, Boolean and integer at once; only the one
					// matching its JSON type is non-null, and each key below checks the one it
					// needs.
					JsonNode lPar = lParameters.getItem(lParameter);
					String lStr = ((lPar instanceof JsonStringValue)) ? lPar.getStringValue() : null;
					Boolean lBool = ((lPar instanceof JsonBooleanValue)) ? lPar.getBooleanValue() : null;
					Long lInt = ((lPar instanceof JsonIntegerValue)) ? lPar.getIntegerValue() : null;
					
					if(lParameter != null)
						if(lParameter.equals("direction")) {
							if (lStr != null && lStr.equals("improve"))
								Result.setDirection(TDexiGenDirection.Improve);
							else if (lStr != null && lStr.equals("degrade"))
								Result.setDirection(TDexiGenDirection.Degrade);
							else
								throw rethrow(new EGalriNexException(String.format("Generator parameters: Undefined direction \"%s\"; can only be \"improve\" or \"degrade\"", new Object[] { lStr })));
						}else if(lParameter.equals("max_levels")) {
							// max_levels must be a non-negative integer; Generate later passes it
							// to AccessGenerator, where it decides whether a prune list is built.
							if (lInt == null || ((lInt != null ? lInt : 0l) < 0))
								throw rethrow(new EGalriNexException(String.format("Generator parameters: A non-negative integer value expected for \"%s\"", new Object[] { lParameter })));
							Result.setMaxLevels((int) (lInt != null ? lInt : 0l));
						}else if(lParameter.equals("max_steps")) {
							// max_steps is limited to 0, 1 or 2; any other integer, or a value
							// that is not an integer, is refused.
							if (lInt == null || !((lInt != null ? lInt : 0) >= 0 && (lInt != null ? lInt : 0) <= 2))
								throw rethrow(new EGalriNexException(String.format("Generator parameters: An integer value between 0 and 2 expected for \"%s\"", new Object[] { lParameter })));
							Result.setMaxSteps((int) (lInt != null ? lInt : 0l));
						}else if(lParameter.equals("max_time")){
							// max_time is taken as milliseconds; like the other integer settings,
							// the long read from JSON is narrowed to int when stored.
							if (lInt == null)
								throw rethrow(new EGalriNexException(String.format("Generator parameters: An integer value [representing miliseconds] expected for \"%s\"", new Object[] { lParameter })));
							Result.setMaxTime((int) (lInt != null ? lInt : 0l));
						}else if(lParameter.equals("max_solutions")) {
							if (lInt == null)
								throw rethrow(new EGalriNexException(String.format("Generator parameters: An integer value expected for \"%s\"", new Object[] { lParameter })));
							Result.setMaxSolutions((int) (lInt != null ? lInt : 0l));
						}else if(lParameter.equals("report_solutions")) {
							if (lInt == null)
								throw rethrow(new EGalriNexException(String.format("Generator parameters: An integer value expected for \"%s\"", new Object[] { lParameter })));
							// report_solutions is stored as given; GenerationJson treats zero or
							// less as a request to report every solution.
							Result.setReportSolutions((int) (lInt != null ? lInt : 0l));
						}else if(lParameter.equals("unidirectional")) {
							if (lBool == null)
								throw rethrow(new EGalriNexException(String.format("Generator parameters: A Boolean value expected for \"%s\"", new Object[] { lParameter })));
							Result.setUnidirectional((lBool != null) ? (boolean) lBool : false);
						}else if(lParameter.equals("constant_attributes")){
							// Each array element is looked up first as a path and then as a name,
							// and the first element that resolves to neither aborts the whole
							// request. Each resolved attribute goes through Include. An empty
							// array leaves the constant attributes unset.
							if (!(lPar instanceof JsonArray))
								throw rethrow(new EGalriNexException(String.format("Generator parameters: An array expected for \"%s\"", new Object[] { lParameter })));
							lArray = ((lPar instanceof JsonArray)) ? (JsonArray) lPar: null;
							lConstants = new TDexiAttributeList();
							if (lArray != null)
								for (JsonNode lElement : lArray) {
									String lAttName = (lElement == null) ? null : lElement.toString();
									TDexiAttribute lAtt = aModel.AttributeByPath(lAttName);
									if (lAtt == null) lAtt = aModel.AttributeByName(lAttName);
									if (lAtt == null) throw rethrow(new EGalriNexException(String.format("Generator parameter \"constant_attributes\": Attribute \"%s\" not found in model %s", new Object[] { lAttName,((aModel == null) ? null : aModel.getName()) })));
									lConstants.Include(lAtt);
								}
							if (lConstants.getCount() > 0) Result.setConstantAttributes(lConstants);
						}
				}
		}

		return Result;
	}



	/**
	 * Reads "undefined_value" for partial evaluation. An absent or empty value yields
	 * TEmpty.MeansNull, "all" yields MeansAll and "null" yields MeansNull. Any other text, such as
	 * "none", raises an EGalriNexException.
	 */
	protected TEmpty UndefinedValue(JsonDocument aJson) {
		TEmpty Result = null;
		JsonNode lNode;
		String lUndef;

		Result = TEmpty.MeansNull;
		lNode = aJson.getItem("undefined_value");
		lUndef = (lNode == null) ? null : lNode.toString();
		if (!(RemObjects.Elements.RTL.String.IsNullOrEmpty(lUndef))) {
			if (RemObjects.Elements.RTL.String.op_Equality(lUndef, "all"))
				Result = TEmpty.MeansAll;
			else {
				if (RemObjects.Elements.RTL.String.op_Equality(lUndef, "null"))
					Result = TEmpty.MeansNull;
				else throw rethrow(new EGalriNexException(String.format("Erroneous \"undefined_value\" setting: \"%s\"; can be \"all\" or \"null\" ", new Object[] { lUndef })));
			}
		}

		return Result;
	}



	/**
	 * Appends one alternative from a request entry to the model's own option list and stores its
	 * input values on the attributes. The new option's index is taken as count - 1 right after
	 * AddOption, so no other option may be added in between. Each input is found by name among
	 * input attributes, and "path" is used only when that fails; a path hit must be a basic
	 * attribute. Values are stored on the link target when the attribute is linked.
	 */
	protected void AddAlternative(TDexiModel aModel, JsonNode aJson) {
		JsonNode lNode;
		String lAltName;
		int lAltIndex;
		JsonNode lAltInputs;
		JsonArray lInputArray = null;
		String lAttName;
		JsonNode lValues;
		String lAttPath;
		String lMsg;
		TDexiAttribute lAttribute;
		int[] lAttValueSet = null;

		lNode = aJson.getItem("alternative");
		lAltName = (lNode == null) ? null : lNode.toString();
		aModel.AddOption(lAltName);
		lAltIndex = aModel.getOptions().getCount() - 1;
		lAltInputs = aJson.getItem("inputs");
		// "inputs" must be an array; a missing key or any other JSON type aborts with the
		// alternative's name in the message.
		if (!((lAltInputs != null) ? lAltInputs instanceof JsonArray ? lAltInputs instanceof JsonArray : false : false)) throw rethrow(new EGalriNexException(String.format("Missing or erroneous inputs of alternative \"%s\"", new Object[] { lAltName })));
		lInputArray = ((lAltInputs instanceof JsonArray)) ? (JsonArray) lAltInputs : null;
		if (lInputArray != null)
			for (JsonNode lInput : lInputArray) {
				lNode = lInput.getItem("attribute");
				lAttName = (lNode == null) ? null : lNode.toString();
				lMsg = lAttName;
				lNode = lInput.getItem("path");
				lAttPath = (lNode == null) ? null : lNode.toString();
				lAttribute = aModel.InputAttributeByName(lAttName);
				// The path is consulted only when the name lookup failed and a path was supplied;
				// in that case the message quotes the path instead of the name.
				if (lAttribute != null ? false : !RemObjects.Elements.RTL.String.IsNullOrEmpty(lAttPath)) {
					lMsg = lAttPath;
					lAttribute = aModel.AttributeByPath(lAttPath);
					if (lAttribute != null ? !lAttribute.getIsBasic() : false) throw rethrow(new EGalriNexException(String.format("Attribute \"%s\" is not input", new Object[] { lAttPath })));
				}
				if (lAttribute == null) throw rethrow(new EGalriNexException(String.format("Input attribute not found: \"%s\"", new Object[] { lMsg })));
				if (lAttribute.getLink() != null) lAttribute = lAttribute.getLink();
				lValues = lInput.getItem("values");
				if (!((lValues != null) ? lValues instanceof JsonArray ? lValues instanceof JsonArray : false : false)) throw rethrow(new EGalriNexException(String.format("Missing or erroneous values of attribute \"%s\", alternative = \"%s\"", new Object[] { lAttName, lAltName })));
				// An empty values array comes back as the full value range of the scale, so []
				// means any value of that input.
				lAttValueSet = AttributeValueSet(lAttribute, (lValues instanceof JsonArray) ? (JsonArray) lValues : null);
				lAttribute.setOptValues(lAltIndex, lAttValueSet);
			}
	}



	/**
	 * Builds one alternative as a map from attribute to value index set without changing the
	 * model's option list; EvaluatePartial evaluates these maps. Unlike AddAlternative, the name
	 * lookup uses AttributeByName, so values may be given for any attribute, not only inputs.
	 * Links are followed before the duplicate check, so two entries that resolve to the same link
	 * target count as a duplicate and abort the request.
	 */
	protected HashMap<TDexiAttribute, int[]> DefineAlternative(TDexiModel aModel, JsonNode aJson, String aAltName) {
		HashMap<TDexiAttribute, int[]> Result = null;
		JsonNode lAltInputs;
		JsonArray lInputArray = null;
		JsonNode lValues;
		String lAttName;
		String lMsg;
		String lAttPath;
		TDexiAttribute lAttribute;
		int[] lAttValueSet = null;

		Result = new HashMap<>();
		lAltInputs = aJson.getItem("inputs");
		if (!((lAltInputs != null) ? lAltInputs instanceof JsonArray ? lAltInputs instanceof JsonArray : false : false)) throw rethrow(new EGalriNexException(String.format("Missing or erroneous inputs of alternative \"%s\"", new Object[] { aAltName })));
		lInputArray = ((lAltInputs instanceof JsonArray)) ? (JsonArray) lAltInputs : null;
		if (lInputArray != null)
			for (JsonNode lInput : lInputArray) {
				lValues = lInput.getItem("attribute");
				
				lAttName = (lValues == null) ? null : lValues.toString();
				lMsg = lAttName;
				lValues = lInput.getItem("path");
				lAttPath = (lValues == null) ? null : lValues.toString();
				lAttribute =  aModel.AttributeByName(lAttName);
				if (lAttribute != null ? false : !RemObjects.Elements.RTL.String.IsNullOrEmpty(lAttPath)) {
					lMsg = lAttPath;
					lAttribute = aModel.AttributeByPath(lAttPath);
				}
				if (lAttribute == null) throw rethrow(new EGalriNexException(String.format("Attribute not found: \"%s\"", new Object[] { lMsg })));
				if (lAttribute.getLink() != null) lAttribute = lAttribute.getLink();
				lValues = lInput.getItem("values");
				if (!((lValues != null) ? lValues instanceof JsonArray ? lValues instanceof JsonArray : false : false)) throw rethrow(new EGalriNexException(String.format("Missing or erroneous values of attribute \"%s\", alternative = \"%s\"", new Object[] { lAttName, aAltName })));
				lAttValueSet = AttributeValueSet(lAttribute, (lValues instanceof JsonArray) ? (JsonArray) lValues : null);
				if (ImmutableDictionary.ContainsKey__$mapped__(Result, lAttribute)) throw rethrow(new EGalriNexException(String.format("Duplicate attribute value specification: \"%s\"", new Object[] { lAttribute.getName() })));
				if (!(lAttValueSet != null)) {
					if (Result.containsKey(lAttribute)) Dictionary.Remove__$mapped__(Result, lAttribute);
				}
				else
					Result.put(lAttribute, lAttValueSet);
			}

		return Result;
	}



	/**
	 * Turns a JSON array of values into a set of indices into the attribute's scale. Strings are
	 * matched against the scale's value names, integers are used as indices directly, and anything
	 * else is refused; every index must lie in 0..count-1. Example: with names low, medium, high,
	 * ["high", 0] includes 2 and then 0 through IntSetInclude, while ["very high"] maps to -1 and
	 * fails the range check. The cast to TDexiDiscreteScale throws for any other kind of scale.
	 */
	protected int[] AttributeValueSet(TDexiAttribute aAttribute, JsonArray aJson) {
		int[] Result = null;
		TDexiDiscreteScale lScale = null;
		TStringList lNames = null;
		String lValString;
		int lValIndex;

		if (((aAttribute == null) ? null : aAttribute.getScale()) == null) throw rethrow(new EGalriNexException(String.format("Attribute \"%s\" has no scale", new Object[] { (aAttribute == null) ? null : aAttribute.getName() })));
		lScale = (TDexiDiscreteScale) aAttribute.getScale();
		lNames = new TStringList();
		// Names are collected once before the loop, and a name's position in lNames is taken as
		// its value index.
		lScale.GetNameStrings(lNames, false);
		Result = new int[] {  };
		if (aJson != null)
			for (JsonNode lValue : aJson) {
				// Starting at -1 makes an unmatched name fail the range check below instead of
				// selecting a value.
				lValIndex = -1;
				if ((lValue instanceof JsonStringValue)) {
					lValString = lValue.getStringValue();
					lValIndex = lNames.IndexOf(DelphiString.op_Implicit(lValString));
				}
				else
					if ((lValue instanceof JsonIntegerValue)) lValIndex = (int) (lValue).getIntegerValue();
					else throw rethrow(new EGalriNexException(String.format("Inappropriate attribute value: \"%s\"", new Object[] { lValue.toString() })));
				if (!((lValIndex >= 0) ? lValIndex < lScale.getCount() : false)) throw rethrow(new EGalriNexException(String.format("Inappropriate attribute value: \"%s\"", new Object[] { lValue.toString() })));
				VarParameter<int[]> Result_param = new VarParameter<>(Result);
				LanlaDex.__Global.IntSetInclude(Result_param, lValIndex);
				Result = Result_param.Value;
			}

		// An empty value set stands for all values of the scale
		if (((Result != null) ? Result.length : 0) == 0) Result = LanlaDex.__Global.IntSet(0, lScale.getCount() - 1);

		return Result;
	}



	/**
	 * Inverse of AttributeValueSet: maps each index to its scale name. A null or empty set is
	 * first widened to all values, so on a three-value scale an empty set prints all three names.
	 */
	protected JsonArray ValueSetToJson(TDexiAttribute aAttribute, int[] aValues) {
		JsonArray Result = null;
		TDexiDiscreteScale lScale = null;

		if (((aAttribute == null) ? null : aAttribute.getScale()) == null) throw rethrow(new EGalriNexException(String.format("Attribute \"%s\" has no scale", new Object[] { (aAttribute == null) ? null : aAttribute.getName() })));
		lScale = (TDexiDiscreteScale) aAttribute.getScale();
		if (((aValues != null) ? aValues.length : 0) == 0) aValues = LanlaDex.__Global.IntSet(0, lScale.getCount() - 1);
		
		Result = new JsonArray();
		if (aValues != null)
			for (int lValue : aValues) {
				Result.Add(new JsonStringValue(lScale.getNames(lValue)));
			}

		return Result;
	}



	/**
	 * Writes one attribute for map-based output. Name, path and type come from the attribute as
	 * given, but values are looked up on its link target, because DefineAlternative stores values
	 * under targets. A discrete attribute absent from the map gets "values": null, and an
	 * attribute whose scale is not discrete gets no values key at all.
	 */
	protected void SingleAttributeToJson(JsonObject aJson, TDexiAttribute aAttribute, HashMap<TDexiAttribute, int[]> aAlt) {
		aJson.Add("attribute", new JsonStringValue(aAttribute.getName()));
		aJson.Add("path", new JsonStringValue(aAttribute.SecureParentPath(ArrayUtils.asIterable(LanlaDex.__Global.SPathSeparators))));
		aJson.Add("type", new JsonStringValue(AttType(aAttribute)));
		if (aAttribute.getLink() != null) aAttribute = aAttribute.getLink();
		if ((aAttribute.getScale() == null) ? false : (TDexiDiscreteScale) ((aAttribute.getScale() instanceof TDexiDiscreteScale) ? aAttribute.getScale() : null) != null)
		{
			if (ImmutableDictionary.ContainsKey__$mapped__(aAlt, aAttribute))
			{
				int[] values = aAlt.get(aAttribute);
				aJson.Add("values", ValueSetToJson(aAttribute, values));
			}
			else
				aJson.Add("values", JsonNullValue.getNull());
		}
	}



	/**
	 * Writes one attribute for model listings or stored alternatives. A negative aAltIdx selects
	 * listing mode: the description is added when present and the values list the whole scale. A
	 * non-negative index writes the values stored for that alternative, which ValueSetToJson
	 * widens to the full scale when they are empty.
	 */
	protected void SingleAttributeToJson(JsonObject aJson, TDexiAttribute aAttribute, int aAltIdx) {
		aJson.Add("attribute", new JsonStringValue(aAttribute.getName()));
		aJson.Add("path", new JsonStringValue(aAttribute.SecureParentPath(ArrayUtils.asIterable(LanlaDex.__Global.SPathSeparators))));
		aJson.Add("type", new JsonStringValue(AttType(aAttribute)));
		if ((aAltIdx >= 0 ? false : !RemObjects.Elements.RTL.String.IsNullOrEmpty(aAttribute.getDescription()))) aJson.Add("description", new JsonStringValue(aAttribute.getDescription()));
		if ((aAttribute.getScale() == null) ? false : (TDexiDiscreteScale) ((aAttribute.getScale() instanceof TDexiDiscreteScale) ? aAttribute.getScale() : null) != null)
			if (aAltIdx >= 0) aJson.Add("values", ValueSetToJson(aAttribute, aAttribute.getOptValues(aAltIdx)));
			else
				aJson.Add("values", ValueSetToJson(aAttribute, LanlaDex.__Global.IntSet(0, ((TDexiDiscreteScale) ((aAttribute.getScale() instanceof TDexiDiscreteScale) ? aAttribute.getScale() : null)).getCount() - 1)));
	}



	/**
	 * Recursively builds the attribute tree under "subtree" keys, with one child per input in
	 * input order. aInternal is false only for the top call, so the root's own fields are left out
	 * and the result is just {"subtree": [...]}. Every descendant is written in full, with aAltIdx
	 * passed down unchanged. An attribute with no inputs gets no subtree key.
	 */
	protected JsonObject AttributeToJson(TDexiAttribute aAttribute, int aAltIdx, boolean aInternal) {
		JsonObject Result = null;
		JsonArray lInputs = null;

		Result = new JsonObject();
		if (aInternal) SingleAttributeToJson(Result, aAttribute, aAltIdx);
		if (aAttribute.getInpCount() > 0)
		{
			lInputs = new JsonArray();
			for (int lInpIdx = 0; lInpIdx <= aAttribute.getInpCount() - 1; lInpIdx++)
			{
				lInputs.Add(AttributeToJson(aAttribute.getInputs(lInpIdx), aAltIdx, true));
			}

			Result.Add("subtree", lInputs);
		}

		return Result;
	}



	/**
	 * Writes a flat array in listing mode (index -1), so each entry carries its description and
	 * full value range but no subtree.
	 */
	protected JsonArray AttributesToJson(TDexiAttributeList aAttributes) {
		JsonArray Result = null;
		TDexiAttribute lAtt = null;
		JsonObject jAtt;

		Result = new JsonArray();
		for (int index = 0; index <= aAttributes.getCount() - 1; index++)
		{
			lAtt = aAttributes.getItems(index);
			jAtt = new JsonObject();
			SingleAttributeToJson(jAtt, lAtt, -1);
			Result.Add(jAtt);
		}
		return Result;
	}



	/**
	 * Lets CollectInputs fill a list starting from aAttribute and writes that list flat. The null
	 * check throws AssertionError directly, so it applies even without the -ea flag.
	 */
	protected JsonArray AttributesToJson(TDexiAttribute aAttribute) {
		JsonArray Result = null;
		TDexiAttributeList lList = null;

		if (aAttribute == null) throw new AssertionError("(aAttribute <> nil)");
		lList = new TDexiAttributeList();
		aAttribute.CollectInputs(lList, null);
		Result = AttributesToJson(lList);

		return Result;
	}

			

	/**
	 * Writes one generated solution. aAssignment is parallel to aAttributes: position i holds the
	 * single value index chosen for attribute i, so it needs at least as many entries as the list.
	 * Example: attributes [a, b] with assignment [1, 0] yield a with its second scale name and b
	 * with its first, each in a one-element values array.
	 */
	protected JsonArray AlternativeToJson(TDexiAttributeList aAttributes, int[] aAssignment) {
		JsonArray Result = null;
		JsonArray lArray;

		lArray = new JsonArray();
		for (int lIdx = 0; lIdx <= aAttributes.getCount() - 1; lIdx++)
		{
			 // The local class captures lArray and appends to it; the fresh instance made in each
			 // iteration holds no state of its own.
			 class AttributeWriter{
				public void AddAttribute(TDexiAttribute aAtt, int aValueIdx)
				{
					JsonObject jAtt = new JsonObject();
					JsonArray lValueArray = new JsonArray();
					DelphiString lVal = DelphiString.op_Implicit(((TDexiDiscreteScale) (aAtt.getScale() instanceof TDexiDiscreteScale ? aAtt.getScale() : null)).getNames(aValueIdx));
					lValueArray.Add(new JsonStringValue(DelphiString.op_Implicit(lVal)));
					jAtt.Add("attribute", new JsonStringValue(aAtt.getName()));
					jAtt.Add("values", lValueArray);
					lArray.Add(jAtt);
				}
			}
			;
			AttributeWriter writer = new AttributeWriter();
			writer.AddAttribute(aAttributes.getItems(lIdx), aAssignment[lIdx]);
		}

		Result = lArray;

		return Result;
	}



	/**
	 * Flat evaluation output for a stored alternative. Only the root's direct inputs are written,
	 * one level deep, each with the value names stored for aAltIdx. Unlike ValueSetToJson, an
	 * empty stored set gives an empty values array here rather than the full scale.
	 */
	protected JsonArray AlternativeToJson(TDexiModel aModel, int aAltIdx) {
		JsonArray Result = null;
		JsonArray lArray = new JsonArray();

		 class AttributeWriter{
			public void AddAttribute(TDexiAttribute aAtt)
			{
				JsonObject jAtt = new JsonObject();
				JsonArray lValueArray = new JsonArray();
				int[] lValues;
				DelphiString lVal = null;
				lValues = aAtt.getOptValues(aAltIdx);
				if (lValues != null)
					for (int lValueIdx : lValues) {
						
						lVal = DelphiString.op_Implicit(((TDexiDiscreteScale) (aAtt.getScale() instanceof TDexiDiscreteScale ? aAtt.getScale() : null)).getNames(lValueIdx));
						
						lValueArray.Add(new JsonStringValue(DelphiString.op_Implicit(lVal)));
					}
				jAtt.Add("attribute", new JsonStringValue(aAtt.getName()));
				jAtt.Add("values", lValueArray);
				lArray.Add(jAtt);
			}
		}
		;
		AttributeWriter writer = new AttributeWriter();
		for (int lIdx = 0; lIdx <= aModel.getRoot().getInpCount() - 1; lIdx++)
			writer.AddAttribute(aModel.getRoot().getInputs(lIdx));

		Result = lArray;

		return Result;
	}



	/**
	 * Flat output for a map-based alternative. The recursion descends through links and aggregates
	 * down to leaves and writes only leaves that have an entry in aAlt. A leaf reached through
	 * several links is written once per path to it, and aggregates never appear even if aAlt holds
	 * values for them.
	 */
	protected JsonArray AlternativeToJsonFlat(TDexiModel aModel, HashMap<TDexiAttribute, int[]> aAlt) {
		JsonArray Result = null;
		JsonArray lArray = new JsonArray();

			 class AttributeWriter{
				public void AddAttribute(TDexiAttribute aAtt)
				{
					JsonObject jAtt = null;
					JsonArray lValueArray = null;
					int[] lValues;
					DelphiString lVal = null;
					if (aAtt.getLink() != null)
						AddAttribute(aAtt.getLink());
					else
						if (aAtt.getInpCount() > 0)
							for (int lIdx = 0; lIdx <= aAtt.getInpCount() - 1; lIdx++)
								AddAttribute(aAtt.getInputs(lIdx));
						else
							if (ImmutableDictionary.ContainsKey__$mapped__(aAlt, aAtt))
							{
								jAtt = new JsonObject();
								lValueArray = new JsonArray();
								lValues = aAlt.get(aAtt);
								if (lValues != null)
									for (int lValueIdx : lValues) {
										lVal = DelphiString.op_Implicit(((TDexiDiscreteScale) ((aAtt.getScale() instanceof TDexiDiscreteScale) ? aAtt.getScale() : null)).getNames(lValueIdx));
										lValueArray.Add(new JsonStringValue(DelphiString.op_Implicit(lVal)));
									}
								jAtt.Add("attribute", new JsonStringValue(aAtt.getName()));
								jAtt.Add("values", lValueArray);
								lArray.Add(jAtt);
							}
				}
			}
			;
			AttributeWriter writer = new AttributeWriter();
		for (int lIdx = 0; lIdx <= aModel.getRoot().getInpCount() - 1; lIdx++)
			writer.AddAttribute(aModel.getRoot().getInputs(lIdx));

		Result = lArray;

		return Result;
	}



	/**
	 * Nested output for a map-based alternative. Links are replaced by their targets, and
	 * aggregates are written with SingleAttributeToJson plus a "subtree" of their inputs. Leaves
	 * carry only their name and the value names from aAlt, or an empty values array when the map
	 * has none. The outer object holds only "subtree", the same shape AttributeToJson gives with
	 * aInternal false.
	 */
	protected JsonObject AlternativeToJsonStruct(TDexiModel aModel, HashMap<TDexiAttribute, int[]> aAlt) {
		JsonObject Result = null;
		JsonObject lRoot = null;
		JsonArray lInputs = null;
		
			 class AttributeWriter{
				public void AddAttribute(TDexiAttribute aAtt, JsonArray aArray)
				{
					JsonObject jAtt = null;
					JsonArray lValueArray = null;
					int[] lValues;
					DelphiString lVal = null;
					jAtt = new JsonObject();
					if (aAtt.getLink() != null)
						AddAttribute(aAtt.getLink(), aArray);
					else
						if (aAtt.getInpCount() > 0)
						{
							JsonArray lInputs = new JsonArray();
							SingleAttributeToJson(jAtt, aAtt, aAlt);
							for (int lIdx = 0; lIdx <= aAtt.getInpCount() - 1; lIdx++)
								AddAttribute(aAtt.getInputs(lIdx), lInputs);
							jAtt.Add("subtree", lInputs);
							aArray.Add(jAtt);
						}
						else
						{
							lValueArray = new JsonArray();
							lValues = aAlt.get(aAtt);
							if (lValues != null)
								for (int lValueIdx : lValues) {
									lVal = DelphiString.op_Implicit(((TDexiDiscreteScale) ((aAtt.getScale() instanceof TDexiDiscreteScale) ? aAtt.getScale() : null)).getNames(lValueIdx));
									lValueArray.Add(new JsonStringValue(DelphiString.op_Implicit(lVal)));
								}
							jAtt.Add("attribute", new JsonStringValue(aAtt.getName()));
							jAtt.Add("values", lValueArray);
							aArray.Add(jAtt);
						}
				}
			}
			;
			AttributeWriter writer = new AttributeWriter();
		
		lRoot = new JsonObject();
		lInputs = new JsonArray();
		lRoot.Add("subtree", lInputs);
		for (int lIdx = 0; lIdx <= aModel.getRoot().getInpCount() - 1; lIdx++)
			writer.AddAttribute(aModel.getRoot().getInputs(lIdx), lInputs);
		Result = lRoot;

		return Result;
	}



	/**
	 * Lists every model option with its name. "flat" output writes the root's direct inputs
	 * through AlternativeToJson, and otherwise the full tree is written through AttributeToJson.
	 * Values are read from the model's options, which Evaluate fills and evaluates before calling
	 * this.
	 */
	protected JsonNode EvaluationJson(TDexiModel aModel, boolean aFlat) {
		JsonNode Result = null;
		JsonArray lAlternatives = null;
		JsonObject lAlternative;

		lAlternatives = new JsonArray();
		for (int lAltIdx = 0; lAltIdx <= aModel.getOptCount() - 1; lAltIdx++)
		{
			lAlternative = new JsonObject();
			DelphiString lStrings = aModel.getOptions().getStrings(lAltIdx);
			lAlternative.Add("alternative", new JsonStringValue(DelphiString.op_Implicit(lStrings)));
			if (aFlat) lAlternative.Add("evaluation", AlternativeToJson(aModel, lAltIdx));
			else
				lAlternative.Add("root", AttributeToJson(aModel.getRoot(), lAltIdx, false));
			lAlternatives.Add(lAlternative);
		}

		Result = lAlternatives;

		return Result;
	}



	/**
	 * Map-based counterpart of EvaluationJson for a single named alternative, using the same
	 * "evaluation" or "root" key depending on aFlat.
	 */
	protected JsonNode EvaluationDataJson(TDexiModel aModel, HashMap<TDexiAttribute, int[]> aAlt, String aAltName, boolean aFlat){
		JsonNode Result = null;
		JsonObject lAlternative = null;

		lAlternative = new JsonObject();
		lAlternative.Add("alternative", new JsonStringValue(aAltName));
		if (aFlat) lAlternative.Add("evaluation", AlternativeToJsonFlat(aModel, aAlt));
		else
			lAlternative.Add("root", AlternativeToJsonStruct(aModel, aAlt));
		Result = lAlternative;

		return Result;
	}



	/**
	 * Handles "evaluation". It clears the cached model's options, adds each entry of
	 * "alternatives" as a model option and runs the model's Evaluation. It then replaces the
	 * request's "alternatives" with the results. The reply is the whole request document, so
	 * fields such as "model" and "operation" are echoed back. The root is expected to be a JSON
	 * object, since lRoot is used to swap the array.
	 */
	protected String Evaluate(JsonDocument aJson) {
		String Result = null;
		JsonObject lRoot = null;
		JsonNode lNode = null;
		TDexiModel lModel = null;
		boolean lFlatOutput;
		JsonArray lAlternatives = null;
		JsonNode lEvalJson;

		lNode = aJson.getRoot();
		lRoot = (lNode instanceof JsonObject) ? (JsonObject) lNode : null;
		lModel = AccessModel(aJson);
		lNode = aJson.getItem("output");
		// Only the exact string "flat" selects flat output; an absent key or any other value gives
		// nested output. The other handlers read "output" the same way.
		lFlatOutput = RemObjects.Elements.RTL.String.op_Equality((lNode == null) ? null : lNode.toString(), "flat");
		DeleteAlternatives(lModel);
		lNode = aJson.getItem("alternatives");
		if (!((lNode != null) ? lNode instanceof JsonArray ? lNode instanceof JsonArray : false : false)) throw rethrow(new EGalriNexException("Missing or erroneous alternatives"));
		lAlternatives = (lNode instanceof JsonArray) ? (JsonArray) lNode : null;
		if (lAlternatives != null)
			for (JsonNode lAlternative : lAlternatives) {
				AddAlternative(lModel, lAlternative);
			}
		lModel.Evaluation();
		// The old array is removed first so that the key holds only the evaluated results.
		lRoot.Remove("alternatives");
		lEvalJson = EvaluationJson(lModel, lFlatOutput);
		lRoot.Add("alternatives", lEvalJson);
		Result = aJson.toString();

		return Result;
	}



	/**
	 * Handles "partial_evaluation". Unlike Evaluate, it leaves the model's options alone and
	 * evaluates each alternative as a separate attribute-to-values map, so inputs may be missing
	 * or hold several values. The evaluator is set to prune and to treat unspecified inputs
	 * according to aEmpty from UndefinedValue. Alternatives are processed in order, and the first
	 * one that fails checkDataSetAtt aborts the request, naming the attribute the check reported.
	 */
	protected String EvaluatePartial(JsonDocument aJson, TEmpty aEmpty)
	{
		String Result = null;
		JsonObject lRoot = null;
		JsonNode lNode = null;
		TDexiModel lModel = null;
		boolean lFlatOutput;
		TDexiEvaluator lEvaluator = null;
		JsonArray lAlternatives = null;
		JsonArray lEvalJson = null;
		HashMap<TDexiAttribute, int[]> lAlt = null;
		boolean lResult;
		TDexiAttribute lAtt = null;
		String lAltName;

		lNode = aJson.getRoot();
		lRoot = (lNode instanceof JsonObject) ? (JsonObject) lNode : null;
		lModel = AccessModel(aJson);
		lNode = aJson.getItem("output");
		lFlatOutput = RemObjects.Elements.RTL.String.op_Equality((lNode == null) ? null : lNode.toString(), "flat");
		lEvaluator = new TDexiEvaluator(lModel);
		lEvaluator.setPrune(true);
		lEvaluator.setEmpty(aEmpty);
		lNode = aJson.getItem("alternatives");
		if (!((lNode != null) ? lNode instanceof JsonArray ? lNode instanceof JsonArray : false : false)) throw rethrow(new EGalriNexException("Missing or erroneous alternatives"));
		lEvalJson = new JsonArray();
		lAlternatives = (lNode instanceof JsonArray) ? (JsonArray) lNode : null;
		if (lAlternatives != null)
			for (JsonNode lAlternative : lAlternatives) {
				lNode = lAlternative.getItem("alternative");
				lAltName = (lNode == null) ? null : lNode.toString();
				lAlt = DefineAlternative(lModel, lAlternative, lAltName);
				VarParameter<TDexiAttribute> lAtt_param = new VarParameter<>(lAtt);
				// checkDataSetAtt returns false on bad data and passes the offending attribute
				// back through the VarParameter, which is copied to lAtt for the message.
				lResult = lEvaluator.checkDataSetAtt(lAlt, lAtt_param);
				lAtt = lAtt_param.Value;
				if (!lResult) throw rethrow(new EGalriNexException(String.format("Erroneous data for alternative %s at attribute %s", new Object[] { lAltName, (lAtt == null) ? null : lAtt.getName() })));
				// evaluateSet works on lAlt itself, and that same map is what EvaluationDataJson
				// writes out next.
				lEvaluator.evaluateSet(lAlt, null);
				lEvalJson.Add(EvaluationDataJson(lModel, lAlt, lAltName, lFlatOutput));
			}
		lRoot.Remove("alternatives");
		lRoot.Add("alternatives", lEvalJson);
		Result = aJson.toString();

		return Result;
	}



	/**
	 * Builds the "generated" object from counts and search figures of the generator and checker.
	 * The outcome is chosen in a fixed order: time limit, emission limit, solutions limit, then
	 * completed. At most report_solutions solutions are listed, but "solutions" counts all
	 * results: 10 results with report_solutions 3 give solutions = 10 and three alternatives,
	 * while report_solutions 0 lists all ten. With no results the "alternatives" key is left out.
	 */
	protected JsonNode GenerationJson(TDexiModel aModel, TDexiGenerator aGenerator, GalriNexGeneratorParameters aParameters, ArrayList<int[]> aResults, GalriNexGeneratorChecker aChecker)
	{
		JsonNode Result = null;
		JsonObject lGenerated = null;
		JsonArray lAlternatives = null;
		int lCount;
		TDexiAttributeList lAttributes = null;
		int x;

		lGenerated = new JsonObject();
		lCount = (aResults == null) ? 0 : aResults.size();
		lGenerated.Add("solutions", new JsonIntegerValue(lCount));
		lGenerated.Add("time", new JsonFloatValue(aChecker.getTime()));
		lGenerated.Add("emitted", new JsonIntegerValue(aGenerator.getEmitCount()));
		lGenerated.Add("distance", new JsonIntegerValue(aGenerator.getCurrentDistanceInDir()));
		if (aGenerator.getCurrentDistanceOpDir() > 0) lGenerated.Add("opposite_distance", new JsonIntegerValue(aGenerator.getCurrentDistanceOpDir()));

		lGenerated.Add("outcome", new JsonStringValue((aChecker.getMaxTime()) ? "exceeded_time_limit" : (aChecker.getMaxEmit()) ? "exceeded_emission_limit" : (aChecker.getMaxSolutions()) ? "exceeded_solutions_limit" : "completed"));
		if (lCount > 0)
		{
			lAttributes = aGenerator.getAttributes();
			lAlternatives = new JsonArray();
			x = 0;
			if (aResults != null)
				for (int[] lResult : aResults) {
					if (aParameters.getReportSolutions() <= 0 || x < aParameters.getReportSolutions())
					{
						lAlternatives.Add(AlternativeToJson(lAttributes, lResult));
					}
					x++;
				}
			lGenerated.Add("alternatives", lAlternatives);
		}

		Result = lGenerated;

		return Result;
	}



	/**
	 * Handles "generation". It resolves the model and goal, reads the generator settings, replaces
	 * the model's options with the single "alternative" object and evaluates it, then searches
	 * from it with a cached generator. The order matters: DeleteAlternatives empties the list so
	 * the alternative becomes option 0, which ModelOptToDataSet(0) then reads into the map the
	 * generator starts from. The result is added under "generated" and the rest of the request is
	 * echoed.
	 */
	protected String Generate(JsonDocument aJson) {
		String Result = null;
		JsonObject lRoot = null;
		JsonNode lNode;
		TDexiModel lModel = null;
		TDexiEvaluator lEvaluator = null;
		HashMap<TDexiAttribute, int[]> lEvaluated = null;
		String lModelName = null;
		TDexiAttribute lGoal = null;
		String lGoalName = null;
		GalriNexGeneratorParameters lParameters = null;
		JsonNode lAlternative;
		TDexiGenerator lGenerator = null;
		ArrayList<int[]> lResults = null;
		JsonNode lGenJson;
		GalriNexGeneratorChecker lChecker;

		lNode = aJson.getRoot();
		lRoot = (lNode instanceof JsonObject) ? (JsonObject) lNode : null;
		VarParameter<String> lModelName_param = new VarParameter<>(lModelName);
		lModel = AccessModel(aJson, lModelName_param);
		lModelName = lModelName_param.Value;
		VarParameter<String> lGoalName_param = new VarParameter<>(lGoalName);
		lGoal = AccessGoal(lModel, lModelName, aJson, lGoalName_param);
		lGoalName = lGoalName_param.Value;
		lParameters = GeneratorParameters(aJson, lModel, lGoal);
		DeleteAlternatives(lModel);
		lAlternative = aJson.getItem("alternative");
		if (!((lAlternative != null) ? lAlternative instanceof JsonObject ? lAlternative instanceof JsonObject : false : false)) throw rethrow(new EGalriNexException("Missing or erroneous alternatives"));
		AddAlternative(lModel, lAlternative);
		lModel.Evaluation();
		// max_levels selects which cached generator is used and whether it prunes.
		lGenerator = AccessGenerator(lModel, lModelName, lGoal, lGoalName, lParameters.getMaxLevels());
		lEvaluator = new TDexiEvaluator(lModel);
		// Any Throwable from the conversion is passed through rethrow unchanged, so checked kinds
		// propagate without a throws clause.
		try { lEvaluated = lEvaluator.ModelOptToDataSet(0); } catch (Throwable e) { throw rethrow(e); }
		lGenerator.SetAlternative(lEvaluated);
		__Global.SetGeneratorParameters(lGenerator, lParameters);
		
		
		lChecker = new GalriNexGeneratorChecker(lGenerator, lParameters);
		// Each emission calls the checker, which was built with the limits from lParameters; Start
		// and Stop bracket only the search call.
		lGenerator.setOnEmitCheck(aAtt -> lChecker.Check());
		lChecker.Start();
		
		// The direction setting picks Improve or Degrade, both started with argument 0.
		lResults = (lParameters.getDirection() == TDexiGenDirection.Improve) ? lGenerator.Improve(0) : lGenerator.Degrade(0);
		
		

		lChecker.Stop();
		lGenJson = GenerationJson(lModel, lGenerator, lParameters, lResults, lChecker);
		lRoot.Add("generated", lGenJson);
		Result = aJson.toString();

		return Result;
	}



	/**
	 * Handles the input listing by adding an "inputs" array for the model to the echoed request.
	 */
	protected String ListInputs(JsonDocument aJson) {
		String Result = null;
		JsonObject lRoot = null;
		JsonNode lNode = null;
		TDexiModel lModel = null;
		JsonArray lListJson = null;

		lNode = aJson.getRoot();
		lRoot = (lNode instanceof JsonObject) ? (JsonObject) lNode : null;
		lModel = AccessModel(aJson);
		lListJson = ListInputs(lModel);
		lRoot.Add("inputs", lListJson);
		Result = aJson.toString();

		return Result;
	}



	/**
	 * Lists the attributes that CollectNonLinkedBasic gathers from the root. Each entry carries
	 * name, path and type, the description when present, and the full value range when its scale
	 * is discrete.
	 */
	protected JsonArray ListInputs(TDexiModel aModel) {
		JsonArray Result = null;
		TDexiAttributeList lList = null;
		JsonObject lAttNode;
		TDexiScale lScale = null;

		Result = new JsonArray();
		lList = new TDexiAttributeList();
		aModel.getRoot().CollectNonLinkedBasic(lList);
		if (lList != null)
			for (TDexiAttribute lAtt : lList) {

				lAttNode = new JsonObject();
				lAttNode.Add("attribute", new JsonStringValue(lAtt.getName()));
				lAttNode.Add("path", new JsonStringValue(lAtt.SecureParentPath(ArrayUtils.asIterable(LanlaDex.__Global.SPathSeparators))));
				lAttNode.Add("type", new JsonStringValue(AttType(lAtt)));
				if (!(RemObjects.Elements.RTL.String.IsNullOrEmpty(lAtt.getDescription()))) lAttNode.Add("description", new JsonStringValue(lAtt.getDescription()));
				if ((lAtt.getScale() == null) ? false : (TDexiDiscreteScale) ((lAtt.getScale() instanceof TDexiDiscreteScale) ? lAtt.getScale() : null) != null)
				{
					lScale = lAtt.getScale();
					lAttNode.Add("values", ValueSetToJson(lAtt, LanlaDex.__Global.IntSet(0, ((TDexiDiscreteScale) ((lScale instanceof TDexiDiscreteScale) ? lScale : null)).getCount() - 1)));
				}
				Result.Add(lAttNode);
			}

		return Result;
	}



	/**
	 * Handles the model listing under "model". Flat output gives one array through
	 * AttributesToJson; otherwise the result is a nested tree whose top object holds only
	 * "subtree".
	 */
	protected String ListModel(JsonDocument aJson) {
		String Result = null;
		JsonObject lRoot = null;
		JsonNode lNode = null;
		TDexiModel lModel = null;
		boolean lFlatOutput;
		JsonNode lListJson = null;

		lNode = aJson.getRoot();
		lRoot = (lNode instanceof JsonObject) ? (JsonObject) lNode : null;
		lModel = AccessModel(aJson);
		lNode = aJson.getItem("output");
		lFlatOutput = RemObjects.Elements.RTL.String.op_Equality((lNode == null) ? null : lNode.toString(), "flat");
		lListJson = (lFlatOutput) ? AttributesToJson(lModel.getRoot()) : AttributeToJson(lModel.getRoot(), -1, false);
		lRoot.Add("model", lListJson);
		Result = aJson.toString();

		return Result;
	}



	/**
	 * Empties the generator cache; every change to the model map calls this, since cached
	 * generators were built from attributes of particular model instances.
	 */
	protected void ResetGenerators()
	{
		Dictionary.RemoveAll__$mapped(fGenerators);
	}







	/**
	 * Loads a model file and stores it under aModelName, replacing any model already held under
	 * that name. The name check throws AssertionError directly, so it applies even without the -ea
	 * flag. Clearing the generators afterwards drops the entries of every model, not only this
	 * one, so later generation requests rebuild them.
	 */
	public void LoadModel(String aFileName, String aModelName) {
		if (RemObjects.Elements.RTL.String.IsNullOrEmpty(aModelName)) throw new AssertionError("not String.IsNullOrEmpty(aModelName)");
		TDexiModel lModel = new TDexiModel();
		lModel.LoadFromFile(aFileName);
		lModel.setName(aModelName);
		if (!(lModel != null)) {
			if (fModels.containsKey(aModelName)) Dictionary.Remove__$mapped__(fModels, aModelName);
		}
		else
			fModels.put(aModelName, lModel);
		this.ResetGenerators();
	}



	/**
	 * Removes the named model and, as LoadModel does, clears the cached generators of all models.
	 */
	public void UnloadModel(String aModelName) {
		if (RemObjects.Elements.RTL.String.IsNullOrEmpty(aModelName)) throw new AssertionError("not String.IsNullOrEmpty(aModelName)");
		Dictionary.Remove__$mapped__(fModels, aModelName);
		this.ResetGenerators();
	}



	/**
	 * Drops every model and, with them, every cached generator.
	 */
	public void ResetModels() {
		Dictionary.RemoveAll__$mapped(fModels);
		this.ResetGenerators();
	}



	public int getModelCount() {
		return fModels.size();
	}



	public ArrayList<String> getModelNames() {
		ArrayList<String> Result = null;
		Result = RemObjects.Elements.RTL.ImmutableDictionary.getKeys__$mapped(fModels);
		return Result;
	}



	public TDexiModel getModel(String aName) {
		TDexiModel Result = null;
		Result = fModels.get(aName);
		return Result;
	}



	/**
	 * Parses the request text and dispatches on "operation"; both underscore and hyphen spellings
	 * are accepted for the two listing operations. A missing or unrecognised operation falls
	 * through to an EGalriNexException that quotes it. Parse errors from JsonDocument.FromString
	 * are not caught here.
	 */
	public String Execute(String aJson) {
		String Result = null;
		JsonDocument lDocument = null;
		JsonNode lOperationNode = null;
		String lOperation;

		lDocument = JsonDocument.FromString(aJson);
		lOperationNode = lDocument.getItem("operation");
		lOperation = (lOperationNode == null) ? null : lOperationNode.toString();
		if (lOperation != null) {
			if (lOperation.equals("evaluation")) {
				Result = Evaluate(lDocument);
				return Result;
			}	
			else if(lOperation.equals("partial_evaluation")) {
				// "undefined_value" is read before any alternative, so a bad setting fails the
				// request before evaluation starts.
				Result = EvaluatePartial(lDocument, this.UndefinedValue(lDocument));
				return Result;
			}
			else if(lOperation.equals("generation")) {
				Result = Generate(lDocument);
				return Result;
			}
			else if(lOperation.equals("list_inputs") || lOperation.equals("list-inputs")){
				Result = ListInputs(lDocument);
				return Result;
			}
			else if(lOperation.equals("list_model") || lOperation.equals("list-model")){
				Result = ListModel(lDocument);
				return Result;
			}
		}
		throw rethrow(new EGalriNexException(String.format("Unsupported operation: \"%s\"", new Object[] { lOperation })));
	}



	/**
	 * Runs Execute and turns any Exception, whether a request error or a parse error, into a JSON
	 * object with a single "exception" key holding the message, so callers get text back in those
	 * cases. Throwables that are not Exceptions still propagate.
	 */
	public String ExecuteWithCatch(String aJson)
	{
		String Result = null;
		try {
			Result = Execute(aJson);
		} catch (Exception E) {
			Result = String.format("{\"exception\":\"%s\"}", new Object[] { new JsonStringValue(E.getMessage()).ToJson() });
		}

		return Result;
	}



	// Throws any throwable without having to declare it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original throwable, checked or not, leaves
		// unchanged. The RuntimeException return type only lets callers write throw rethrow(...),
		// so the compiler treats that statement as ending the path.
		throw (T) thrown;
	}

}
