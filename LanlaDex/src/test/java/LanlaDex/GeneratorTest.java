/*
 * Checks TDexiGenerator on the car model. The generator searches for the smallest changes to an
 * alternative's values that raise (Improve) or lower (Degrade) a goal attribute. Each test
 * evaluates a three-value alternative with TDexiEvaluator and hands the full value map to a new
 * generator through SetAlternative before searching. Solutions are arrays in the generator's own
 * attribute order (BUY, MAINT, SAFETY), which differs from the evaluator's input order, so
 * carValue maps them back before evaluating. matchesExhaustiveSearch compares the search with
 * brute force over all 27 value combinations.
 */
package LanlaDex;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * TDexiGenerator on car.xml. The generator's attributes for CAR are BUY, MAINT, SAFETY; the
 * evaluator's inputs are BUY, SAFETY, MAINT.
 */
class GeneratorTest {
	TDexiModel model;
	TDexiEvaluator ev;
	TDexiAttribute car, price, tech, buy, safety, maint, maintLink;

	@BeforeEach
	void load() {
		model = new TDexiModel();
		model.LoadFromFile("src/test/resources/car.xml");
		ev = new TDexiEvaluator(model);
		car = model.getRoot().getInputs(0);
		price = car.getInputs(0);
		tech = car.getInputs(1);
		buy = price.getInputs(0);
		maintLink = price.getInputs(1);
		safety = tech.getInputs(0);
		maint = tech.getInputs(1);
	}

	/** A generator for aGoal set to the evaluated alternative BUY, SAFETY, MAINT. */
	TDexiGenerator gen(TDexiAttribute aGoal, TDexiAttributeList aPrune, int aBuy, int aSafety, int aMaint) {
		TDexiGenerator g = new TDexiGenerator(aGoal, aPrune);
		// The arguments are in the evaluator's order BUY, SAFETY, MAINT. The whole evaluated map,
		// aggregates included, becomes the generator's starting alternative.
		g.SetAlternative(ev.EvaluateAsSet(new int[] { aBuy, aSafety, aMaint }, null));
		return g;
	}

	static List<String> names(TDexiAttributeList aList) {
		List<String> r = new ArrayList<>();
		for (TDexiAttribute a : aList) r.add(a.getName());
		return r;
	}

	static List<String> show(ArrayList<int[]> aSolutions) {
		// Sorting the printed arrays makes comparisons independent of the order in which the
		// generator emits solutions.
		return aSolutions.stream().map(java.util.Arrays::toString).sorted().collect(Collectors.toList());
	}

	/** CAR's value for a solution of a CAR generator, evaluated by TDexiEvaluator. */
	int carValue(TDexiGenerator g, int[] aSolution) {
		int[] args = new int[ev.getInpCount()];
		for (int i = 0; i < args.length; i++)
			for (int j = 0; j < aSolution.length; j++)
				if (g.getAttributes().getItems(j) == ev.getInputs().getItems(i)) args[i] = aSolution[j];
		return ev.EvaluateAsInt(args, null).get(car);
	}

	@Test
	void improve() {
		TDexiGenerator g = gen(car, null, 0, 1, 1);  // Car2: CAR unacc
		assertEquals(List.of("BUY", "MAINT", "SAFETY"), names(g.getAttributes()));
		ArrayList<int[]> r = g.Improve(0);
		assertEquals(List.of("[0, 2, 1]", "[1, 1, 1]"), show(r));
		int[] current = { 0, 1, 1 };
		// Every solution must raise CAR, lower no attribute, and lie exactly
		// getCurrentDistanceInDir total steps from the start, the minimal distance found.
		for (int[] s : r) {
			assertTrue(carValue(g, s) > 0);
			int in = 0;
			for (int j = 0; j < s.length; j++) {
				assertTrue(s[j] >= current[j]);
				in += s[j] - current[j];
			}
			assertEquals(g.getCurrentDistanceInDir(), in);
		}
		assertEquals(1, g.getCurrentDistanceInDir());
		assertEquals(0, g.getCurrentDistanceOpDir());
		// Car1 is at the top already: nothing to improve.
		assertTrue(gen(car, null, 1, 2, 2).Improve(0).isEmpty());
	}

	@Test
	void degrade() {
		// From CAR's top value 3, Degrade returns the three single-step drops, each lowering one
		// attribute by one.
		TDexiGenerator g = gen(car, null, 1, 2, 2);  // Car1: CAR exc
		ArrayList<int[]> r = g.Degrade(0);
		assertEquals(List.of("[0, 2, 2]", "[1, 1, 2]", "[1, 2, 1]"), show(r));
		int[] current = { 1, 2, 2 };
		for (int[] s : r) {
			assertTrue(carValue(g, s) < 3);
			int in = 0;
			for (int j = 0; j < s.length; j++) {
				assertTrue(s[j] <= current[j]);
				in += current[j] - s[j];
			}
			assertEquals(g.getCurrentDistanceInDir(), in);
		}
		assertEquals(1, g.getCurrentDistanceInDir());
	}

	@Test
	void constantAttributes() {
		TDexiGenerator g = gen(car, null, 1, 2, 2);
		TDexiAttributeList c = new TDexiAttributeList();
		c.Add(safety);
		// Holding SAFETY constant removes [1,2,1], the solution that lowers SAFETY (the third
		// position).
		g.setConstants(c);
		assertEquals(List.of("[0, 2, 2]", "[1, 1, 2]"), show(g.Degrade(0)));
		// A link stands for the attribute it links to.
		c = new TDexiAttributeList();
		c.Add(maintLink);
		g.setConstants(c);
		// Naming the link as constant freezes TECH's MAINT, so [1,1,2] disappears instead.
		assertEquals(List.of("[0, 2, 2]", "[1, 2, 1]"), show(g.Degrade(0)));
		g.setConstants(null);
		assertEquals(3, g.Degrade(0).size());
	}

	@Test
	void unidirectional() {
		// Only SAFETY may change and no change of it improves CAR.
		TDexiGenerator g = gen(car, null, 0, 1, 1);
		TDexiAttributeList c = new TDexiAttributeList();
		c.Add(buy);
		c.Add(maint);
		g.setConstants(c);
		// With only SAFETY free and no improving change, the search still reports an in-direction
		// distance of 1 and no opposite-direction steps.
		assertTrue(g.Improve(0).isEmpty());
		assertEquals(1, g.getCurrentDistanceInDir());
		assertEquals(0, g.getCurrentDistanceOpDir());
		// Allowing moves against the direction lets the search also try lowering SAFETY, which
		// shows as an opposite-direction distance of 1. Still nothing improves CAR.
		g.setUnidirectional(false);
		assertTrue(g.Improve(0).isEmpty());
		assertEquals(1, g.getCurrentDistanceOpDir());
	}

	@Test
	void maxSteps() {
		// BUY high, SAFETY high, MAINT high cost: every improvement takes two steps.
		TDexiGenerator g = gen(car, null, 0, 2, 0);
		// All minimal solutions here are two steps away: two steps on one attribute, or one step
		// on each of two.
		assertEquals(List.of("[0, 2, 2]", "[1, 1, 2]", "[2, 0, 2]"), show(g.Improve(0)));
		assertEquals(2, g.getCurrentDistanceInDir());
		// A limit of one step per attribute leaves only [1,1,2], which raises BUY and MAINT by one
		// each.
		g.setMaxSteps(1);
		assertEquals(List.of("[1, 1, 2]"), show(g.Improve(0)));
	}

	@Test
	void oneStepChangesAndStructure() {
		TDexiGenerator g = gen(car, null, 0, 1, 1);  // Car2: CAR unacc
		// One returns full evaluated maps instead of arrays. Here the two results raise BUY to 1
		// or MAINT to 2, and each lifts CAR to 1.
		ArrayList<HashMap<TDexiAttribute, int[]>> r = g.One(1);
		assertEquals(2, r.size());
		assertArrayEquals(new int[] { 1 }, r.get(0).get(buy));
		assertArrayEquals(new int[] { 0 }, r.get(1).get(buy));
		assertArrayEquals(new int[] { 2 }, r.get(1).get(maint));
		for (HashMap<TDexiAttribute, int[]> a : r) assertArrayEquals(new int[] { 1 }, a.get(car));
		assertEquals(2, g.getEmitCount());
		// The structure is printed with two spaces of indent per level. Both MAINT occurrences,
		// including the linked one under PRICE, carry the same mark.
		assertEquals(String.join(System.lineSeparator(), "CAR", "  PRICE", "    BUY", "    MAINT <- 1", "  TECH", "    SAFETY", "    MAINT <- 1", ""),
				g.StructureToString());
	}

	@Test
	void pruneList() {
		// Depth 1 gives CAR's direct inputs. Depth 2 gives the leaves, with MAINT listed twice
		// because the link is a separate occurrence.
		assertEquals(List.of("PRICE", "TECH"), names(TDexiGenerator.PruneList(car, 1)));
		assertEquals(List.of("BUY", "MAINT", "SAFETY", "MAINT"), names(TDexiGenerator.PruneList(car, 2)));
		// With a prune list the generator works on PRICE and TECH values. From PRICE 0 and TECH 1,
		// the only minimal improvement raises PRICE by one.
		TDexiGenerator g = gen(car, TDexiGenerator.PruneList(car, 1), 0, 1, 1);
		assertEquals(List.of("PRICE", "TECH"), names(g.getAttributes()));
		assertEquals(List.of("[1, 1]"), show(g.Improve(0)));
	}

	@Test
	void callbackStopsSearch() {
		TDexiGenerator g = gen(car, null, 1, 2, 2);
		List<int[]> seen = new ArrayList<>();
		// The callback receives each emitted vector, and returning false stops the search, here
		// once one solution is stored. seen.add always returns true, so it only records.
		g.setOnEmitCheck(v -> seen.add(v) && g.getSolutionCount() < 1);
		ArrayList<int[]> r = g.Degrade(0);
		assertEquals(1, r.size());
		assertTrue(List.of("[0, 2, 2]", "[1, 1, 2]", "[1, 2, 1]").contains(java.util.Arrays.toString(r.get(0))));
		assertEquals(seen.size(), g.getEmitCount());
	}

	/** Every alternative, both directions, with and without a step limit, against brute force. */
	@Test
	void matchesExhaustiveSearch() {
		for (int x = 0; x < 27; x++) {
			// x runs through all 27 alternatives in generator order BUY, MAINT, SAFETY. gen takes
			// BUY, SAFETY, MAINT, hence alt[2] is passed before alt[1].
			int[] alt = { x / 9, x / 3 % 3, x % 3 };  // BUY, MAINT, SAFETY
			for (int mode = 0; mode < 4; mode++) {
				boolean improve = mode < 2;
				// Modes 0 and 1 improve, 2 and 3 degrade. steps 0 sets no per-attribute limit, and
				// 1 allows one step per attribute.
				int steps = mode % 2;
				TDexiGenerator g = gen(car, null, alt[0], alt[2], alt[1]);
				g.setMaxSteps(steps);
				ArrayList<int[]> r = improve ? g.Improve(0) : g.Degrade(0);
				int goal = carValue(g, alt);
				ArrayList<int[]> expected = new ArrayList<>();
				int best = Integer.MAX_VALUE;
				for (int y = 0; y < 27; y++) {
					int[] v = { y / 9, y / 3 % 3, y % 3 };
					int dist = 0;
					boolean ok = true;
					for (int j = 0; j < 3; j++) {
						int delta = improve ? v[j] - alt[j] : alt[j] - v[j];
						ok &= delta >= 0 && (steps == 0 || delta <= steps);
						dist += delta;
					}
					// A candidate counts only if it moves nothing against the direction, respects
					// the limit, differs from the alternative, is no farther than the best so far,
					// and strictly moves CAR the required way. A strictly closer candidate resets
					// the expected list.
					if (!ok || dist == 0 || dist > best || (improve ? carValue(g, v) <= goal : carValue(g, v) >= goal)) continue;
					if (dist < best) expected.clear();
					best = dist;
					expected.add(v);
				}
				assertEquals(show(expected), show(r), java.util.Arrays.toString(alt) + " mode " + mode);
				// The distance is checked only when something was found, since best stays at
				// Integer.MAX_VALUE otherwise.
				if (!r.isEmpty()) assertEquals(best, g.getCurrentDistanceInDir());
			}
		}
	}

	@Test
	void goalsBelowTheTop() {
		// PRICE's MAINT links to TECH's MAINT, outside PRICE's subtree.
		TDexiGenerator g = gen(price, null, 0, 1, 1);
		assertEquals(List.of("BUY", "MAINT"), names(g.getAttributes()));
		// The generator takes TECH's MAINT itself, not PRICE's link, as its second attribute.
		assertSame(maint, g.getAttributes().getItems(1));
		assertEquals(List.of("[0, 2]", "[1, 1]"), show(g.Improve(0)));
		// A basic goal is its own only attribute.
		g = gen(buy, null, 0, 1, 1);
		assertEquals(List.of("[1]"), show(g.Improve(0)));
	}
}
