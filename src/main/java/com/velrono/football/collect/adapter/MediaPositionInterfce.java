package com.velrono.football.collect.adapter;

/**
 * 功能描述：通告正在播放的媒体位置
 */

public interface MediaPositionInterfce {
	
	  /** 
     * 正在播放个 
     * @param position 位置 
     */  
	public void noticePlaying(int position);
}
