package velrono.com.base;

import java.io.Serializable;

/**
 * 
* <p>Title: Step.java</p>
* <p>Description:步骤对象 </p>
 */
public class Step implements Serializable {
	/**
	 * Both are Strings, step_count included, so counts need parsing before arithmetic.
	 */
	public String step_id;
	public String step_count;
}
