package velrono.com.base;

/**
 * 
* <p>Title: Step.java</p>
* <p>Description:步骤对象 </p>
 */
public class Step {
	public String step_id;
	public String step_count;
}
