/*
 * One chapter: its name, id, cover URL, count string and resource list.
 */
package com.velrono.football.entity;

import java.util.List;

public class Chapter {
    public String			chapter_name;
    public String			chapter_id;
    public String			chapter_cover_cloud_url;
    public String			rsc_count;
    public List<Resource> resource_list;
}
