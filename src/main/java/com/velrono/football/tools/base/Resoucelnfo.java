/*
 * Serializable holder for one resource record: its id, name, type id and value, comment, file type
 * id and collect id, plus lists of attached files and quiz strings.
 */
package com.velrono.football.tools.base;

import java.io.Serializable;
import java.util.ArrayList;

public class Resoucelnfo  implements Serializable {
	
	public String resource_id;

	public  String  resource_name;

	public  int resource_type_id;

	public String  resource_type_value;

	public  String resource_comment;

	public  String  file_type_id;

	public String collectid;

	public ArrayList<FileInfo> file_list;

    public ArrayList<String> quiz_list;

    /**
     * A non-static inner class, so each FileInfo needs an enclosing Resoucelnfo and serializing it
     * also writes that outer object.
     */
    public   class  FileInfo implements Serializable
    {
    	public String  file_id;

    	public int file_type_id ;
    	
    	
    }


}
