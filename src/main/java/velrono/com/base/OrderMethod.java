package velrono.com.base;

/**
 * 
* <p>Title: OrderMethod.java</p>
* <p>Description:排序对象 </p>
 */
public class OrderMethod {
	/**
	 * A new OrderMethod already carries create_time DESC, so only a different order needs these
	 * set.
	 */
	public String field="create_time";//默认根据create_time排序
	public String method="DESC";//默认降序
}
