/*
 * Holds only the pagination part of a request body.
 */
package velrono.com.base;

import java.io.Serializable;

public class RequestBase implements Serializable{
	public Pagination pagination;
}
