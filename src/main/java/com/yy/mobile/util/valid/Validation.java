/*
 * Argument checks that throw IllegalArgumentException when a value breaks a rule: non-null
 * elements, ordering and equality comparisons, signed integer text and regex matches. Each named
 * comparison has an unnamed overload that passes a null name, which selects the shorter message.
 * checkExpressions drives the comparison methods from a comma-separated operator list, and
 * matchesIntegers runs through notNullAll and then matchesPattern.
 */
package com.yy.mobile.util.valid;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 检查工具类
 */
@SuppressWarnings({"unchecked","rawtypes"})
public class Validation {
	public static final String GT_OPERATOR = ">";

	public static final String GE_OPERATOR = ">=";

	public static final String EQ_OPERATOR = "=";

	public static final String LT_OPERATOR = "<";

	public static final String LE_OPERATOR = "<=";

	// Throws when the array itself is null or any element is null, naming the first null index;
	// for example notNullAll("ids", 1, null) fails at ids[1]. An empty array passes.
	public static void notNullAll(String name, Object... objs) {
		if (objs == null) {
			throw new IllegalArgumentException(name + " cannot be null");
		}
		for (int i = 0; i < objs.length; i++) {
			if (objs[i] == null) {
				throw new IllegalArgumentException(name + " cannot be null at " + name + "[" + i + "]");
			}
		}
	}

	public static <T> void greaterEqual(String name, Comparable<T> value, T other) {
		// A null value fails before compareTo is reached; a value equal to other passes.
		if (value == null || value.compareTo(other) < 0) {
			if (name == null)
				throw new IllegalArgumentException(value + " is expected to be greater equal than " + other);
			throw new IllegalArgumentException(
				name + " is expected to be greater equal than " + other + " but in fact is " + value);
		}
	}

	public static <T> void lesser(String name, Comparable<T> value, T other) {
		// compareTo >= 0 fails, so a value equal to other is rejected here, unlike in lesserEqual.
		if (value == null || value.compareTo(other) >= 0) {
			if (name == null)
				throw new IllegalArgumentException(value + " is expected to be lesser than " + other);
			throw new IllegalArgumentException(
				name + " is expected to be lesser than " + other + " but in fact is " + value);
		}
	}

	public static <T> void lesserEqual(String name, Comparable<T> value, T other) {
		if (value == null || value.compareTo(other) > 0) {
			if (name == null)
				throw new IllegalArgumentException(value + " is expected to be lesser equal than " + other);
			throw new IllegalArgumentException(
				name + " is expected to be lesser equal than " + other + " but in fact is " + value);
		}
	}

	public static <T> void greaterEqual(Comparable<T> value, T other) {
		greaterEqual(null, value, other);
	}

	public static <T> void lesser(Comparable<T> value, T other) {
		lesser(null, value, other);
	}

	public static <T> void lesserEqual(Comparable<T> value, T other) {
		lesserEqual(null, value, other);
	}

	public static <T> void equal(String name, T value, T other) {
		// A null other fails; otherwise the result comes from value.equals, so value must be
		// non-null when this runs.
		if (other == null || !value.equals(other)) {
			if (name == null)
				throw new IllegalArgumentException(other + " is expected to be equal to " + value);
			throw new IllegalArgumentException(
				name + " is expected to be equal to " + other + " but in fact is " + value);
		}
	}

	public static void matchesIntegers(String name, Object... objs) {
		// A null array or null element is rejected first, so obj.toString() below is never reached
		// with null.
		notNullAll(name, objs);
		for (Object obj : objs) {
			notNullAll(name, obj);
			// Optional sign then digits over the whole string: "-42" and "+7" pass, "4.2" and ""
			// throw.
			matchesPattern(name, "[-+]?[0-9]+", obj.toString());
		}
	}

	public static <T> void equal(T value, T other) {
		equal(null, value, other);
	}

	public static <T> void greaterThan(String name, Comparable<T> value, T other) {
		if (value == null || value.compareTo(other) <= 0) {
			if (name == null)
				throw new IllegalArgumentException(value + " is expected to be greater than " + other);
			throw new IllegalArgumentException(
				name + " is expected to be greater than " + other + " but in fact is " + value);
		}
	}

	public static <T> void greaterThan(Comparable<T> value, T other) {
		greaterThan(null, value, other);
	}

	// Each operator takes the next two values as left and right; when the operator list runs out
	// it starts again from the first until all values are used. Example: ">,=" with 5,3,2,2,9,1
	// checks 5>3, 2=2, then 9>1.
	public static <T> void checkExpressions(String expression, Comparable<T>... values) {
		String[] ops = expression.split(",");
		int length = values.length;
		// An odd count cannot form pairs, so it fails before any comparison is made.
		if (length % 2 != 0) {
			throw new IllegalArgumentException("check failed cause by values is not a pair : " + length);
		}
		// i advances only inside the inner loop, by two per operator.
		for (int i = 0; i < length;) {
			for (String op : ops) {
				// Leaves the operator list early once every pair is checked, e.g. three operators
				// and a single pair.
				if (i >= length) {
					break;
				}
				// An empty entry, as in ">,,<", fails when its turn comes.
				if (BlankUtil.isBlank(op)) {
					throw new IllegalArgumentException("check failed cause by expression : " + expression);
				}
				Comparable left = values[i++];
				Comparable right = values[i++];
				// Operators are matched exactly, so " >" with a space matches none of the five
				// branches, and its pair is consumed without a comparison.
				if (EQ_OPERATOR.equals(op)) {
					equal(left, right);
				} else if (GT_OPERATOR.equals(op)) {
					greaterThan(left, right);
				} else if (GE_OPERATOR.equals(op)) {
					greaterEqual(left, right);
				} else if (LT_OPERATOR.equals(op)) {
					lesser(left, right);
				} else if (LE_OPERATOR.equals(op)) {
					lesserEqual(left, right);
				}
			}
		}
	}

	public static void matchesPattern(String name, String regex, String input) {
		// The regex is compiled on each call; matches() requires the whole input to match, not
		// just a substring.
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(input);
		if(!matcher.matches()){
			throw new IllegalArgumentException("check failed cause by "+ name +" is not number : " + input);
		}
	}

	public static void validate(Validateable validateable) {
		// The boolean from validate() is neither checked nor returned here.
		validateable.validate();
	}

}
