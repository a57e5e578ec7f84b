package com.support;

/**
 * OnChange receives the dial degree; OnChangePercentage receives a 0 to 100 value.
 */
public interface OnRegulatorChange {
	public void OnChange(int newValue);

	public void OnChangePercentage(int newValue);

}
