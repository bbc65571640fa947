/*
 * Serializable resource summary; is_collect is stored as a string, not a boolean.
 */
package com.velrono.football.entity;

import java.io.Serializable;

public class Resource implements Serializable {
    public String resource_id;
    public String is_collect;
    public String  resource_name ;
    public String cover_cloud_url;
}
