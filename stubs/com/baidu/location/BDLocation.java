package com.baidu.location;

/**
 * Stand-in for Baidu's location fix: the place's province, city and district. A fix made with
 * the no-argument constructor has none of them (no location found).
 */
public class BDLocation {
	private String province;
	private String city;
	private String district;

	public BDLocation() {
	}

	public BDLocation(String province, String city, String district) {
		this.province = province;
		this.city = city;
		this.district = district;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	/** The address as one line, null without a place. */
	public String getAddrStr() {
		return city == null ? null : province + city + district;
	}
}
