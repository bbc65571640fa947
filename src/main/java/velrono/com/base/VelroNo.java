package velrono.com.base;

import java.io.Serializable;

/**
 * 
 * <p>Title: VelroNo.java</p>
 * <p>Description: 课堂练习测试</p>
 * 
*/
public class VelroNo implements Serializable{
	/**
	 * Adds nothing beyond Object; the explicit constructor only calls super().
	 */
	public VelroNo() {
		super();
	}
}
