package velrono.com.base;

import java.util.ArrayList;

public class MapBase{
	public ArrayList<DataBate> searchConditionList;
	public ArrayList<OrderMethod> orderMethodList;
	
	public Pagination pagination;
}
