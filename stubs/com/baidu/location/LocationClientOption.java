package com.baidu.location;

/**
 * Stand-in for Baidu's location request options. The stand-in client has no positioning to
 * tune, so the settings are accepted and dropped.
 */
public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy
	}

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
	}
}
