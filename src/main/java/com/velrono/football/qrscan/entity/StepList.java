/*
 * One step with an integer ID, a name and an intro, plus its ResourceList entries.
 */
package com.velrono.football.qrscan.entity;

import java.util.List;

/**
 * 资源列表实体类
 * 
 */

public class StepList {

	public int StepID;
	public String StepName;
	public String StepIntro;
	// "resource_list": [{
	public List<ResourceList> resourceList;

}
