/*
 * Holds one organisation record and maps it to the orgtable table through the com.ab ORM
 * annotations, with a getter and a setter for each of its five columns.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

@Table(name = "orgtable")
public class OrgBean {
    /**
     * id is the table's key column; orgid and superiorid are separate integer columns, so the
     * stored key need not equal orgid.
     */
    @Id
    @Column(name = "id")
    private int id;
    @Column(name = "orgid")
    private int orgid;
    @Column(name = "superiorid")
    private int superiorid;
    @Column(name = "orglevelname")
    private String orglevelname;
    @Column(name = "orgname")
    private String orgname;

    /**
     * Creates an empty record whose numbers are 0 and whose strings are null, to be filled through
     * the setters.
     */
    public OrgBean() {
    }

    public OrgBean(int id, int orgid, int superiorid, String orglevelname, String orgname) {
        this.id = id;
        this.orgid = orgid;
        this.superiorid = superiorid;
        this.orglevelname = orglevelname;
        this.orgname = orgname;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrgid() {
        return orgid;
    }

    public void setOrgid(int orgid) {
        this.orgid = orgid;
    }

    public int getSuperiorid() {
        return superiorid;
    }

    public void setSuperiorid(int superiorid) {
        this.superiorid = superiorid;
    }

    public String getOrglevelname() {
        return orglevelname;
    }

    public void setOrglevelname(String orglevelname) {
        this.orglevelname = orglevelname;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    @Override
    public String toString() {
        return "Adress{" +
                "id=" + id +
                ", orgid=" + orgid +
                ", superiorid=" + superiorid +
                ", orglevelname='" + orglevelname + '\'' +
                ", orgname='" + orgname + '\'' +
                '}';
    }
}
