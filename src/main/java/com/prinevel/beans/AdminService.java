package com.prinevel.beans;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * ActiveAndroid table. Renaming a column name here changes the stored schema, so rows saved under
 * the old name are not read back.
 */
@Table(name = "AdminService")
public class AdminService extends Model {
    /**
     * Column used to store Service ID in local db through Active Android
     */
    @Column(name = "ServiceID")
    public long ServiceID;
    /**
     * The service title
     * Column used to store ServiceTitle in local db through Active Android
     */
    @Column(name = "ServiceTitle")
    public String ServiceTitle;

    /**
     * Column used to store ParentServiceID in local db through Active Android
     */
    @Column(name = "ParentServiceID")
    public long ParentServiceID;

    /**
     * The service lvl
     * Column used to store ServiceLevel in local db through Active Android
     */
    @Column(name = "ServiceLevel")
    public int ServiceLevel;
}
