/*
 * Exercises the JSON request API end to end. Each test reads an example request, rewrites the
 * model path and chosen fragments by plain string replacement, and sends it through
 * ExecuteWithCatch on a GalriNex_2 instance. It then parses the reply with duplicate-key
 * detection. Helpers find attribute values anywhere in a reply by searching for objects that carry
 * an "attribute" field. Models and generators stay cached inside the instance between requests of
 * one test, and several tests depend on that cache.
 */
package GalriNex;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.core.StreamReadFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.json.JsonMapper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The JSON request API, through GalriNex_2 on examples/car.xml and the example requests. */
class GalriNexTest {
	/**
	 * The examples name the model relative to the repository root; the tests run one directory
	 * below it, hence the parent prefix.
	 */
	static final String CAR = "../examples/car.xml";
	// Duplicate keys make a response invalid
	static final ObjectMapper JSON = JsonMapper.builder().enable(StreamReadFeature.STRICT_DUPLICATE_DETECTION).build();

	final GalriNex_2 g = new GalriNex_2();

	@AfterEach
	void reset() {
		// Unloads every model the test loaded directly or through a request.
		g.ResetModels();
	}

	/** An example request with the model path seen from the module directory, edited by pairs of (old, new). */
	static String example(String name, String... edits) throws Exception {
		// Only the exact quoted path is rewritten, so an example written with any other spelling
		// of the path keeps it.
		String s = Files.readString(Path.of("../examples", name + ".json")).replace("\"examples/car.xml\"", "\"" + CAR + "\"");
		for (int i = 0; i < edits.length; i += 2) {
			// Fails the test when an edit's old text is absent, so a changed example file cannot
			// turn an edit into a silent no-op.
			assertTrue(s.contains(edits[i]), edits[i]);
			// Replaces every occurrence, not just the first; edits apply in order, each to the
			// result of the previous one.
			s = s.replace(edits[i], edits[i + 1]);
		}
		return s;
	}

	JsonNode run(String request) throws Exception {
		// Error replies are JSON as well, so this parses both kinds; a duplicate key in either
		// makes the parse throw.
		return JSON.readTree(g.ExecuteWithCatch(request));
	}

	/** The values of the first object under n whose "attribute" is att; null if there is none. */
	static List<String> values(JsonNode n, String att) {
		// findParents walks the whole subtree in document order, so nested tree nodes and flat
		// lists are both searched.
		for (JsonNode p : n.findParents("attribute"))
			if (p.get("attribute").asText().equals(att)) {
				List<String> l = new ArrayList<>();
				p.get("values").forEach(v -> l.add(v.asText()));
				return l;
			}
		return null;
	}

	String exception(String request) throws Exception {
		JsonNode r = run(request);
		// An error reply must hold the exception key and nothing else.
		assertEquals(1, r.size(), r::toString);
		return r.get("exception").asText();
	}

	@Test
	void evaluationTreeAndFlat() throws Exception {
		// The example holds two alternatives with CarA first; in tree output the inputs sit below
		// each aggregate, so values() finds Cost and Price inside them.
		JsonNode r = run(example("evaluation")).get("alternatives");
		JsonNode a = r.get(0), b = r.get(1);
		assertEquals("CarA", a.get("alternative").asText());
		assertEquals(List.of("ok"), values(a, "Overall"));
		assertEquals(List.of("acceptable"), values(a, "Cost"));
		assertEquals(List.of("medium"), values(a, "Quality"));
		assertEquals(List.of("excellent"), values(b, "Overall"));
		assertEquals(List.of("acceptable"), values(b, "Cost"));
		assertEquals(List.of("high"), values(b, "Quality"));
		assertEquals(List.of("low"), values(a, "Price"));

		// Inserting the output key just before the operation key keeps the rest of the request
		// unchanged.
		r = run(example("evaluation", "{\"operation\"", "{\"output\":\"flat\",\"operation\"")).get("alternatives");
		// With flat output each alternative's evaluation lists only Overall.
		assertEquals("[{\"attribute\":\"Overall\",\"values\":[\"ok\"]}]", r.get(0).get("evaluation").toString());
		assertEquals(List.of("excellent"), values(r.get(1), "Overall"));
		// The model's stored alternatives are replaced by the request's, not added to
		assertEquals(2, g.getModel("car").getOptCount());
	}

	@Test
	void evaluationOfValuesInDescendingOrder() throws Exception {
		// A two-value Price makes Cost a two-value set too, so a value set spreads up through the
		// rules.
		JsonNode a = run(example("evaluation", "\"values\":[\"low\"]", "\"values\":[\"low\",\"high\"]")).get("alternatives").get(0);
		assertEquals(List.of("high", "low"), values(a, "Price"));
		assertEquals(List.of("bad", "acceptable"), values(a, "Cost"));
	}

	@Test
	void partialEvaluationAllAndNull() throws Exception {
		// The example gives Maintenance two values and leaves Comfort with an empty array, which
		// counts as all three of its values.
		JsonNode r = run(example("partial_evaluation")).get("alternatives").get(0);
		assertEquals("P1", r.get("alternative").asText());
		assertEquals(List.of("expensive", "cheap"), values(r, "Maintenance"));
		assertEquals(List.of("poor", "average", "good"), values(r, "Comfort"));
		// Tree output also shows the evaluated aggregates
		assertEquals(List.of("acceptable", "good"), values(r, "Cost"));
		assertEquals(List.of("ok", "excellent"), values(r, "Overall"));

		String noComfort = "{\"attribute\":\"Safety\",\"values\":[\"good\"]},{\"attribute\":\"Comfort\",\"values\":[]}";
		String safetyOnly = "{\"attribute\":\"Safety\",\"values\":[\"good\"]}";
		// Dropping the Comfort entry altogether leaves it unspecified; with the example's "all"
		// setting it still takes every value.
		r = run(example("partial_evaluation", noComfort, safetyOnly)).get("alternatives").get(0);
		assertEquals(List.of("poor", "average", "good"), values(r, "Comfort"));
		// With "null" instead and flat output, the unspecified Comfort is left out, and the
		// evaluation lists only the three inputs that were given.
		r = run(example("partial_evaluation", noComfort, safetyOnly, "\"all\"", "\"null\",\"output\":\"flat\"")).get("alternatives").get(0);
		assertEquals("[\"Price\", \"Maintenance\", \"Safety\"]", r.get("evaluation").findValues("attribute").toString());
		assertEquals(List.of("low"), values(r, "Price"));
		// An empty values array means all values, whatever undefined_value says
		r = run(example("partial_evaluation", "\"all\"", "\"null\"")).get("alternatives").get(0);
		assertEquals(List.of("poor", "average", "good"), values(r, "Comfort"));
	}

	@Test
	void generationImprovingAndDegrading() throws Exception {
		// The default example improves CarA with Price constant; exactly one solution is found at
		// distance one, and the reply has no opposite_distance.
		JsonNode r = run(example("generation")).get("generated");
		assertEquals(1, r.get("solutions").asInt(), r::toString);
		assertEquals("completed", r.get("outcome").asText());
		assertEquals(1, r.get("distance").asInt());
		assertNull(r.get("opposite_distance"));
		assertTrue(r.get("time").isFloatingPointNumber());
		assertTrue(r.get("emitted").asLong() >= 1);
		JsonNode s = r.get("alternatives").get(0);
		assertEquals(List.of("average"), values(s, "Comfort"));
		assertEquals(List.of("low"), values(s, "Price"));
		assertEquals(List.of("expensive"), values(s, "Maintenance"));

		// The cached generator must not keep the constant Price of the previous request:
		// Price low->medium and Safety good->poor both make CarA bad
		String degrade = example("generation", "\"improve\"", "\"degrade\"", ",\"constant_attributes\":[\"Price\"]", "",
				"\"report_solutions\":5", "\"report_solutions\":1");
		r = run(degrade).get("generated");
		assertEquals(2, r.get("solutions").asInt(), r::toString);
		assertEquals(1, r.get("alternatives").size());
		assertEquals("completed", r.get("outcome").asText());

		// With max_solutions 1 the checker stops the search at the first solution, so the outcome
		// names the solution limit.
		r = run(degrade.replace("\"max_solutions\":10", "\"max_solutions\":1")).get("generated");
		assertEquals(1, r.get("solutions").asInt(), r::toString);
		assertEquals("exceeded_solutions_limit", r.get("outcome").asText());
	}

	@Test
	void reloadingAModelDropsItsCachedGenerators() throws Exception {
		g.LoadModel(CAR, "car");
		assertEquals(1, run(example("generation")).get("generated").get("solutions").asInt());
		// Loading car again replaces the cached model, and the next request must still find its
		// one solution on the reloaded model.
		g.LoadModel(CAR, "car");
		assertEquals(1, run(example("generation")).get("generated").get("solutions").asInt());
	}

	@Test
	void generatorsAreCachedPerGoalPath() throws Exception {
		// The goal_path selects Cost below Overall, whose solution changes Maintenance; the
		// request that follows names only Overall and must not get the Cost generator back.
		JsonNode r = run(example("generation", "\"goal\":\"Overall\"", "\"goal\":\"Overall\",\"goal_path\":\"/Overall/Cost\""));
		assertEquals(List.of("cheap"), values(r.get("generated"), "Maintenance"));
		r = run(example("generation")).get("generated");
		assertEquals(List.of("average"), values(r, "Comfort"), r::toString);
	}

	@Test
	void listInputs() throws Exception {
		// Both spellings of the operation name are accepted and must give identical replies.
		for (String op : new String[] { "list_inputs", "list-inputs" }) {
			JsonNode r = run(example("list_inputs", "list_inputs", op)).get("inputs");
			List<String> names = new ArrayList<>();
			r.forEach(a -> names.add(a.get("attribute").asText() + ":" + a.get("type").asText()));
			// Inputs come in depth-first order of the tree, Cost's inputs before Quality's.
			assertEquals(List.of("Price:input", "Maintenance:input", "Safety:input", "Comfort:input"), names);
			assertEquals(List.of("high", "medium", "low"), values(r, "Price"));
			assertEquals("Purchase price", r.get(0).get("description").asText());
		}
	}

	@Test
	void listModelFlatAndTree() throws Exception {
		// The example asks for flat output, which lists every attribute in depth-first pre-order
		// with its type.
		JsonNode r = run(example("list_model", "list_model", "list-model")).get("model");
		List<String> names = new ArrayList<>();
		r.forEach(a -> names.add(a.get("attribute").asText() + ":" + a.get("type").asText()));
		assertEquals(List.of("Overall:aggregate", "Cost:aggregate", "Price:input", "Maintenance:input",
				"Quality:aggregate", "Safety:input", "Comfort:input"), names);
		assertEquals("Overall assessment", r.get(0).get("description").asText());
		assertEquals(List.of("bad", "ok", "excellent"), values(r, "Overall"));

		// Without the output key the reply is a tree: the model holds a subtree with Overall, and
		// each aggregate's inputs sit in its own subtree.
		r = run(example("list_model", ",\"output\":\"flat\"", "")).get("model");
		JsonNode overall = r.get("subtree").get(0);
		assertEquals("Overall", overall.get("attribute").asText());
		assertEquals("Cost", overall.get("subtree").get(0).get("attribute").asText());
		assertEquals("Comfort", overall.get("subtree").get(1).get("subtree").get(1).get("attribute").asText());
		assertEquals(List.of("poor", "average", "good"), values(overall, "Comfort"));
	}

	@Test
	void badRequestsComeBackAsExceptionJson() throws Exception {
		// The quote and backslash of the operation name come back as written, inside the message's
		// own quotes.
		assertEquals("Unsupported operation: \"fo\"o\\\"", exception("{\"operation\":\"fo\\\"o\\\\\"}"));
		// A missing operation is reported with the text null as its name.
		assertEquals("Unsupported operation: \"null\"", exception("{}"));
		assertFalse(exception("not json").isEmpty());
		// A model name not yet cached makes the path be loaded, so a path that does not exist
		// fails the request.
		assertEquals("Error loading file \"nonexistent/x.xml\"",
				exception("{\"operation\":\"list_model\",\"model\":\"fresh\",\"model_path\":\"nonexistent/x.xml\"}"));
		// Price has three values, so index 7 lies outside its scale; an unknown value name is
		// refused in the same way.
		assertEquals("Inappropriate attribute value: \"7\"", exception(example("evaluation", "\"values\":[0]", "\"values\":[7]")));
		assertEquals("Inappropriate attribute value: \"huge\"", exception(example("evaluation", "\"values\":[0]", "\"values\":[\"huge\"]")));
		// max_steps must lie between 0 and 2, and the request is refused before any generation
		// starts.
		assertEquals("Generator parameters: An integer value between 0 and 2 expected for \"max_steps\"",
				exception(example("generation", "\"max_steps\":1", "\"max_steps\":3")));
		// Naming Price a second time within one alternative is refused.
		assertEquals("Duplicate attribute value specification: \"Price\"",
				exception(example("partial_evaluation", "\"values\":[]}", "\"values\":[]},{\"attribute\":\"Price\",\"values\":[]}")));
	}

	@Test
	void modelCache() throws Exception {
		g.LoadModel(CAR, "m1");
		g.LoadModel(CAR, "m2");
		assertEquals(2, g.getModelCount());
		assertEquals(List.of("m1", "m2"), g.getModelNames().stream().sorted().toList());
		assertEquals("m1", g.getModel("m1").getName());
		// A cached model is used whatever the path says
		assertEquals(4, run("{\"operation\":\"list_inputs\",\"model\":\"m1\",\"model_path\":\"nonexistent.xml\"}").get("inputs").size());
		g.UnloadModel("m1");
		assertNull(g.getModel("m1"));
		assertEquals(List.of("m2"), g.getModelNames());
		g.ResetModels();
		assertEquals(0, g.getModelCount());
		// An empty model name is refused with an AssertionError.
		assertThrows(AssertionError.class, () -> g.LoadModel(CAR, ""));
	}
}
