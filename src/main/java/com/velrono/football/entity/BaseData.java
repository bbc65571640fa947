/*
 * Holds one resource record as public fields, with every scalar kept as a String, including counts
 * such as click_count and file_count, flags such as is_hide, and times, so callers parse them as
 * needed. chapter_step_project_list nests the rest: each Chapter carries its own resource_list of
 * Resource items, which gives a two-level tree below this record.
 */
package com.velrono.football.entity;

import java.util.List;

public class BaseData {
    public String			resource_id;
    public String			resource_name;
    public String			creator_id;
    public String			cover_cloud_url;
    public String			subject_id;
    public String			grade_id;
    public String			term_id;
    public String			resource_xtype_id;
    public String			resource_type_id;
    public String			status;
    public String			work_flow_id;
    public String			points;
    public String			user_range_id;
    public String			create_time;
    public String			file_bdurl;
    public String			file_cloud_url;
    public String			file_count;
    public String			version;
    public String			click_count;
    public String			has_relate_knowledge;
    public String			has_relate_test_point;
    public String			is_hide;
    public String			classour_count;
    public String			last_modify_time;
    public String			last_modify_by;
    public String			last_pub_time;
    public String			is_fobidden_classhour;
    public String			current_node_index;
    public String			node_name;
    public String			edition_id;
    public String			publication_id;
    public String			publication_phase_id;
    public String			section_id;
    public List<Chapter> chapter_step_project_list;

}
