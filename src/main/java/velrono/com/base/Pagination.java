/*
 * Holds the page number and page size of a paged request.
 */
package velrono.com.base;

import java.io.Serializable;

public class Pagination implements Serializable {
	public int pageNo;//页码
	public int numPerPage;//每页数据量
	
	/**
	 * The only constructor takes both values, so every instance needs a page number and a page
	 * size.
	 */
	public Pagination(int pageNo,int numPerPage) {
		super();
		this.pageNo=pageNo;
		this.numPerPage=numPerPage;
	}
}
