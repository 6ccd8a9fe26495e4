package LanlaDex;

/**
 * One value of a discrete scale: a name and a description.
 */
public class TDexiScaleValue extends TDexiObject {
}
