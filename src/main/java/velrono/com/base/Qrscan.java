/*
 * Holds address, profession, province, city, district, school and section fields.
 */
package velrono.com.base;

public class Qrscan {
	public String address;
	public String city_id;
	public String district_id;
	public String profession;
	public String province_id;
	public String school_id;
	public String school_value;
	public String section_id;
}
