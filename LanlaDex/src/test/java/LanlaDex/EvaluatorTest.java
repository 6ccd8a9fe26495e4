/*
 * Exercises TDexiEvaluator on the car model from car.xml. It covers integer, set and distribution
 * evaluation, argument and data-set validation, and turning stored alternatives into evaluation
 * data. A fresh model and evaluator are built before each test, so settings changed by setEmpty,
 * setPrune or setEvaluationType stay within one test. Argument arrays follow the evaluator's input
 * order BUY, SAFETY, MAINT. Results come back keyed by attribute, so the fields fixed in load are
 * what the assertions look up.
 */
package LanlaDex;

import static org.junit.jupiter.api.Assertions.*;

import com.remobjects.elements.system.VarParameter;
import java.util.HashMap;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** TDexiEvaluator on car.xml; its inputs are BUY, SAFETY, MAINT. */
class EvaluatorTest {
	TDexiModel model;
	TDexiEvaluator ev;
	TDexiAttribute car, price, tech, buy, safety, maint, maintLink;

	@BeforeEach
	void load() {
		model = new TDexiModel();
		model.LoadFromFile("src/test/resources/car.xml");
		ev = new TDexiEvaluator(model);
		// The tree below CAR is PRICE (BUY and a MAINT link) and TECH (SAFETY and MAINT), which is
		// the shape these getInputs indices assume.
		car = model.getRoot().getInputs(0);
		price = car.getInputs(0);
		tech = car.getInputs(1);
		buy = price.getInputs(0);
		maintLink = price.getInputs(1);
		safety = tech.getInputs(0);
		maint = tech.getInputs(1);
	}

	@Test
	void evaluateAsInt() {
		// The linked MAINT under PRICE is not an argument of its own. It takes the value given to
		// TECH's MAINT, here 2, which the first assertion checks.
		HashMap<TDexiAttribute, Integer> r = ev.EvaluateAsInt(new int[] { 1, 2, 2 }, null);
		assertEquals(2, r.get(maintLink));
		assertEquals(2, r.get(price));
		assertEquals(3, r.get(car));
		assertEquals(0, ev.EvaluateAsInt(new int[] { 0, 1, 1 }, null).get(car));
	}

	@Test
	void evaluateAsSetWithEmptyAndPrune() {
		// Set arguments are BUY {1}, SAFETY {2} and MAINT {1,2}. The two MAINT values reach PRICE
		// and TECH through the link, and CAR gets the union {2,3}.
		assertArrayEquals(new int[] { 2, 3 }, ev.EvaluateAsSet(new int[][] { { 1 }, { 2 }, { 1, 2 } }, null).get(car));
		// BUY missing: all its values by default, undefined under MeansNull.
		int[][] args = { null, { 2 }, { 2 } };
		HashMap<TDexiAttribute, int[]> all = ev.EvaluateAsSet(args, null);
		assertArrayEquals(new int[] { 0, 1, 2 }, all.get(buy));
		assertArrayEquals(new int[] { 2, 3 }, all.get(car));
		// Under MeansNull, the null BUY argument leaves BUY undefined. PRICE and CAR, which depend
		// on it, are left out of the map rather than stored as empty, while TECH, which does not
		// use BUY, still gets {2}.
		ev.setEmpty(TEmpty.MeansNull);
		HashMap<TDexiAttribute, int[]> none = ev.EvaluateAsSet(args, null);
		assertFalse(none.containsKey(price));
		assertFalse(none.containsKey(car));
		assertArrayEquals(new int[] { 2 }, none.get(tech));
		// A stored aggregate value is recomputed, unless Prune keeps it.
		HashMap<TDexiAttribute, int[]> data = ev.ArgsToDataSet(new int[] { 1, 2, 2 });
		// PRICE is overwritten with {0} before evaluateSet. Without pruning it is recomputed from
		// its inputs, so CAR comes out {3} as for the plain alternative.
		data.put(price, new int[] { 0 });
		ev.evaluateSet(data, null);
		assertArrayEquals(new int[] { 3 }, data.get(car));
		// With prune on, the stored PRICE {0} is kept and passed upward, so CAR becomes {0}.
		// ArgsToDataSet is called again because the previous map already holds evaluated
		// aggregates.
		ev.setPrune(true);
		data = ev.ArgsToDataSet(new int[] { 1, 2, 2 });
		data.put(price, new int[] { 0 });
		ev.evaluateSet(data, null);
		assertArrayEquals(new int[] { 0 }, data.get(car));
	}

	@Test
	void evaluateAsDistr() {
		// Each row is a distribution over that input's scale: BUY is surely 2, SAFETY is split
		// 0.6/0.4 over 1 and 2, and MAINT is split evenly over 1 and 2.
		double[][] args = { { 0, 0, 1 }, { 0, 0.6, 0.4 }, { 0, 0.5, 0.5 } };
		ev.setEvaluationType(TEvaluationType.AsProb);
		HashMap<TDexiAttribute, double[]> r = ev.EvaluateAsDistr(args, null);
		assertArrayEquals(new double[] { 0, 0.6, 0.4 }, r.get(tech), 1e-9);
		assertArrayEquals(new double[] { 0, 0, 1 }, r.get(price), 1e-9);
		assertArrayEquals(new double[] { 0, 0, 0.6, 0.4 }, r.get(car), 1e-9);
		ev.setEvaluationType(TEvaluationType.AsFuzzy);
		r = ev.EvaluateAsDistr(args, null);
		assertArrayEquals(new double[] { 0, 0.5, 0.4 }, r.get(tech), 1e-9);
		assertArrayEquals(new double[] { 0, 0, 0.5 }, r.get(price), 1e-9);
		// AsFuzzyNorm is not the AsFuzzy result divided by its maximum: that would turn TECH's 0.5
		// and 0.4 into 1 and 0.8, not 1 and 2/3.
		ev.setEvaluationType(TEvaluationType.AsFuzzyNorm);
		r = ev.EvaluateAsDistr(args, null);
		assertArrayEquals(new double[] { 0, 1, 2.0 / 3 }, r.get(tech), 1e-9);
		assertArrayEquals(new double[] { 0, 0, 1 }, r.get(price), 1e-9);
	}

	@Test
	void checkArgsReportsValueOutsideScale() {
		// pos receives the index of the first offending argument, or -1 when all pass.
		VarParameter<Integer> pos = new VarParameter<>(0);
		assertTrue(ev.CheckArgs(new int[] { 0, 1, 2 }, pos));
		assertEquals(-1, pos.Value);
		assertFalse(ev.CheckArgs(new int[] { 0, 3, 2 }, pos));
		assertEquals(1, pos.Value);
		// A null set argument passes. The set {2,5} at index 2 fails because 5 lies beyond MAINT's
		// three values.
		assertFalse(ev.CheckArgs(new int[][] { null, { 0 }, { 2, 5 } }, pos));
		assertEquals(2, pos.Value);
		// Only positive memberships count: a zero beyond the scale passes.
		assertTrue(ev.CheckArgs(new double[][] { { 1, 0, 0, 0 }, { 1 }, { 1 } }, pos));
		// SAFETY gets a positive membership at index 3, beyond its scale, so position 1 is
		// reported.
		assertFalse(ev.CheckArgs(new double[][] { { 1 }, { 0, 0, 0, 0.1 }, { 1 } }, pos));
		assertEquals(1, pos.Value);
		// A wrong number of arguments fails without a position.
		assertFalse(ev.CheckArgs(new int[] { 0, 1 }, pos));
		assertEquals(-1, pos.Value);

		// The data-set checks report the offending attribute instead of a position, and leave null
		// when every entry fits its scale.
		VarParameter<TDexiAttribute> att = new VarParameter<>(null);
		HashMap<TDexiAttribute, int[]> data = new HashMap<>();
		data.put(buy, new int[] { 1 });
		assertTrue(ev.checkDataSetAtt(data, att));
		assertNull(att.Value);
		data.put(safety, new int[] { 0, 3 });
		assertFalse(ev.checkDataSetAtt(data, att));
		assertSame(safety, att.Value);
		HashMap<TDexiAttribute, Integer> ints = new HashMap<>();
		// 4 is one past CAR's four values 0..3.
		ints.put(car, 4);
		assertFalse(ev.checkDataIntAtt(ints, att));
		assertSame(car, att.Value);
	}

	@Test
	void modelOptToData() throws Throwable {
		// Stored alternative 0 becomes single-value sets for the basic inputs. The evaluateSet
		// that follows computes the aggregates, giving CAR {3}.
		HashMap<TDexiAttribute, int[]> set = ev.ModelOptToDataSet(0);
		assertArrayEquals(new int[] { 1 }, set.get(buy));
		assertArrayEquals(new int[] { 2 }, set.get(safety));
		assertArrayEquals(new int[] { 2 }, set.get(maint));
		ev.evaluateSet(set, null);
		assertArrayEquals(new int[] { 3 }, set.get(car));
		// The distribution form puts probability 1 on the stored value, so alternative 1's BUY 0
		// becomes {1,0,0}.
		HashMap<TDexiAttribute, double[]> distr = ev.ModelOptToDataDistr(1);
		assertArrayEquals(new double[] { 1, 0, 0 }, distr.get(buy));
		assertArrayEquals(new double[] { 0, 1, 0 }, distr.get(maint));
		ev.evaluateDistr(distr, null);
		assertArrayEquals(new double[] { 1, 0, 0, 0 }, distr.get(car));
		// With two stored alternatives the valid indices are 0 and 1. Both ends are checked, and
		// the message quotes that range.
		EDexiEvaluatorError e = assertThrows(EDexiEvaluatorError.class, () -> ev.ModelOptToDataSet(2));
		assertEquals("Option index 2 is out of bounds: [0, 1]", e.getMessage());
		assertThrows(EDexiEvaluatorError.class, () -> ev.ModelOptToDataDistr(-1));
	}
}
