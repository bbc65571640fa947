package velrono.com.base;

public class Pagination {
	public int pageNo;//页码
	public int numPerPage;//每页数据量
	
	public Pagination(int pageNo,int numPerPage) {
		super();
		this.pageNo=pageNo;
		this.numPerPage=numPerPage;
	}
}
