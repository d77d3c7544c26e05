package com.github.mikephil.charting2.f;

/**
 * Axis label settings and entries.
 * Only use the setter methods to modify it. Do not
 * access public variables directly.
 */
public class p extends f {

	/**
	 * the values of the label entries of this axis
	 */
	public float[] a = new float[]{};

	/**
	 * the number of labels, kept between 2 and 15
	 */
	private int f = 6;

	private boolean g = true;

	private boolean h = true;

	protected boolean d = true;

	protected boolean e = false;

	public int b;

	public int c;

	/**
	 * optional formatter for the labels
	 */
	private n i = null;

	private a_2 j = a_2.LEFT;

	public a_2 d() {
		return j;
	}

	public void a(a_2 j) {
		this.j = j;
	}

	public boolean e() {
		return g;
	}

	public void a(boolean enabled) {
		g = enabled;
	}

	public boolean f() {
		return h;
	}

	public void b(boolean enabled) {
		h = enabled;
	}

	/**
	 * sets the number of labels, max = 15, min = 2
	 *
	 * @param count
	 */
	public void b(int count) {

		// Out-of-range counts are clamped, not rejected: 20 becomes 15 and 0 becomes 2.
		if (count > 15)
			count = 15;

		if (count < 2)
			count = 2;

		f = count;
	}

	public int g() {
		return f;
	}

	public void c(boolean enabled) {
		d = enabled;
	}

	public boolean h() {
		return d;
	}

	/**
	 * Returns the formatter of this axis.
	 * @return
	 */
	public n i() {
		return i;
	}

	/**
	 * Sets a custom formatter for the labels of this axis.
	 * @param formatter
	 */
	public void a(n formatter) {
		i = formatter;
	}

	public void d(boolean enabled) {
		e = enabled;
	}

	public boolean j() {
		return e;
	}

	/**
	 * Returns the longest (in terms of character length) of the formatted label-entries of this axis.
	 * @return
	 */
	public String k(){
		// An axis with no entries returns "". On equal lengths the earlier label is kept, because
		// only a strictly longer label replaces it.
		String longest = "";

		for (int index = 0; index < a.length; index++){
			String text = c(index);

			if (longest.length() < text.length()) longest = text;
		}

		return longest;
	}

	/**
	 * Returns the formatted label of the entry at the given index,
	 * or an empty string for a negative index.
	 * @param index
	 * @return
	 */
	public String c(int index) {
		// Only negative indices are guarded. An index at or past a.length still throws
		// ArrayIndexOutOfBoundsException. A custom formatter, when set, always takes precedence
		// over m.a.
		if (index < 0 )
			return "";
		else
			return (i() == null) ? m.a(a[index], c, h())
					: i().a(a[index]);
	}

	public enum a_2 {
		LEFT, RIGHT, BOTH_SIDED, LEFT_INSIDE, RIGHT_INSIDE
	}
}
