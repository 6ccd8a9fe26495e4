/*
 * Models a scale of named, described values held in a list, with a low and a high boundary that
 * split ordered scales into bad, neutral and good ranges. Adding, inserting and deleting values
 * change the list first and then shift those boundaries so the same values keep their category.
 * Moving values does not touch the boundaries. A separate per-index marker array records good or
 * bad membership directly, and Reverse uses it as a snapshot to carry categories across a reversal
 * of the value order. The nested MetaClass holds one shared instance that creates empty scales of
 * this type.
 */
package LanlaDex;

import RemObjects.Elements.RTL.Consts;
import RemObjects.Elements.RTL.Delphi.TStrings;

public class TDexiDiscreteScale extends TDexiScale {

	// Protected Fields

	protected TDexiScaleValueList FValues;
	// Per-value markers: 'G' good, 'B' bad, 'V' neither
	protected char[] FGoodBad;

	// Methods

	protected TDexiScaleValue NewValue(String AName, String ADescription) {

		// A null name or description becomes an empty string, so every value built here holds
		// non-null text; setNames keeps that rule but setDescriptions passes its argument through
		// unchanged.
		TDexiScaleValue Result = null;

		Result = new TDexiScaleValue();
		if (RemObjects.Elements.RTL.String.op_Equality(AName, null))
			AName = "";
		if (RemObjects.Elements.RTL.String.op_Equality(ADescription, null))
			ADescription = "";
		Result.setName(AName);
		Result.setDescription(ADescription);
		return Result;

	}

	// Properties

	public int getCount() {
		int Result;

		Result = FValues.getCount();
		return Result;
	}

	protected TDexiScaleValue GetValues(int Idx) {
		TDexiScaleValue Result;

		Result = FValues.getItems(Idx);
		return Result;
	}

	public String getNames(int Idx) {
		String Result;

		Result = FValues.getItems(Idx).getName();
		return Result;
	}

	public String getDescriptions(int Idx) {
		String Result;

		Result = FValues.getItems(Idx).getDescription();
		return Result;
	}

	/**
	 * Runs after a value has been placed at Idx, so that boundaries at or above Idx move up by
	 * one. Unordered scales, and scales with two or fewer values, fall back to DefaultCategory.
	 * Example: three values with boundaries 0.5 and 1.5, then an insert at 1 gives four values; 1
	 * > 0.5 leaves the low boundary alone, and 1 <= 1.5 raises the high one to 2.5.
	 */
	protected void ExtendCategory(int Idx) {

		if (!getIsOrdered() || (getCount() <= 2)) {
			DefaultCategory();
		} else {
			if (!(Idx > FBGLow))
				FBGLow++;
			// An index at or past getHighInt always lifts the high boundary, even when that
			// boundary lies below Idx.
			if ((Idx >= getHighInt()) || !(Idx > FBGHigh))
				FBGHigh++;
		}

	}

	/**
	 * Counterpart for deletion, run after the value at Idx is gone; boundaries above Idx move down
	 * by one. Example: boundaries 0.5 and 2.5 over four values, then deleting index 1 keeps 0.5
	 * because 1 >= 0.5, and lowers the high one to 1.5 because 1 < 2.5.
	 */
	protected void ReduceCategory(int Idx) {

		if (!getIsOrdered() || (getCount() <= 1)) {
			DefaultCategory();
		} else {
			if (!(Idx >= FBGLow))
				FBGLow = FBGLow - 1;
			if ((Idx > getHighInt()) || !(Idx >= FBGHigh))
				FBGHigh = FBGHigh - 1;
		}

	}

	/**
	 * Appends the values to the base text, separated by semicolons and marked by category.
	 * Example: base "X" with values low (bad), mid and high (good) gives "X low(-);mid;high(+)".
	 */
	public String getScaleString() {
		String Result;

		int i;

		Result = super.getScaleString();
		if (!RemObjects.Elements.RTL.String.op_Equality(Result, "")) {
			Result = RemObjects.Elements.RTL.String.op_Addition(Result, " ");
		}
		for (i = 0; i <= (getCount() + (-1)); i++) {
			if (i > 0) {
				Result = RemObjects.Elements.RTL.String.op_Addition(Result, ";");
			}
			Result = RemObjects.Elements.RTL.String.op_Addition(Result, getNames(i));
			// Bad is checked first, so a value that is both bad and good shows only "(-)".
			if (IsBad(i)) {
				Result = RemObjects.Elements.RTL.String.op_Addition(Result, "(-)");
			} else if (IsGood(i)) {
				Result = RemObjects.Elements.RTL.String.op_Addition(Result, "(+)");
			}
		}
		return Result;

	}

	/**
	 * Names and descriptions are compared pairwise only when the base comparison succeeds; the
	 * loop runs over this scale's count and stops with false at the first mismatch.
	 */
	public boolean Equal(TDexiScale AScale) {

		boolean Result;

		Result = super.Equal(AScale);
		if (Result) {
			for (int i = 0; i <= (getCount() + (-1)); i++) {
				if ((!RemObjects.Elements.RTL.String.op_Equality(getNames(i),
						((TDexiDiscreteScale) AScale).getNames(i)))
						|| !RemObjects.Elements.RTL.String.op_Equality(getDescriptions(i),
								((TDexiDiscreteScale) AScale)
										.getDescriptions(i))) {
					Result = false;
					return Result;
				}
			}
		}
		return Result;

	}

	/**
	 * Rebuilds the list from copies made by NewValue, so the two scales share no value objects. A
	 * non-discrete source leaves the list as the base copy left it. The marker array is not
	 * copied.
	 */
	public void AssignScale(TDexiScale AScl) {

		super.AssignScale(AScl);
		if (!(AScl instanceof TDexiDiscreteScale))
			return;
		TDexiDiscreteScale LScl = (TDexiDiscreteScale) AScl;
		FValues = new TDexiScaleValueList();
		for (int i = 0; i <= (LScl.FValues.getCount() + (-1)); i++) {
			FValues.Add(NewValue(LScl.getNames(i), LScl.getDescriptions(i)));
		}

	}

	public void Reverse() {

		// The snapshot is taken first, while the boundaries still hold the old categories; they
		// are cleared just below.
		SetGoodBad();
		super.Reverse();
		// With the bounds cleared, the setBad and setGood calls below rebuild the categories from
		// the mirrored snapshot.
		FBGLow = Consts.getNegativeInfinity();
		FBGHigh = Consts.getPositiveInfinity();
		// Mirrors the snapshot in place over half the array; for length 5, i runs 0..1 and the
		// middle stays.
		for (int i = 0; i < ((FGoodBad != null) ? FGoodBad.length : 0) / 2; i++) {
			char tmp = FGoodBad[i];
			FGoodBad[i] = FGoodBad[(((FGoodBad != null) ? FGoodBad.length : 0) - 1) - i];
			FGoodBad[(((FGoodBad != null) ? FGoodBad.length : 0) - 1) - i] = tmp;
		}
		// Slot i of the mirrored snapshot holds the category of old value count-1-i, which is the
		// value that sits at i once the list is reversed below.
		for (int i = 0; i <= (getCount() + (-1)); i++) {
			if ((FGoodBad[i] == 'B') && !IsBad(i))
				setBad(i);
			if ((FGoodBad[i] == 'G') && !IsGood(i))
				setGood(i);
		}
		for (int i = 0; i < (FValues.getCount() / 2); i++) {
			FValues.Exchange(i, (FValues.getCount() - i) - 1);
		}

	}

	public TDexiDiscreteScale() {
		super();
		FValues = new TDexiScaleValueList();
	}

	/**
	 * For ordered scales with more than one value, the boundaries sit half a step inside getLowInt
	 * and getHighInt; for example 0 and 3 give 0.5 and 2.5. Otherwise the boundaries span all
	 * reals.
	 */
	public void DefaultCategory() {

		if (getIsOrdered() && (getCount() > 1)) {
			FBGLow = (double) getLowInt() + 0.5;
			FBGHigh = (double) getHighInt() - 0.5;
		} else {
			FBGLow = Consts.getNegativeInfinity();
			FBGHigh = Consts.getPositiveInfinity();
		}

	}

	public void setNames(int Idx, String AName) {

		FValues.getItems(Idx)
				.setName(RemObjects.Elements.RTL.String.op_Equality(AName, null) ? "" : AName);

	}

	public void setDescriptions(int Idx, String ADescription) {

		FValues.getItems(Idx).setDescription(ADescription);

	}

	public void AddValue(String AName, String ADescription) {

		FValues.Add(NewValue(AName, ADescription));
		ExtendCategory(getCount() - 1);

	}

	public void InsertValue(int Idx, String AName, String ADescription) {
		// An insert at the end goes through AddValue, which extends the category for the last
		// index.
		if (Idx == FValues.getCount()) {
			AddValue(AName, ADescription);
		} else {
			FValues.Insert(Idx, NewValue(AName, ADescription));
			ExtendCategory(Idx);
		}

	}

	public void DeleteValue(int Idx) {

		FValues.Delete(Idx);
		// This runs after the removal, so its count checks see the shorter list.
		ReduceCategory(Idx);

	}

	public void GetNameStrings(TStrings Str, boolean Append) {

		FValues.GetNameStrings(Str, Append);

	}

	public void GetDescriptionStrings(TStrings Str, boolean Append) {

		FValues.GetDescriptionStrings(Str, Append);

	}

	public void MoveUp(int Idx) {

		// Moving a value changes the order without adjusting the boundaries or the member markers.
		FValues.Move(Idx, Idx - 1);

	}

	public void MoveDown(int Idx) {

		FValues.Move(Idx, Idx + 1);

	}

	public int CountBads() {
		int Result;

		int i;

		Result = 0;
		for (i = 0; i <= (getCount() + (-1)); i++) {
			if (IsBad(i)) {
				Result++;
			}
		}
		return Result;

	}

	public int CountGoods() {
		int Result;

		int i;

		Result = 0;
		for (i = 0; i <= (getCount() + (-1)); i++) {
			if (IsGood(i)) {
				Result++;
			}
		}
		return Result;

	}

	public int NameIndex(String aName) {
		int Result;

		int i;

		// Returns the first exact name match, or -1 when none matches.
		Result = -1;
		for (i = 0; i <= (getCount() + (-1)); i++) {
			if (RemObjects.Elements.RTL.String.op_Equality(getNames(i), aName)) {
				Result = i;
				return Result;
			}
		}
		return Result;

	}

	public void SetGoodBad() {

		// One marker per value, each 'V' at first; good is tested before bad, so a value that is
		// both is recorded as 'G'.
		FGoodBad = new char[getCount()];
		for (int i = 0; i <= (((FGoodBad != null) ? FGoodBad.length : 0) - 1); i++) {
			FGoodBad[i] = 'V';
		}
		for (int i = 0; i <= (getCount() + (-1)); i++) {
			if (IsGood(i)) {
				FGoodBad[i] = 'G';
			} else if (IsBad(i)) {
				FGoodBad[i] = 'B';
			}
		}

	}

	/**
	 * Grows the marker array on demand to Idx+1 and pads new slots with 'V'. Example: length 2 and
	 * Idx 4 give length 5 with slots 2 to 4 set to 'V', then slot 4 becomes 'B'. An existing 'G'
	 * at Idx is overwritten.
	 */
	public void SetBadMember(int Idx) {

		char[] GB;
		if (Idx > (((FGoodBad != null) ? FGoodBad.length : 0) - 1)) {
			GB = new char[Idx + 1];
			for (int i = 0; i <= (((GB != null) ? GB.length : 0) - 1); i++) {
				if (i <= (((FGoodBad != null) ? FGoodBad.length : 0) - 1))
					GB[i] = FGoodBad[i];
				else
					GB[i] = 'V';
			}
			FGoodBad = GB;
		}
		FGoodBad[Idx] = 'B';

	}

	/**
	 * Uses the same growth rule as SetBadMember, but stores 'G'.
	 */
	public void SetGoodMember(int Idx) {

		char[] GB;
		if (Idx > (((FGoodBad != null) ? FGoodBad.length : 0) - 1)) {
			GB = new char[Idx + 1];
			for (int i = 0; i <= (((GB != null) ? GB.length : 0) - 1); i++) {
				if (i <= (((FGoodBad != null) ? FGoodBad.length : 0) - 1))
					GB[i] = FGoodBad[i];
				else
					GB[i] = 'V';
			}
			FGoodBad = GB;
		}
		FGoodBad[Idx] = 'G';

	}

	public boolean IsBadMember(int Idx) {
		boolean Result;

		// An index beyond the array reads as not bad; so does any index when the array is null.
		if (Idx > (((FGoodBad != null) ? FGoodBad.length : 0) - 1)) {
			Result = false;
		} else {
			Result = (FGoodBad[Idx] == 'B');
		}
		return Result;

	}

	public boolean IsGoodMember(int Idx) {
		boolean Result;

		if (Idx > (((FGoodBad != null) ? FGoodBad.length : 0) - 1)) {
			Result = false;
		} else {
			Result = (FGoodBad[Idx] == 'G');
		}
		return Result;

	}

	/**
	 * Counts only indices below getCount, so markers stored past the value count are ignored.
	 */
	public int CountBadMembers() {
		int Result;

		int i;

		Result = 0;
		for (i = 0; i <= (getCount() + (-1)); i++) {
			if (IsBadMember(i)) {
				Result++;
			}
		}
		return Result;

	}

	public int CountGoodMembers() {
		int Result;

		int i;

		Result = 0;
		for (i = 0; i <= (getCount() + (-1)); i++) {
			if (IsGoodMember(i)) {
				Result++;
			}
		}
		return Result;

	}

	// Nested Types

	public static class MetaClass extends TDexiScale.MetaClass {

		/**
		 * A single shared factory for this type, returned by GetMetaClass.
		 */
		public static final TDexiDiscreteScale.MetaClass Instance = new TDexiDiscreteScale.MetaClass();

		protected MetaClass() {
		}

		public Class ActualType() {
			return TDexiDiscreteScale.class;
		}

		public Object new_() {
			// Builds an empty scale through the public constructor.
			return new TDexiDiscreteScale();
		}
	}

	// Virtual Methods

	public TDexiObject.MetaClass GetMetaClass() {
		return TDexiDiscreteScale.MetaClass.Instance;
	}
}
