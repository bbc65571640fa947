/*
 * Bundles a list query: search conditions, sort orders and the page to fetch.
 */
package velrono.com.base;

import com.velrono.football.user.entity.SearchCondition;

import java.util.ArrayList;

public class MapBase{
	public ArrayList<SearchCondition> searchConditionList;
	public ArrayList<OrderMethod> orderMethodList;
	
	public Pagination pagination;
}
