/*
 * Holds a frequency's number and unit as text, both empty by default.
 */
package com.elmeza.booster.master;

public class Frequency {
	String value = "";
	String unit = "";
}
